/*
 * Shows a password-recovery dialog in which the user types an identifier and presses a submit
 * button that sends it to the server, either for an SMS or for an email. The channel depends on
 * the "F-register" feature flag together with the enable value of the SMS settings parsed from the
 * "pref_register_frm" preference. That test runs once when the button is labelled and again on
 * every click. Each request goes through FetchData, and its callback reports success or failure to
 * the SubmitButton through doResult and shows a toast. When the button signals the end of its
 * result, the dialog closes on success and the button is reset in every case.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_SettingSMS;
import com.senfsaz.R;

import org.json.JSONObject;

public class Dialog_ForgetPass extends Dialog {
    private final Activity acttivity;
    /**
     * Context returned by MyDirection.Init, not the Activity itself. Every string lookup and toast
     * in this dialog goes through it.
     */
    private final Context context;
    MyDirection dir;
    private EditText edt;
    private SubmitButton btn;
    private final Typeface TF;
    private final Typeface Iconfont;
    private final Pref pref;

    public Dialog_ForgetPass(Activity acttivity) {
        super(acttivity);


        dir = new MyDirection(acttivity);
        this.context = dir.Init();
        pref = new Pref(acttivity);
        TF = Pref.GetFontApp(acttivity);
        Iconfont = Pref.GetFontAwesome(acttivity);
        this.acttivity = acttivity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must stay before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dlg_forget_password);
        edt = findViewById(R.id.dlg_forget_edt_mail);
        btn = findViewById(R.id.dlg_forget_btnforget);
        TextView textView = findViewById(R.id.forget_mail);

        // Set font
        textView.setTypeface(Iconfont);
        // Colors are stored as hex strings without "#", so one is prefixed here. Color.parseColor
        // throws IllegalArgumentException if a stored value is not valid hex. The defaults are
        // ffffff for the text and 1aac1a for the background.
        btn.setFontColors(TF,
                Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_TEXT", "ffffff")),
                Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_BG", "1aac1a")),
                Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_BG", "1aac1a")),
                Color.YELLOW,
                Paint.Style.FILL);
        edt.setTypeface(TF);
//        set hint and input filed


        if (FeatureValidation.isValid("F-register")) {
            Obj_SettingSMS obj = new Obj_SettingSMS(pref.GetValue("pref_register_frm", ""));
            edt.setHint(obj.GetTitleFiald(acttivity));
        }
        Obj_SettingSMS obj = new Obj_SettingSMS(pref.GetValue("pref_register_frm", ""));
        edt.setInputType(obj.GetInputFiald());
        Obj_SettingSMS sms = new Obj_SettingSMS(pref.GetValue("pref_register_frm", ""));


        // Same condition as the click handler, so the label always names the channel a click will
        // use.
        if (FeatureValidation.isValid("F-register") && sms.GetEnable() == 1) {
            btn.setText(context.getString(R.string.recovery_pass_by_sms));
        } else {
            btn.setText(context.getString(R.string.recovery_pass_by_email));
        }

        // Aligns typed text with the reading direction of the current language.
        if (dir.GetLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            edt.setGravity(Gravity.RIGHT);

        } else {
            edt.setGravity(Gravity.LEFT);

        }

        Lestiner();


        // The dialog closes only through the back key or after a successful request.
        setCanceledOnTouchOutside(false);

    }


    private void Lestiner() {
        btn.setOnClickListener(v -> {
            // Settings are parsed again on each click, so a preference change made after the
            // dialog opened still picks the right channel.
            Obj_SettingSMS obj1 = new Obj_SettingSMS(pref.GetValue("pref_register_frm", ""));

            if (FeatureValidation.isValid("F-register") && obj1.GetEnable() == 1) {
                recoveryPasswordWithSMS(edt.getText().toString());
            } else {
                recoveryPasswordWithEmail(edt.getText().toString());
            }
        });

        // Runs once the button has finished showing a doResult outcome. Only a success closes the
        // dialog, and reset lets the user try again after a failure.
        btn.setOnResultEndListener(() -> {
            if (btn.isSucceed()) {
                dismiss();
            }
            btn.reset();
        });

    }

    private void recoveryPasswordWithEmail(String email) {

        String link = LinkMaker.getRecoveryPasswordWithEmail(context, email);
        FetchData data = new FetchData(context);
        data.setCallBack(new FetchData.onComplete() {

            @Override
            public void onDone(String result) {
                // Starts at 0, so a body that is not an integer, such as "abc", keeps 0 and lands
                // in the server-error branch. The server answers 1 for sent and -1 for unknown
                // user.
                int id_result = 0;
                try {
                    id_result = Integer.parseInt(result);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {
                    if (id_result == 1) {
                        btn.doResult(true);
                        ToastAlert.makeText(context, context.getResources().getString(R.string.check_email_now), Toast.LENGTH_SHORT).show();
                    } else if (id_result == -1) {
                        btn.doResult(false);
                        ToastAlert.makeText(context, String.format("%s", context.getResources().getString(R.string.user_not_found)), Toast.LENGTH_SHORT).show();
                    } else if (id_result == 0) {
                        btn.doResult(false);
                        ToastAlert.makeText(context, context.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    btn.doResult(false);
                    e.printStackTrace();
                    ToastAlert.makeText(context, context.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures, as opposed to a bad response body, are reported to the user as
            // having no internet.
            @Override
            public void onError(Exception e) {
                btn.doResult(false);
                ToastAlert.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
        // The request runs asynchronously, and the callback above fires when it completes.
        data.excute(link);
    }


    private void recoveryPasswordWithSMS(final String mobile) {

        String link = LinkMaker.getRecoveryPasswordWithSMS(context, mobile);
        FetchData data = new FetchData(context);
        data.setCallBack(new FetchData.onComplete() {

            @Override
            public void onDone(String result) {

                try {
                    // Expects a "result" object holding a boolean "status", plus a "msg" string
                    // shown verbatim on failure. A body that is not JSON, or one missing these
                    // keys, throws and is caught below as a server error.
                    JSONObject jR = (new JSONObject(result)).getJSONObject("result");
                    if (jR.getBoolean("status")) {
                        ToastAlert.makeText(context, context.getResources().getString(R.string.password_sent_sms), Toast.LENGTH_SHORT).show();
                        btn.doResult(true);
                    } else {
                        ToastAlert.makeText(context, jR.getString("msg"), Toast.LENGTH_SHORT).show();
                        btn.doResult(false);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    btn.doResult(false);
                    ToastAlert.makeText(context, context.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                btn.doResult(false);
                ToastAlert.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
        data.excute(link);
    }


}
