// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. The image the view shows:
// getBitmapWithFilterApplied() gives it, deleteImage() drops it.
package com.filter.base;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap bitmap;

    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }

    public void deleteImage() {
        bitmap = null;
    }
}
