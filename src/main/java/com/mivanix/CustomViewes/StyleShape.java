package com.mivanix.CustomViewes;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class StyleShape {

    // a rounded rectangle filled with colAll and outlined with ColStrock
    public static Drawable StrockShape(int radius, int strocksize, int ColStrock, int colAll) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strocksize, ColStrock);
        drawable.setCornerRadius(radius);
        drawable.setColor(colAll);
        return drawable;
    }
}
