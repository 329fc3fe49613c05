/*
 * Runs the login by SMS code in two fragment steps that take turns in one container. Frg_Phone
 * hands the number to ondo_phone, which stores it and opens Frg_verify. Frg_verify hands the
 * server's answer to ondo_verify. That method takes the code from the answer, strips the signature
 * tag saved in Pref, and logs in through LoginManager with the phone as user and the code as
 * password. Any failure, and a back press during verification, returns to the phone step with the
 * number kept.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.senfsaz.R;

import org.json.JSONException;
import org.json.JSONObject;

import im.delight.android.webview.AdvancedWebView;

/* Login by a one-time code texted to the mobile: Frg_Phone, then Frg_verify; the code is the login's password.
   Extra "Next"="ActMain" opens the main page after it. */
public class Act_DisposablePass extends AppCompatActivity implements IFace_DisposablePass {
    /**
     * Handed to LoginManager, which runs the login through this view.
     */
    AdvancedWebView webView;
    /**
     * Passed to every new Frg_Phone, so returning to the first step keeps the number already
     * entered.
     */
    String phone = "";
    /**
     * True only while Frg_verify is shown; onBackPressed reads it to step back instead of closing.
     */
    boolean verifying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_disposable_pass);
        webView = findViewById(R.id.act_disposable_pass_webview);
        Show(new Frg_Phone(this, phone), false);
    }

    private void Show(Fragment fragment, boolean verify) {
        // The flag is set before the replace is committed, so it already matches the fragment that
        // is about to show.
        verifying = verify;
        getFragmentManager().beginTransaction().replace(R.id.act_disposable_pass_container, fragment).commit();
    }

    @Override
    public void ondo_phone(int step, String phone) {
        this.phone = phone;
        Show(new Frg_verify(this, phone), true);
    }

    @Override
    public void ondo_verify(int step, String serverResult, String phone) {
        String code;
        try {
            // A missing result or rand key, or an answer that is not JSON, throws JSONException
            // and lands in the catch below.
            code = Frg_verify.stringTransform(new JSONObject(serverResult).getJSONObject("result").getString("rand"));
        } catch (JSONException e) {
            ToastAlert.makeText(this, getString(R.string.error_in_pursing_data), Toast.LENGTH_SHORT).show();
            Show(new Frg_Phone(this, phone), false);
            return;
        }
        // Removes the saved signature wrapped in brackets, then trims. For example, with "abc"
        // saved, "5821 (abc)" becomes "5821".
        code = code.replace(String.format("(%s)", new Pref(this).GetValue("pref_AppSignatures", "")), "").trim();
        new LoginManager(this, state -> {
            if (state == LoginManager.CALLBACK_STATE_SUCC) {
                if ("ActMain".equals(getIntent().getStringExtra("Next")))
                    new ActionManager(this).goMainPage();
                finish();
            } else if (!isFinishing()) {
                ToastAlert.makeText(this, getString(state == LoginManager.CALLBACK_STATE_ERROR_INVALID_USEER
                        ? R.string.user_not_found : R.string.error_on_server), Toast.LENGTH_SHORT).show();
                Show(new Frg_Phone(this, phone), false);
            }
        }).loginWithUserPass(phone, code, webView, true, true, true);
    }

    @Override
    public void onBackPressed() {
        // While verifying, back returns to the phone step and the activity stays open.
        if (verifying) {
            Show(new Frg_Phone(this, phone), false);
        } else {
            super.onBackPressed();
        }
    }
}
