// Small stand-in for the DoubleValueSeekBar library (com.mohammedalaa.seekbar), written for this app,
// with only the members the app calls.
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A two-thumb integer range slider: a grey track, a coloured segment between the thumbs and two
 * round thumbs. Values map linearly onto the width inside the padding.
 */
public class DoubleValueSeekBarView extends View {

    private static final int TRACK_COLOR = 0xFF9E9E9E;
    private static final int RANGE_COLOR = 0xFFC2185B;
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private int minValue = 0;
    private int maxValue = 100;
    private int currentMinValue = 0;
    private int currentMaxValue = 100;
    private int activeThumb = NO_THUMB;
    private OnDoubleValueSeekBarChangeListener listener;

    public DoubleValueSeekBarView(Context context) {
        this(context, null);
    }

    public DoubleValueSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleValueSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Thumbs sit on the ends of the padded width, so without side padding they would be cut in half.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int inset = Math.round(thumbRadius);
            setPadding(inset, getPaddingTop(), inset, getPaddingBottom());
        }
    }

    public void setMinValue(int value) {
        setBounds(value, Math.max(value, maxValue));
    }

    public void setMaxValue(int value) {
        setBounds(Math.min(minValue, value), value);
    }

    /** Clamped to the bounds; the max thumb is pushed up if needed so the last call wins. */
    public void setCurrentMinValue(int value) {
        currentMinValue = clamp(value, minValue, maxValue);
        currentMaxValue = Math.max(currentMaxValue, currentMinValue);
        invalidate();
    }

    /** Clamped to the bounds; the min thumb is pushed down if needed so the last call wins. */
    public void setCurrentMaxValue(int value) {
        currentMaxValue = clamp(value, minValue, maxValue);
        currentMinValue = Math.min(currentMinValue, currentMaxValue);
        invalidate();
    }

    public void setOnRangeSeekBarViewChangeListener(OnDoubleValueSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** A thumb resting on an end moves with that end, so setting only the bounds selects all of them. */
    private void setBounds(int min, int max) {
        boolean minAtStart = currentMinValue == minValue;
        boolean maxAtEnd = currentMaxValue == maxValue;
        minValue = min;
        maxValue = max;
        currentMinValue = minAtStart ? minValue : clamp(currentMinValue, minValue, maxValue);
        currentMaxValue = maxAtEnd ? maxValue : clamp(currentMaxValue, currentMinValue, maxValue);
        invalidate();
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    private float xForValue(int value) {
        float left = getPaddingLeft();
        float span = getWidth() - left - getPaddingRight();
        if (maxValue == minValue) {
            return left;
        }
        return left + span * (value - minValue) / (float) (maxValue - minValue);
    }

    private int valueForX(float x) {
        float left = getPaddingLeft();
        float span = getWidth() - left - getPaddingRight();
        float fraction = span <= 0 ? 0f : Math.max(0f, Math.min(1f, (x - left) / span));
        return minValue + Math.round(fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.round(40 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = xForValue(currentMinValue);
        float maxX = xForValue(currentMaxValue);
        paint.setStrokeWidth(4 * density);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(getPaddingLeft(), cy, getWidth() - getPaddingRight(), cy, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawLine(minX, cy, maxX, cy, paint);
        canvas.drawCircle(minX, cy, thumbRadius, paint);
        canvas.drawCircle(maxX, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - xForValue(currentMinValue));
                float toMax = Math.abs(x - xForValue(currentMaxValue));
                // On overlapping thumbs the side of the touch decides, so they can always be pulled apart.
                if (toMin < toMax || (toMin == toMax && x <= xForValue(currentMinValue))) {
                    activeThumb = MIN_THUMB;
                } else {
                    activeThumb = MAX_THUMB;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, currentMinValue, currentMaxValue);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeThumb == NO_THUMB) {
                    return false;
                }
                int value = valueForX(x);
                if (activeThumb == MIN_THUMB) {
                    currentMinValue = Math.min(value, currentMaxValue);
                } else {
                    currentMaxValue = Math.max(value, currentMinValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onValueChanged(this, currentMinValue, currentMaxValue, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeThumb == NO_THUMB) {
                    return false;
                }
                activeThumb = NO_THUMB;
                if (listener != null) {
                    listener.onStopTrackingTouch(this, currentMinValue, currentMaxValue);
                }
                return true;
            default:
                return activeThumb != NO_THUMB;
        }
    }
}
