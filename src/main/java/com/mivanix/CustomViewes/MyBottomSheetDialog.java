package com.mivanix.CustomViewes;

import android.content.Context;
import android.view.WindowManager;

import com.rey.material.app.BottomSheetDialog;

/** A bottom sheet whose window paints the status bar in the app colour. */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context, int style, int statusBarColor) {
        super(context, style);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(statusBarColor);
    }
}
