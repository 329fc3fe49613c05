package com.mivanix.CustomViewes.fab_pro.uitools.convert;

import android.content.Context;

/* dp to px on the device's screen. */
public class DensityConverter {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
