/*
 * An ImageView that shows its image fitted and centred, and lets the user pinch to zoom up to four
 * times and drag the zoomed image. All placement is held in one Matrix. fitImage resets it when
 * the drawable or the view size changes. The scale listener scales it around the pinch focus, and
 * one-finger moves translate it. After each change, fixTrans shifts it so the image stays centred
 * or keeps covering the view. saveScale holds the zoom relative to the fitted size.
 */
package com.mivanix.CustomViewes.TouchView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class HamiTouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    /**
     * 1 means fitted; onScale keeps it between 1 and MAX_SCALE.
     */
    private float saveScale = 1f;
    private float lastX, lastY;

    public HamiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamped to between 1 and 4; at saveScale 3.5 a factor of 1.5 would give 5.25, so
                // it is cut to 4.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, saveScale * factor));
                // The factor actually applied is recomputed from the clamped scale, here 4 / 3.5 ≈
                // 1.14, so the matrix and saveScale stay in step.
                factor = newScale / saveScale;
                saveScale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTrans();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // called by the super constructor before the matrix exists
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // shows the whole image centred, not zoomed
    private void fitImage() {
        Drawable d = getDrawable();
        saveScale = 1f;
        matrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio fits both sides; a 1000x500 image in a 400x400 view gets min(0.4,
            // 0.8) = 0.4, becomes 400x200 and is moved down 100 px.
            float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    // keeps the image centred when smaller than the view, and its edges outside the view when larger
    private void fixTrans() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // mapRect turns the drawable's own bounds into its current bounds on screen.
            matrix.mapRect(r);
            matrix.postTranslate(fixOffset(r.left, r.right, getWidth()), fixOffset(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private float fixOffset(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            // An image that fits is centred; 300 px wide with its left edge at 20 in a 400 px view
            // gives (400 - 300) / 2 - 20 = 30, moving the left edge to 50.
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            // A larger image with a gap at its start edge is pulled back so that edge sits at 0.
            return -start;
        }
        if (end < viewSize) {
            // A larger image with a gap at its end edge is pushed so that edge meets the view's
            // edge.
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress is current when ACTION_MOVE
        // checks it.
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // a zoomed image pans instead of letting the pager swipe
                getParent().requestDisallowInterceptTouchEvent(saveScale > 1f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // go on panning with the finger that stays
                int keep = index == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger and no pinch in progress; lastX and lastY are still
                // updated, so the first pan after a pinch does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTrans();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
