/*
 * A title-less dialog that shows the bitmap given to its constructor in an ImageView. It cannot be
 * closed by tapping outside it.
 */
package com.mivanix.FeaturesZone.QR.Views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class Dialog_QR extends Dialog {


    private final Bitmap bmp;

    public Dialog_QR(Activity context, Bitmap bitmap){
        super(context);
        new Pref(context);
        Pref.GetFontApp(context);
        // The bitmap is kept until onCreate, which runs the first time the dialog is shown.
        bmp= bitmap;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //Hide the window title.
        setContentView(R.layout.dlg_show_qr);
        ImageView img=findViewById(R.id.img);
        img.setImageBitmap(bmp);

        setCanceledOnTouchOutside(false);
    }
}
