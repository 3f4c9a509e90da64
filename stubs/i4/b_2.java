// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. An overlay blend: n() sets the image laid over.
package i4;

import android.graphics.Bitmap;

import com.filter.base.GPUImageFilter;

public class b_2 extends GPUImageFilter {
    public Bitmap overlay;

    public void n(Bitmap overlay) {
        this.overlay = overlay;
    }
}
