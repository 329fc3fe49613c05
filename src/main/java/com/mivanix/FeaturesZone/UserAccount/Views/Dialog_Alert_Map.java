/*
 * Shows a dialog with no title, a message and two labelled buttons, and reports the user's choice
 * through OnClick. The right button calls OnClick_Ok, while the left button and a back-key cancel
 * both call OnClick_Cancle. Touches outside the dialog are ignored.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class Dialog_Alert_Map extends Dialog {
    private final OnClick ondo;
    private final Typeface TF;
    private final String message, ok, cancle;

    private TextView txt_ok,txt_cancle;

    public Dialog_Alert_Map(Activity a, OnClick Ondo, String Message, String Rigth_BTN_Text, String Left_BTN_Text) {
        super(a);
        // This Pref instance is discarded; only the static font lookup on the next line is used.
        new Pref(a);
        TF = Pref.GetFontApp(a);
        ondo = Ondo;
        message = Message;
        ok = Rigth_BTN_Text;
        cancle = Left_BTN_Text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_alert_map);
        ((TextView)findViewById(R.id.dlg_title)).setTypeface(TF);
        ((TextView)findViewById(R.id.dlg_title)).setText(message);
        txt_ok = findViewById(R.id.dlg_ok);
        txt_ok.setTypeface(TF);
        txt_ok.setText(ok);
        txt_cancle = findViewById(R.id.dlg_cancle);
        txt_cancle.setTypeface(TF);
        txt_cancle.setText(cancle);


        Lestiner();
        setCanceledOnTouchOutside(false);
        // Button taps close the dialog with dismiss, which does not fire this cancel listener, so
        // each path delivers exactly one callback.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ondo.OnClick_Cancle();
                dismiss();
            }
        });
    }

    private void Lestiner() {
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ondo.OnClick_Ok();
                dismiss();
            }
        });
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ondo.OnClick_Cancle();
                dismiss();
            }
        });
    }

    /**
     * Implemented by the caller; whichever method fires runs just before the dialog closes.
     */
    public interface OnClick{
        void OnClick_Ok();
        void OnClick_Cancle();
    }
}
