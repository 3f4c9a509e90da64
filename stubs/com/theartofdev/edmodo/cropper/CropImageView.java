// Stand-in for the image cropper library (not served): an ImageView that crops its bitmap to the
// largest centred rectangle of the chosen aspect ratio, or keeps it whole with a free ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint overlayPaint = new Paint();
    private Bitmap bitmap;
    private boolean showCropOverlay;
    /**
     * 0 means a free ratio.
     */
    private int ratioX, ratioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeWidth(4);
        overlayPaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
        invalidate();
    }

    /**
     * Fixes the aspect ratio to x:y.
     */
    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        invalidate();
    }

    /**
     * Frees the aspect ratio.
     */
    public void clearAspectRatio() {
        ratioX = 0;
        ratioY = 0;
        invalidate();
    }

    private Rect cropRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if ((long) width * ratioY <= (long) height * ratioX) {
                height = width * ratioY / ratioX;
            } else {
                width = height * ratioX / ratioY;
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * This stub always crops the largest centred rectangle of the chosen ratio, unlike the
     * library, where the user drags a crop window over the image and the cropped image is the area
     * that window covers.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect rect = cropRect();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showCropOverlay && bitmap != null) {
            RectF rect = new RectF(cropRect());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(rect, overlayPaint);
        }
    }
}
