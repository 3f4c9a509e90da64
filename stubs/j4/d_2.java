// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Gamma: n() sets its value.
package j4;

import com.filter.base.GPUImageFilter;

public class d_2 extends GPUImageFilter {
    public float gamma;

    public void n(float gamma) {
        this.gamma = gamma;
    }
}
