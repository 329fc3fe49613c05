/*
 * Asks the user for an inviter code in a dialog whose hint and description come from the inviter
 * fields of the app's stored settings. Submit passes the typed code to AgentCode.submitInvitor. On
 * success the caller's sucs runs and the dialog closes. On failure fail(e) runs and the dialog
 * stays open for another try. The "never" button and a back-key cancel both report fail(null).
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.StyleShape;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.UserAccount.Helper.AgentCode;
import com.senfsaz.R;

import org.json.JSONException;

public class Dialog_CodeReagent extends Dialog {
    private final App_Setting setting;
    private final OnClick ondo;
    private final Activity c;
    private final Pref pref;
    private final Typeface TF;
    private final MyDirection dir;
    private EditText edt;
    private Button btn,btn_never;

    /**
     * Settings, font and direction are loaded here, before onCreate builds the views that use
     * them.
     */
    public Dialog_CodeReagent(Activity a, OnClick Ondo) {
        super(a);
        pref = new Pref(a);
        c = a;
        setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));
        TF = Pref.GetFontApp(a);
        dir = new MyDirection(a);
        ondo = Ondo;
        dir.Init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_code_reagent);
        edt = findViewById(R.id.dlg_reagent_edt_code);
        edt.setTextDirection(dir.GetTextDirection());
        LinearLayout ln= findViewById(R.id.ln_reagent);
        ln.setLayoutDirection(dir.GetLayoutDirection());
        TextView des= findViewById(R.id.dlg_reagent_txt_des);
        des.setTextDirection(dir.GetTextDirection());
        btn = findViewById(R.id.dlg_reagent_btn_submit);
        btn_never=findViewById(R.id.dlg_reagent_btn_never);

        try {
            // isNull is true both for an absent key and for a JSON null. Settings without these
            // keys therefore leave the hint and description unset by this code.
            if(!setting.Get_Icode().isNull("inviter_title")){
                edt.setHint(setting.Get_Icode().getString("inviter_title"));
                // The never button's label is replaced only when an inviter title exists.
                btn_never.setText(getContext().getResources().getString(R.string.i_have_not));
            }

            if(!setting.Get_Icode().isNull("inviter_description")){
                des.setText(setting.Get_Icode().getString("inviter_description"));

                // Visibility is only ever switched on here; a blank description leaves the view as
                // the layout defines it.
                if(!setting.Get_Icode().getString("inviter_description").trim().equals("")){
                    des.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The submit button gets a StyleShape background built from the stored button colour, with
        // a fallback hex when the preference is unset.
        btn.setBackgroundDrawable(StyleShape.StrockShape(4, 1,
                Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_BG", "1aac1a"))-10,
                Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_BG", "1aac1a"))));
        btn.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_TEXT", "ffffff")));

        btn_never.setBackgroundDrawable(StyleShape.StrockShape(4, 1,
                Color.RED - 10,
                Color.RED));
        btn_never.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_TEXT", "ffffff")));


        btn.setTypeface(TF);
        btn_never.setTypeface(TF);
        edt.setTypeface(TF);
        des.setTypeface(TF);
        Lestiner();
        setCanceledOnTouchOutside(false);
        // Cancelling reports the same null failure as the never button.
        setOnCancelListener(dialog -> ondo.fail(null));
    }

    private void Lestiner() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AgentCode(c, new AgentCode.ondo() {
                    @Override
                    public void sucs() {
                        ondo.sucs();
                        // Only success dismisses the dialog; a failure leaves the code field open
                        // for another attempt.
                        dismiss();
                    }

                    @Override
                    public void fail(Exception e) {
                        // The exception may be null, so it is printed only when present. The
                        // caller still receives whatever arrived, so fail(null) alone does not
                        // tell a decline apart from a failed submit.
                        if (e != null) {
                            e.printStackTrace();
                        }
                        ondo.fail(e);
                    }
                }).submitInvitor(edt.getText().toString());
            }
        });

        btn_never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fail runs with no exception before dismiss, the same signal that cancel sends.
                ondo.fail(null);
                dismiss();
            }
        });
    }

    public interface OnClick {
        void sucs();

        void fail(Exception e);
    }
}
