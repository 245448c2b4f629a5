// Small stand-in for the Like Button library (com.like), written for this app, with only the members
// the app calls.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A heart toggle drawn as one plain shape: a solid red circle when liked, a grey ring when not.
 * A tap flips the state and tells the listener; setLiked() does not.
 */
public class LikeButton extends FrameLayout {

    private static final int LIKED_COLOR = 0xFFD32F2F;
    private static final int UNLIKED_COLOR = 0xFF9E9E9E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // A FrameLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
    }

    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
        invalidate();
    }

    public Boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    /** Toggling here (not in a click listener) keeps it working if the app sets its own click listener. */
    @Override
    public boolean performClick() {
        liked = !liked;
        invalidate();
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        super.performClick();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Math.round(32 * density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int innerWidth = getWidth() - left - getPaddingRight();
        int innerHeight = getHeight() - top - getPaddingBottom();
        float radius = Math.min(innerWidth, innerHeight) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = left + innerWidth / 2f;
        float cy = top + innerHeight / 2f;
        // Only the colour changes here, unlike the library, which animates the icon when it is
        // tapped.
        if (liked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(LIKED_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
        } else {
            float stroke = Math.min(2 * density, radius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(UNLIKED_COLOR);
            canvas.drawCircle(cx, cy, radius - stroke / 2f, paint);
        }
    }
}
