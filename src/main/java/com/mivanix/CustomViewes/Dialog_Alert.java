/*
 * Shows a title-less dialog with a message plus confirm and cancel buttons. It uses the app font,
 * black text, and layout and text direction taken from the given MyDirection. The constructor only
 * stores values and reads the font. onCreate inflates the layout, applies the text and styling,
 * and then wires the buttons so each one calls its callback and then dismisses the dialog.
 */
package com.mivanix.CustomViewes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.senfsaz.R;

public class Dialog_Alert extends Dialog {

    private final String message, confirm,  cancle;
    private Button btn_ok, btn_cancle;
    private final OnClick ondo;
    private final MyDirection dir;
    private final Typeface TF;
    public Dialog_Alert(Activity a, OnClick ondo, String message, String confirm, String cancle, MyDirection dir) {
        super(a);
        this.message = message;
        this.confirm = confirm;
        this.cancle = cancle;
        new Pref(a);
        // The typeface is read once, at construction, so a font change made while the dialog
        // exists is not picked up.
        this.TF = Pref.GetFontApp(a);
        this.ondo = ondo;
        this.dir = dir;
    }

    /**
     * Each callback runs before dismiss(), so it executes while the dialog is still showing.
     */
    public interface OnClick {
        void OnOk();

        void OnCancle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_alert_wallet);

        TextView txt = findViewById(R.id.dlg_alert_txt);
        btn_ok = findViewById(R.id.dlg_alert_btn_ok);
        btn_cancle = findViewById(R.id.dlg_alert_btn_cancle);
        LinearLayout ln_main = findViewById(R.id.ln_main);
        LinearLayout ln_btn = findViewById(R.id.ln_btn);

        // Direction is set on both the outer container and the button row, so the button order
        // follows the same direction.
        ln_main.setLayoutDirection(dir.GetLayoutDirection());
        ln_btn.setLayoutDirection(dir.GetLayoutDirection());

        txt.setText(message);
        txt.setTextDirection(dir.GetTextDirection());
        btn_ok.setText(confirm);
        btn_ok.setTextDirection(dir.GetTextDirection());
        btn_cancle.setText(cancle);
        btn_cancle.setTextDirection(dir.GetTextDirection());

        btn_ok.setTypeface(TF);
        btn_cancle.setTypeface(TF);
        txt.setTypeface(TF);

        btn_ok.setTextColor(Color.BLACK);
        btn_cancle.setTextColor(Color.BLACK);
        txt.setTextColor(Color.BLACK);

        // Listeners are attached only after findViewById has assigned the button fields. Calling
        // this earlier would hit null buttons.
        Lestiner();
        // This blocks only outside touches. The back key can still cancel the dialog, which
        // dismisses it without calling OnOk or OnCancle.
        setCanceledOnTouchOutside(false);
    }

    private void Lestiner() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ondo.OnOk();
                dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ondo.OnCancle();
                dismiss();
            }
        });
    }


}
