// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Sharpen: n() sets its value.
package j4;

import com.filter.base.GPUImageFilter;

public class e_2 extends GPUImageFilter {
    public float sharpness;

    public void n(float sharpness) {
        this.sharpness = sharpness;
    }
}
