/*
 * Tints drawable resources through a chain of calls. withDrawable loads the resource, withColor
 * takes a colour string or a colour resource, tint applies the colour, and get returns the
 * drawable. withDrawable must come before tint, because tint works on the drawable field.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Tints a drawable: withContext(c).withDrawable(res).withColor(..).tint().get() gives a tinted copy. */
public class DrawableHelper {

    private final Context context;
    private Drawable drawable;
    /**
     * Stays 0, which is fully transparent, when no withColor call comes before tint.
     */
    private int color;

    private DrawableHelper(Context context) {
        this.context = context;
    }

    public static DrawableHelper withContext(Context context) {
        return new DrawableHelper(context);
    }

    public DrawableHelper withDrawable(int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
        return this;
    }

    // "#rrggbb" or "#aarrggbb"
    public DrawableHelper withColor(String color) {
        this.color = Color.parseColor(color);
        return this;
    }

    public DrawableHelper withColor(int colorRes) {
        this.color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public DrawableHelper tint() {
        // mutate() gives this drawable its own state, so the colour filter does not change other
        // drawables loaded from the same resource.
        drawable = drawable.mutate();
        // SRC_IN keeps the drawable's alpha and replaces its colours, so the shape shows in the
        // single given colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public Drawable get() {
        return drawable;
    }
}
