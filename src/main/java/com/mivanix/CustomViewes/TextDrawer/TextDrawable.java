/*
 * A round drawable filled with one colour and showing white text in its centre. The Builder
 * collects an optional typeface and an intrinsic size. buildRound creates the drawable with the
 * text and the fill colour. draw paints the oval through ShapeDrawable and sets the text size to
 * half the shorter side of the current bounds, so the text scales with whatever bounds the
 * drawable gets.
 */
package com.mivanix.CustomViewes.TextDrawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/* A round coloured drawable with a letter in its middle (the comment authors' avatars). */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width, height;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        // getPaint() is the ShapeDrawable's own paint, which fills the oval.
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (builder.font != null)
            textPaint.setTypeface(builder.font);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = getBounds().width(), h = getBounds().height();
        // Bounds of 48x48 give a text size of 24.
        textPaint.setTextSize(Math.min(w, h) / 2f);
        // Adding the bounds' left and top keeps the text centred when the bounds do not start at
        // 0; subtracting half of descent plus ascent centres it vertically.
        canvas.drawText(text, getBounds().left + w / 2f, getBounds().top + h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private Typeface font;
        /**
         * -1 is returned by getIntrinsicWidth and getIntrinsicHeight when no size is set, which
         * tells Drawable users there is no intrinsic size.
         */
        private int width = -1, height = -1;

        /**
         * Returns the builder unchanged, so the calls before and after it can be chained.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
