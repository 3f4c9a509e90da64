// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Contrast: n() sets its value.
package j4;

import com.filter.base.GPUImageFilter;

public class b_2 extends GPUImageFilter {
    public float contrast;

    public void n(float contrast) {
        this.contrast = contrast;
    }
}
