// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. Highlights and shadows: n() sets the highlights, o() the shadows.
package j4;

import com.filter.base.GPUImageFilter;

public class c_2 extends GPUImageFilter {
    public float highlights = 1f;
    public float shadows;

    public void n(float highlights) {
        this.highlights = highlights;
    }

    public void o(float shadows) {
        this.shadows = shadows;
    }
}
