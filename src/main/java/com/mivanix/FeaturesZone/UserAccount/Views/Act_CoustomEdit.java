/*
 * Reuses the register activity. Password fields are removed before the parent builds its views,
 * and the views are then filled from saved values. Send and onAnswer post the stored login with
 * the form values to the edit URL. The SMS check is asked for only when the phone number differs
 * from the saved one.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.AutoFillFrom.AutoFillForm;
import com.mivanix.FeaturesZone.UserAccount.Helper.AccountManagerLinkMaker;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_Registerform;
import com.senfsaz.R;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* The register form (without its password) filled with the customer's known values; saves them at the shop and
   keeps the new login answer in Pref "pref_infologin2". */
public class Act_CoustomEdit extends Act_CoustomRegister {
    private AutoFillForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        form = new AutoFillForm(this);
        super.onCreate(savedInstanceState);
        txt_submit.setText(R.string.save);
        // Runs after super.onCreate, so fields and views exist. EditTexts get the saved text;
        // choice fields show a saved value only when there is one, using it as both the stored and
        // the shown value.
        for (Obj_Registerform f : fields) {
            View v = views.get(f.name);
            if (v instanceof EditText) {
                ((EditText) v).setText(form.getValueByKey(f.name));
            } else if (v instanceof TextView && !form.getValueByKey(f.name).equals("")) {
                SetChosen(f, (TextView) v, form.getValueByKey(f.name), form.getValueByKey(f.name));
            }
        }
    }

    @Override
    protected List<Obj_Registerform> GetFields() {
        List<Obj_Registerform> list = new ArrayList<>();
        // Without password fields, Values never sends a password, so this form cannot change it.
        for (Obj_Registerform f : super.GetFields())
            if (!f.type.equals(Obj_Registerform.TYPE_PASSWORD))
                list.add(f);
        return list;
    }

    @Override
    protected boolean NeedVerify(String mobile) {
        // Compares with the saved value of the first phone-type field; an unchanged number skips
        // the SMS dialog.
        return !mobile.equals(form.getValueByKey(NameOfType(Obj_Registerform.TYPE_PHONE)));
    }

    @Override
    protected void Send(Map<String, String> values) {
        sent = values;
        Pref pref = new Pref(this);
        AccountManagerLinkMaker linkMaker = new AccountManagerLinkMaker(this);
        // The stored login credentials come first, followed by the form pairs.
        ArrayList<NameValuePair> params = linkMaker.getLoginParms(pref.GetValue("pref_userlogin", ""), pref.GetValue("pref_passlogin", ""));
        params.addAll(Pairs(values));
        Post(linkMaker.getEditCustomerURL(), params);
    }

    @Override
    protected boolean onAnswer(String result) throws Exception {
        // Here success means error equals 1. Any other value shows the server error and returns
        // false, so Post turns the button back on.
        if (new JSONObject(result).getInt("error") != 1) {
            ToastAlert.makeText(this, getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            return false;
        }
        new Pref(this).SetValue("pref_infologin2", result);
        // The saved values change only after success, taken from sent, the map of the last Send.
        for (Map.Entry<String, String> e : sent.entrySet())
            form.saveValueByKey(e.getKey(), e.getValue());
        ToastAlert.makeText(this, getString(R.string.edit_info), Toast.LENGTH_SHORT).show();
        finish();
        return true;
    }
}
