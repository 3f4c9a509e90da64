// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. The image the view shows: b() gives it, a() drops it.
package com.filter.base;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap bitmap;

    public Bitmap b() {
        return bitmap;
    }

    public void a() {
        bitmap = null;
    }
}
