// Stand-in for the double-value seek bar library (not served): a bar with two thumbs that marks a
// range from 0 to its max value; dragging moves the nearer thumb and tells the listener.
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoubleValueSeekBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxValue = 100, currentMinValue = 0, currentMaxValue = 100;
    private OnDoubleValueSeekBarChangeListener listener;

    public DoubleValueSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(maxValue, 0);
        invalidate();
    }

    public void setCurrentMinValue(int value) {
        currentMinValue = Math.max(0, Math.min(value, currentMaxValue));
        changed(false);
    }

    public void setCurrentMaxValue(int value) {
        currentMaxValue = Math.min(maxValue, Math.max(value, currentMinValue));
        changed(false);
    }

    public void setOnRangeSeekBarViewChangeListener(OnDoubleValueSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) listener.onValueChanged(this, currentMinValue, currentMaxValue, fromUser);
    }

    private float xOf(int value) {
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (maxValue == 0 ? 0 : usable * (float) value / maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        if (usable <= 0 || maxValue == 0) return false;
        int value = Math.round(Math.max(0, Math.min(1, (event.getX() - getPaddingLeft()) / usable)) * maxValue);
        if (Math.abs(value - currentMinValue) <= Math.abs(value - currentMaxValue)) {
            currentMinValue = Math.min(value, currentMaxValue);
        } else {
            currentMaxValue = Math.max(value, currentMinValue);
        }
        changed(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(6);
        paint.setColor(Color.GRAY);
        canvas.drawLine(xOf(0), y, xOf(maxValue), y, paint);
        paint.setColor(0xFFFF9715);
        canvas.drawLine(xOf(currentMinValue), y, xOf(currentMaxValue), y, paint);
        canvas.drawCircle(xOf(currentMinValue), y, 12, paint);
        canvas.drawCircle(xOf(currentMaxValue), y, 12, paint);
    }

    public interface OnDoubleValueSeekBarChangeListener {
        void onValueChanged(DoubleValueSeekBarView seekBar, int min, int max, boolean fromUser);
    }
}
