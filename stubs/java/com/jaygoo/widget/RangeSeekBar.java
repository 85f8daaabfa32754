// A stand-in for com.jaygoo.widget.RangeSeekBar of the RangeSeekBar library, which can't be had here.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 双滑块区间选择条：画出轨道、选中区间和两个滑块，拖动离触点最近的滑块 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0, max = 100, left = 0, right = 100;
    private OnRangeChangedListener listener;
    private Boolean dragLeft;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are not read here, so the library's rsb_ settings such as mode, colours
        // and steps have no effect; the library's view reads them in its constructor.
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        this.min = min;
        this.max = max;
        left = Math.max(min, Math.min(left, max));
        right = Math.max(left, Math.min(right, max));
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        left = Math.max(min, Math.min(leftValue, max));
        right = Math.max(left, Math.min(rightValue, max));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return 10 * density;
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return start + width * (value - min) / (max - min);
    }

    private float valueOf(float x) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return width <= 0 ? min : min + (max - min) * Math.max(0, Math.min(1, (x - start) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius() * 2 + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3 * density);
        // Track and range colours are fixed here instead of coming from the view's attributes as
        // in the library.
        paint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(Color.parseColor("#14D396"));
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        for (float value : new float[]{left, right}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xOf(value), y, radius(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.parseColor("#14D396"));
            canvas.drawCircle(xOf(value), y, radius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(left)), toRight = Math.abs(x - xOf(right));
                dragLeft = toLeft < toRight || (toLeft == toRight && x < xOf(left));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragLeft);
                }
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragLeft != null) {
                    move(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragLeft != null) {
                    move(x);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, dragLeft);
                    }
                    dragLeft = null;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(float x) {
        float value = valueOf(x);
        if (dragLeft) {
            left = Math.min(value, right);
        } else {
            right = Math.max(value, left);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, true);
        }
    }
}
