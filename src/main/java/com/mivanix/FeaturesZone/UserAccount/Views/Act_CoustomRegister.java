/*
 * Builds a form at runtime from the field list, one view per field: a state-and-city picker, a
 * tappable text that opens a choice dialog, or an edit text with a matching input type. Values
 * picked in dialogs are kept in chosen, apart from what is displayed. Submit collects Values,
 * stops on an empty required field, may run an SMS check on the phone, then calls Send. onAnswer
 * logs the new account in through LoginManager, and onLogin closes the screen, optionally after
 * the inviter-code dialog. Subclasses override GetFields, NeedVerify, Send and onAnswer.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.API.FetchData;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.DB.State;
import com.mivanix.AppSetting.DB.database_states.SQLsource_State;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.CityState.CityStateView;
import com.mivanix.FeaturesZone.UserAccount.Helper.AccountManagerLinkMaker;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_Registerform;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_SettingSMS;
import com.mivanix.Helper.PermissionManager.PermissionManager_;
import com.senfsaz.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import im.delight.android.webview.AdvancedWebView;

/* The register form the shop's Pref "pref_register_frm" describes; after registering the customer is logged in
   and, when the settings' inviter.enable_after_register is set, asked for the inviter's code. */
public class Act_CoustomRegister extends AppCompatActivity {
    protected Pref pref;
    protected List<Obj_Registerform> fields;
    /**
     * Keyed by field name: when two fields share a name, only the later view stays here, while
     * both are added to the layout.
     */
    protected final Map<String, View> views = new HashMap<>();
    /**
     * Raw values picked in dialogs, keyed by field name; the formatted text shown in the TextView
     * is never read back.
     */
    protected final Map<String, String> chosen = new HashMap<>();
    protected TextView txt_submit;
    protected Map<String, String> sent; // the values of the last Send
    /**
     * Passed to LoginManager after registering.
     */
    AdvancedWebView webView;
    Typeface TF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coustom_register);
        pref = new Pref(this);
        TF = Pref.GetFontApp(this);
        webView = findViewById(R.id.act_register_webview);
        txt_submit = findViewById(R.id.act_register_txt_submit);
        txt_submit.setTypeface(TF, Typeface.BOLD);
        // The hex colors come from the settings without the hash; a malformed value makes
        // parseColor throw.
        txt_submit.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_REGISTERBUTTON_BG", "1aac1a")));
        txt_submit.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_REGISTERBUTTON_TEXT", "ffffff")));
        LinearLayout ll = findViewById(R.id.act_register_ll_fields);
        // GetFields is called during onCreate, so an override runs before any code a subclass
        // places after super.onCreate.
        fields = GetFields();
        for (Obj_Registerform f : fields)
            ll.addView(MakeView(f));
        txt_submit.setOnClickListener(v -> Submit());
    }

    protected List<Obj_Registerform> GetFields() {
        return Obj_Registerform.GetFields(pref.GetValue("pref_register_frm", ""));
    }

    private View MakeView(Obj_Registerform f) {
        // The star marks required fields in the hint, e.g. "Name" becomes "Name *".
        String title = f.required ? f.title + " *" : f.title;
        View v;
        switch (f.type) {
            case Obj_Registerform.TYPE_CITY_STATE:
                v = new CityStateView(this, getString(R.string.state), getString(R.string.city));
                break;
            case Obj_Registerform.TYPE_CHECK_BOX:
            case Obj_Registerform.TYPE_RADIO_BUTTON:
            case Obj_Registerform.TYPE_STATE:
            case Obj_Registerform.TYPE_MAP:
                TextView txt = new TextView(this);
                txt.setHint(title);
                // 48 dp converted to pixels, e.g. 96 px at density 2.0, which keeps an empty text
                // tappable.
                txt.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
                txt.setTypeface(TF);
                txt.setOnClickListener(x -> Choose(f, txt));
                v = txt;
                break;
            default:
                EditText edt = new EditText(this);
                edt.setHint(title);
                edt.setTypeface(TF);
                // Every other type, text and unknown types included, gets an EditText; password,
                // phone and email pick their keyboard, and anything else gets plain text.
                edt.setInputType(f.type.equals(Obj_Registerform.TYPE_PASSWORD) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : f.type.equals(Obj_Registerform.TYPE_PHONE) ? InputType.TYPE_CLASS_PHONE
                        : f.type.equals(Obj_Registerform.TYPE_EMAIL) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        : InputType.TYPE_CLASS_TEXT);
                v = edt;
        }
        views.put(f.name, v);
        return v;
    }

    private void Choose(Obj_Registerform f, TextView txt) {
        // The stored raw value preselects the dialog; for check boxes it is a list joined by
        // commas without spaces.
        String value = chosen.containsKey(f.name) ? chosen.get(f.name) : "";
        String ok = getString(R.string.ok), cancel = getString(R.string.cancel);
        switch (f.type) {
            case Obj_Registerform.TYPE_CHECK_BOX:
                new Dlg_Fragment_ChackBox(this, f.title, ok, cancel, f.options, new Dlg_Fragment_ChackBox.ondo() {
                    @Override
                    public void Click_Ok(List<String> lstselect) {
                        // Stored joined by "," but shown joined by ", ", e.g. [a, b] is kept as
                        // "a,b" and shown as "a, b".
                        SetChosen(f, txt, TextUtils.join(",", lstselect), TextUtils.join(", ", lstselect));
                    }

                    @Override
                    public void Click_Cancle() {
                    }
                }, value.equals("") ? getString(R.string.select) : value).show(getFragmentManager(), f.name);
                break;
            case Obj_Registerform.TYPE_RADIO_BUTTON:
                new Dlg_Fragment_RadioButton(this, f.title, ok, cancel, f.options, new Dlg_Fragment_RadioButton.ondo() {
                    @Override
                    public void Click_Ok(String select) {
                        SetChosen(f, txt, select, select);
                    }

                    @Override
                    public void Click_Cancle() {
                    }
                }, value).show(getFragmentManager(), f.name);
                break;
            case Obj_Registerform.TYPE_STATE:
                SQLsource_State sql = new SQLsource_State(this);
                sql.open();
                // The states are read from the local database each time the dialog opens, and the
                // connection is closed before the dialog shows.
                List<State> states = sql.GetState2("");
                sql.close();
                // The current selection is passed as the displayed state name, not the stored id.
                new Dlg_Fragment_State(this, f.title, ok, cancel, states, new Dlg_Fragment_State.ondo() {
                    @Override
                    public void Click_Ok(State state) {
                        // The state's id is what gets sent; its name is only displayed.
                        SetChosen(f, txt, state.Get_Id(), state.Get_Name());
                    }

                    @Override
                    public void Click_Cancle() {
                    }
                }, txt.getText().toString()).show(getFragmentManager(), f.name);
                break;
            // Reached only for the map type, since the cases above cover the other tappable types.
            default:
                // The dialog opens right after the request. If location access is missing when OK
                // is pressed, LastLocation catches the SecurityException and returns null, so
                // nothing is stored.
                new PermissionManager_(this).requestPermission(PermissionManager_.PERMISSION_LOCATION);
                new Dialog_Alert_Map(this, new Dialog_Alert_Map.OnClick() {
                    @Override
                    public void OnClick_Ok() {
                        Location l = LastLocation();
                        // Stored as "lat,lng" and shown with a space, e.g. "35.7,51.4" and "35.7,
                        // 51.4"; without a known GPS fix the tap changes nothing.
                        if (l != null)
                            SetChosen(f, txt, l.getLatitude() + "," + l.getLongitude(), l.getLatitude() + ", " + l.getLongitude());
                    }

                    @Override
                    public void OnClick_Cancle() {
                    }
                }, getString(R.string.send_location), ok, cancel).show();
        }
    }

    private Location LastLocation() {
        try {
            // Only the GPS provider's cached fix is asked for; no new location is requested, so
            // the result can be null or old.
            return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    protected void SetChosen(Obj_Registerform f, TextView txt, String value, String shown) {
        // Overwrites any earlier choice for the field; the edit screen also calls it to show saved
        // values.
        chosen.put(f.name, value);
        txt.setText(shown);
    }

    // field name -> value; a state-and-city field gives <name>_state and <name>_city
    protected Map<String, String> Values() {
        // LinkedHashMap keeps the field order, so the request parameters follow the form.
        Map<String, String> values = new LinkedHashMap<>();
        for (Obj_Registerform f : fields) {
            View v = views.get(f.name);
            if (v instanceof CityStateView) {
                values.put(f.name + "_state", ((CityStateView) v).getSelectedState().name);
                values.put(f.name + "_city", ((CityStateView) v).getSelectedCity().name);
            } else if (v instanceof EditText) {
                values.put(f.name, ((EditText) v).getText().toString().trim());
            } else {
                // Choice fields never picked count as empty, which the required check catches.
                values.put(f.name, chosen.containsKey(f.name) ? chosen.get(f.name) : "");
            }
        }
        return values;
    }

    // the name of the first field of this type, or ""
    protected String NameOfType(String type) {
        // With several fields of one type only the first counts; for example, it gives the phone
        // used for the SMS check and for login.
        for (Obj_Registerform f : fields)
            if (f.type.equals(type))
                return f.name;
        return "";
    }

    // the value of the first field of this type, or ""
    protected String ValueOfType(Map<String, String> values, String type) {
        String name = NameOfType(type);
        return values.containsKey(name) ? values.get(name) : "";
    }

    private void Submit() {
        Map<String, String> values = Values();
        for (Obj_Registerform f : fields) {
            // Only keys named exactly like the field are checked. A city-state field stores its
            // values under suffixed keys, so this check passes over it.
            if (f.required && values.containsKey(f.name) && values.get(f.name).equals("")) {
                ToastAlert.makeText(this, getString(R.string.fill_required), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String mobile = ValueOfType(values, Obj_Registerform.TYPE_PHONE);
        // Verification runs only when sms_enable is 1 and NeedVerify agrees: registering always
        // verifies, while editing verifies only a changed number.
        if (new Obj_SettingSMS(pref.GetValue("pref_register_frm", "")).GetEnable() == 1 && NeedVerify(mobile)) {
            new Dialog_Verfiy(this, new Dialog_Verfiy.CallBack() {
                @Override
                public void onDone() {
                    // Sends only after the verification dialog reports success; its error path
                    // leaves the form as it was.
                    Send(values);
                }

                @Override
                public void onError() {
                }
            }, mobile).show();
        } else {
            Send(values);
        }
    }

    protected boolean NeedVerify(String mobile) {
        return true;
    }

    protected ArrayList<NameValuePair> Pairs(Map<String, String> values) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        for (Map.Entry<String, String> e : values.entrySet())
            params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        return params;
    }

    // posts the values to url; the answer goes to onAnswer, which tells whether the button stays off
    protected void Post(String url, ArrayList<NameValuePair> params) {
        // The button stays off while the request runs, which blocks double submits. A network
        // error or an exception from onAnswer turns it back on, and only the exception shows a
        // toast.
        txt_submit.setEnabled(false);
        FetchData data = new FetchData(this);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    // onAnswer returns true once it has taken over, by starting the login or
                    // finishing, so the button stays disabled.
                    txt_submit.setEnabled(!onAnswer(result));
                } catch (Exception e) {
                    txt_submit.setEnabled(true);
                    ToastAlert.makeText(Act_CoustomRegister.this, getString(R.string.error_in_pursing_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                txt_submit.setEnabled(true);
            }
        });
        data.excute(url, params);
    }

    protected void Send(Map<String, String> values) {
        // Kept so onAnswer can read back the email, phone and password that were sent.
        sent = values;
        Post(new AccountManagerLinkMaker(this).getRegisterURL(), Pairs(values));
    }

    protected boolean onAnswer(String result) throws Exception {
        JSONObject j = new JSONObject(result);
        // A false status shows the server's message and returns false, so the button comes back.
        if (!j.getBoolean("status")) {
            ToastAlert.makeText(this, j.getString("msg"), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The login name follows the SMS setting: the phone value when sms_enable is 1, otherwise
        // the email. The password is the first password-type field.
        String user = new Obj_SettingSMS(pref.GetValue("pref_register_frm", "")).GetEnable() == 1
                ? ValueOfType(sent, Obj_Registerform.TYPE_PHONE) : ValueOfType(sent, Obj_Registerform.TYPE_EMAIL);
        // LoginManager reports back to onLogin; returning true keeps the submit button disabled in
        // the meantime.
        new LoginManager(this, this::onLogin).loginWithUserPass(user, ValueOfType(sent, Obj_Registerform.TYPE_PASSWORD), webView, true, true, true);
        return true;
    }

    private void onLogin(int state) {
        // The activity may have closed while the login ran; nothing is shown then.
        if (isFinishing())
            return;
        // Any state other than success shows the server error and closes the screen, even though
        // the server has already reported the registration as successful.
        if (state != LoginManager.CALLBACK_STATE_SUCC) {
            ToastAlert.makeText(this, getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ToastAlert.makeText(this, getString(R.string.register_done), Toast.LENGTH_SHORT).show();
        // With the flag set, the screen stays open until the code dialog ends, whether it succeeds
        // or fails; without it, the screen closes at once.
        if (new App_Setting(pref.GetValue("pref_jsonsetting", "")).Get_Icode().optBoolean("enable_after_register")) {
            new Dialog_CodeReagent(this, new Dialog_CodeReagent.OnClick() {
                @Override
                public void sucs() {
                    finish();
                }

                @Override
                public void fail(Exception e) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }
}
