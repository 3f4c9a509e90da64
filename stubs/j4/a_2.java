// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Brightness: n() sets its value.
package j4;

import com.filter.base.GPUImageFilter;

public class a_2 extends GPUImageFilter {
    public float brightness;

    public void n(float brightness) {
        this.brightness = brightness;
    }
}
