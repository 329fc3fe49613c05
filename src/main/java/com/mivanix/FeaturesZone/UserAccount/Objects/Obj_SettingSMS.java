package com.mivanix.FeaturesZone.UserAccount.Objects;

import android.content.Context;
import android.text.InputType;

import com.senfsaz.R;

import org.json.JSONException;
import org.json.JSONObject;

/* The SMS part of the shop's register form (Pref "pref_register_frm"): {"sms_enable":0|1, "sms_login":0|1, ...}.
   With SMS on, the account's field is the mobile number, else the email. */
public class Obj_SettingSMS {

    private int enable;
    private int sms_login;

    public Obj_SettingSMS(String json) {
        try {
            JSONObject j = new JSONObject(json);
            enable = j.optInt("sms_enable");
            sms_login = j.optInt("sms_login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int GetEnable() {
        return enable;
    }

    public int GetSMSLOGIN() {
        return sms_login;
    }

    public int GetInputFiald() {
        if (enable == 1)
            return InputType.TYPE_CLASS_PHONE;
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    public String GetTitleFiald(Context context) {
        return context.getString(enable == 1 ? R.string.field_mobile : R.string.field_email);
    }
}
