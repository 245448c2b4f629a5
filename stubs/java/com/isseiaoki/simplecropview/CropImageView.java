// Small stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), written for this app,
// with only the members the app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;

/**
 * An ImageView that shows a bitmap, can rotate it by quarter turns, and crops the centred largest
 * square of what it shows. A white square outline marks the area that will be cropped.
 */
public class CropImageView extends ImageView {

    /** Quarter turns the image can be rotated by. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90), ROTATE_180D(180);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null || degrees == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * The source Uri is ignored: the crop is taken from the bitmap on screen, which already holds
     * the user's rotations.
     */
    public CropRequest crop(Uri source) {
        return new CropRequest(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Map the bitmap through the image matrix so the frame sits on the image as it is drawn.
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        float side = Math.min(imageRect.width(), imageRect.height());
        float left = imageRect.centerX() - side / 2f;
        float top = imageRect.centerY() - side / 2f;
        canvas.drawRect(left, top, left + side, top + side, framePaint);
    }

    /** A pending crop of the view's current bitmap; run it with execute(). */
    public static class CropRequest {

        private final CropImageView view;

        CropRequest(CropImageView view) {
            this.view = view;
        }

        public void execute(final CropCallback callback) {
            final Bitmap source = view.bitmap;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (source == null) {
                        callback.onError(new IllegalStateException("No image to crop"));
                        return;
                    }
                    Bitmap cropped;
                    try {
                        // The crop is always the centred square, unlike SimpleCropView, whose crop
                        // frame the user can move and resize.
                        int side = Math.min(source.getWidth(), source.getHeight());
                        cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                                (source.getHeight() - side) / 2, side, side);
                    } catch (RuntimeException | OutOfMemoryError e) {
                        callback.onError(e);
                        return;
                    }
                    callback.onSuccess(cropped);
                }
            });
        }
    }
}
