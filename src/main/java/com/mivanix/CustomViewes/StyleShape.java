package com.mivanix.CustomViewes;

import android.graphics.drawable.Drawable;

import com.mivanix.FeaturesZone.Product.Adaptors.Adp_ItemDetail;

public class StyleShape {

    // a rounded rectangle filled with colAll and outlined with ColStrock
    public static Drawable StrockShape(int radius, int strocksize, int ColStrock, int colAll) {
        return Adp_ItemDetail.SetStrockRelative(radius, strocksize, ColStrock, colAll);
    }
}
