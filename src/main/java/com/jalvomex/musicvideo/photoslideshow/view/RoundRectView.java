/*
 * Strokes a rounded rectangle over a FrameLayout's children after they draw, using a radius of 8
 * dp fixed at construction. The paint starts transparent with Paint's default width of 0, so
 * nothing is drawn until setBorderWidth gives a positive width.
 */
package com.jalvomex.musicvideo.photoslideshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container drawn with a rounded border over its children; a width of 0 draws none.
 */
public class RoundRectView extends FrameLayout {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
        setWillNotDraw(false);
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float width = borderPaint.getStrokeWidth();
        if (width > 0) {
            // A stroke is centred on its path, so the rect is inset by half the width to stay
            // inside the view: a 4 px border on a 100×100 view runs from 2 to 98.
            bounds.set(width / 2, width / 2, getWidth() - width / 2, getHeight() - width / 2);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
    }
}
