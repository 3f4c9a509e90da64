// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. An overlay blend: setBitmap() sets the image laid over.
package com.filter.base;

import android.graphics.Bitmap;

public class GPUImageOverlayBlendFilter extends GPUImageFilter {
    public Bitmap overlay;

    public void setBitmap(Bitmap overlay) {
        this.overlay = overlay;
    }
}
