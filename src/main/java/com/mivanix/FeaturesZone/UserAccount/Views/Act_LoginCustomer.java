/*
 * Shows the user and password login screen. The inputs use the app font, and the button colours
 * come from Pref. A tap on the button runs LoginManager through the screen's web view. onLogin is
 * the one result handler, fed by LoginManager's callback and by onRestart. It re-enables the
 * button, closes the screen on success, and shows a toast naming the failure otherwise.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.senfsaz.R;

import im.delight.android.webview.AdvancedWebView;

/* Login with user and password; extra "Next"="ActMain" opens the main page after it. */
public class Act_LoginCustomer extends AppCompatActivity {
    /**
     * Kept as fields because the click lambda and onLogin both read them after onCreate.
     */
    EditText edt_user, edt_pass;
    TextView txt_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_customer);
        Pref pref = new Pref(this);
        Typeface TF = Pref.GetFontApp(this);
        edt_user = findViewById(R.id.act_login_edt_user);
        edt_pass = findViewById(R.id.act_login_edt_pass);
        txt_login = findViewById(R.id.act_login_txt_login);
        TextView txt_forget = findViewById(R.id.act_login_txt_forget);
        TextView txt_register = findViewById(R.id.act_login_txt_register);
        AdvancedWebView webView = findViewById(R.id.act_login_webview);
        edt_user.setTypeface(TF);
        edt_pass.setTypeface(TF);
        txt_forget.setTypeface(TF);
        txt_register.setTypeface(TF);
        txt_login.setTypeface(TF, Typeface.BOLD);
        // Pref stores the hex value without '#'. The default "1aac1a" gives "#1aac1a". A stored
        // value that Color.parseColor rejects throws IllegalArgumentException here.
        txt_login.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_LOGINBUTTON_BG", "1aac1a")));
        txt_login.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_LOGINBUTTON_TEXT", "ffffff")));

        txt_login.setOnClickListener(v -> {
            String user = edt_user.getText().toString().trim();
            // The password is not trimmed, unlike the user, so leading and trailing spaces are
            // sent as part of it.
            String pass = edt_pass.getText().toString();
            // An empty field stops here, before any request is made.
            if (user.equals("") || pass.equals("")) {
                ToastAlert.makeText(this, getString(R.string.enter_user_pass), Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled so a second tap cannot start a second login; onLogin re-enables it for
            // every state.
            txt_login.setEnabled(false);
            new LoginManager(this, this::onLogin).loginWithUserPass(user, pass, webView, true, true, true);
        });
        txt_forget.setOnClickListener(v -> new Dialog_ForgetPass(this).show());
        txt_register.setOnClickListener(v -> new ActionManager(this).goCustomerRegister());
    }

    // back from the register form: a customer it registered and logged in goes on as after a login here
    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs on every return to the screen, not only from the register form. Any login
        // saved in the meantime therefore also closes this screen.
        if (new Pref(this).GetValue(Pref.Pref_IsLogin, Pref.Pref_IsLogin_Defult))
            onLogin(LoginManager.CALLBACK_STATE_SUCC);
    }

    private void onLogin(int state) {
        txt_login.setEnabled(true);
        if (state == LoginManager.CALLBACK_STATE_SUCC) {
            if ("ActMain".equals(getIntent().getStringExtra("Next")))
                new ActionManager(this).goMainPage();
            finish();
        } else if (state == LoginManager.CALLBACK_STATE_ERROR_INVALID_USEER) {
            ToastAlert.makeText(this, getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
        } else if (state == LoginManager.CALLBACK_STATE_ERROR_INVALID_PASS) {
            ToastAlert.makeText(this, getString(R.string.invalid_password), Toast.LENGTH_SHORT).show();
        } else {
            ToastAlert.makeText(this, getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
        }
    }
}
