/*
 * Custom view that draws a submit button through three states. In IDLE it shows a rounded pill
 * with centred text. A click switches it to LOADING, where a 270-degree arc turns once a second.
 * doResult stops that animation, switches to RESULT and draws a filled circle with a tick or a
 * cross; 600 ms later the result-end listener runs. reset returns the button to IDLE. Colours,
 * typeface and paint style come from setFontColors, and the label comes from android:text or
 * setText.
 */
package com.mivanix.CustomViewes;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/** A submit button: a click shows a spinning loader until doResult(), which shows a tick or a cross, then calls the result-end listener. */
public class SubmitButton extends View {

    /**
     * Only performClick moves IDLE to LOADING; doResult and reset may be called from any state.
     */
    private static final int IDLE = 0, LOADING = 1, RESULT = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * ARGB values: white text, and green for both the button and the loader, until setFontColors
     * replaces them.
     */
    private int textColor = 0xffffffff, buttonColor = 0xff1aac1a, loadingColor = 0xff1aac1a, resultColor = 0xffffff00;
    private Paint.Style style = Paint.Style.FILL;
    private String text = "";
    private int state = IDLE;
    private boolean succeed;
    private float angle;
    private ValueAnimator animator;
    private OnResultEndListener resultEndListener;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            CharSequence t = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            // A string resource reference wins over literal text; when neither is given, the label
            // stays empty.
            text = res != 0 ? context.getString(res) : (t == null ? "" : t.toString());
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels converted to pixels; with scaledDensity 2 the text is 32 px.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public void setFontColors(Typeface typeface, int textColor, int buttonColor, int loadingColor, int resultColor, Paint.Style style) {
        textPaint.setTypeface(typeface);
        this.textColor = textColor;
        this.buttonColor = buttonColor;
        this.loadingColor = loadingColor;
        this.resultColor = resultColor;
        this.style = style;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setOnResultEndListener(OnResultEndListener listener) {
        this.resultEndListener = listener;
    }

    @Override
    public boolean performClick() {
        // A click while loading or showing a result returns false without starting a new cycle or
        // calling the click listener.
        if (state != IDLE)
            return false;
        state = LOADING;
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            // The animated value from 0 to 360 becomes the arc's start angle, so the arc turns
            // once every 1000 ms.
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        // The loader is already running when the click listener is called, so the listener can
        // start the work and later call doResult.
        return super.performClick();
    }

    public void doResult(boolean succeed) {
        stopLoading();
        this.succeed = succeed;
        state = RESULT;
        invalidate();
        // The listener runs 600 ms after the result is drawn, so the tick or cross stays visible
        // for that time first.
        postDelayed(() -> {
            if (resultEndListener != null)
                resultEndListener.onResultEnd();
        }, 600);
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void reset() {
        stopLoading();
        state = IDLE;
        succeed = false;
        invalidate();
    }

    private void stopLoading() {
        if (animator != null)
            animator.cancel();
        // Clearing the field makes a second stopLoading a no-op.
        animator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r leaves room for the 4 px stroke; in a 200x60 view the centre is (100, 30) and r = 26.
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2, r = Math.min(w, h) / 2 - 4;
        paint.setStyle(style);
        paint.setStrokeWidth(4);
        if (state == IDLE) {
            paint.setColor(buttonColor);
            rect.set(2, 2, w - 2, h - 2);
            // A corner radius of half the height makes both ends fully round.
            canvas.drawRoundRect(rect, h / 2, h / 2, paint);
            textPaint.setColor(textColor);
            // ascent is negative, so subtracting half of descent plus ascent centres the text; for
            // ascent -30 and descent 8 the baseline is cy + 11.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        } else if (state == LOADING) {
            // The loader is always an outline, whatever style setFontColors chose.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(loadingColor);
            rect.set(cx - r, cy - r, cx + r, cy + r);
            // The arc covers 270 of 360 degrees and starts at the animated angle, leaving a
            // 90-degree gap that turns with it.
            canvas.drawArc(rect, angle, 270, false, paint);
        } else {
            paint.setColor(buttonColor);
            canvas.drawCircle(cx, cy, r, paint);
            // The circle above uses the configured style; the marks are always stroked lines.
            paint.setStyle(Paint.Style.STROKE);
            // A tick is drawn in textColor and a cross in resultColor.
            paint.setColor(succeed ? textColor : resultColor);
            float s = r / 2;
            if (succeed) {
                // The tick runs from the left middle down to a point below and left of centre,
                // then up to the upper right; its size follows s = r / 2.
                canvas.drawLine(cx - s, cy, cx - s / 3, cy + s * 2 / 3, paint);
                canvas.drawLine(cx - s / 3, cy + s * 2 / 3, cx + s, cy - s / 2, paint);
            } else {
                canvas.drawLine(cx - s, cy - s, cx + s, cy + s, paint);
                canvas.drawLine(cx - s, cy + s, cx + s, cy - s, paint);
            }
        }
    }

    public interface OnResultEndListener {
        void onResultEnd();
    }
}
