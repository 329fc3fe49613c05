/*
 * Thin wrapper over Toast.makeText that re-exports its durations; callers must still call show()
 * on the result.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.widget.Toast;

public class ToastAlert {


    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static Toast makeText(Context con,  String alert, int duration) {





        return  Toast.makeText(con, alert, duration);
    }

}
