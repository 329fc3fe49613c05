/*
 * Draws a TextView as a round badge. onMeasure makes the view square. onDraw paints a full circle
 * in the stroke colour, then a smaller circle in the solid colour, then the text on top. The
 * setters change these values and request a redraw.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView drawn on a filled circle with an outline (count badges). */
public class CircularTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private int solidColor = Color.TRANSPARENT;

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins, so the square always fits the text; for example, a measured 40x24
        // becomes 40x40.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        paint.setColor(strokeColor);
        canvas.drawCircle(center, center, center, paint);
        paint.setColor(solidColor);
        // The solid disk is strokeWidth smaller than the stroke disk, leaving a ring of that
        // width; with width 40 and stroke 2 the radii are 20 and 18.
        canvas.drawCircle(center, center, center - strokeWidth, paint);
        // The text is drawn last so it sits on top of both circles.
        super.onDraw(canvas);
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        strokeColor = Color.parseColor(color);
        invalidate();
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
        invalidate();
    }
}
