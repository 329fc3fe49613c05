/*
 * Rounds dp times screen density; for example, 10 dp at density 2.75 gives 27.5, which rounds to
 * 28 px.
 */
package com.mivanix.Helper;

import android.content.Context;

public class Convert {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
