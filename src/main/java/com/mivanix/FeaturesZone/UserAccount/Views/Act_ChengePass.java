/*
 * Takes the old password and the new one twice. It checks locally that the first two are filled
 * and that the repeat matches, then posts the stored login name with the old and new passwords.
 * The server's message is shown in every answer that parses. On a true status the new password
 * replaces the one kept in Pref and the screen closes.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.API.FetchData;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.UserAccount.Helper.AccountManagerLinkMaker;
import com.senfsaz.R;

import org.json.JSONObject;

/* Changes the logged-in customer's password: old, new and its repeat. */
public class Act_ChengePass extends AppCompatActivity {
    EditText edt_old, edt_new, edt_repeat;
    TextView txt_save;
    Pref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chenge_pass);
        pref = new Pref(this);
        Typeface TF = Pref.GetFontApp(this);
        edt_old = findViewById(R.id.act_chenge_pass_edt_old);
        edt_new = findViewById(R.id.act_chenge_pass_edt_new);
        edt_repeat = findViewById(R.id.act_chenge_pass_edt_repeat);
        txt_save = findViewById(R.id.act_chenge_pass_txt_save);
        edt_old.setTypeface(TF);
        edt_new.setTypeface(TF);
        edt_repeat.setTypeface(TF);
        txt_save.setTypeface(TF, Typeface.BOLD);
        // The colors come from the settings as hex without the hash, e.g. "1aac1a";
        // Color.parseColor throws on a malformed value, which would fail onCreate.
        txt_save.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_CHANGEPASS_BG", "1aac1a")));
        txt_save.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_CHANGEPASS_TEXT", "ffffff")));
        txt_save.setOnClickListener(v -> Save());
    }

    private void Save() {
        String newPass = edt_new.getText().toString();
        // The repeat field is not checked for emptiness: an empty repeat fails the match test
        // below, unless the new password is also empty, which this test already catches.
        if (edt_old.getText().toString().equals("") || newPass.equals("")) {
            ToastAlert.makeText(this, getString(R.string.fill_required), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPass.equals(edt_repeat.getText().toString())) {
            ToastAlert.makeText(this, getString(R.string.pass_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks a second request while one is pending; both callbacks turn the button back on.
        txt_save.setEnabled(false);
        FetchData data = new FetchData(this);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                txt_save.setEnabled(true);
                try {
                    JSONObject j = new JSONObject(result);
                    ToastAlert.makeText(Act_ChengePass.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (j.getBoolean("status")) {
                        // Later requests that send pref_passlogin, such as the customer edit, then
                        // use the new password.
                        pref.SetValue("pref_passlogin", newPass);
                        finish();
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing msg or status lands here; if status is missing, the
                    // msg toast has already been shown as well.
                    ToastAlert.makeText(Act_ChengePass.this, getString(R.string.error_in_pursing_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                txt_save.setEnabled(true);
            }
        });
        AccountManagerLinkMaker linkMaker = new AccountManagerLinkMaker(this);
        data.excute(linkMaker.getChangePasswordURL(), linkMaker.getChangePasswordParms(
                pref.GetValue("pref_userlogin", ""), edt_old.getText().toString(), newPass));
    }
}
