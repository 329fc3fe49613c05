/*
 * Downloads the shop settings at start, stores them in Pref, and then opens exactly one next
 * screen: the update page, the intro, the login, or the main page. A failed download, or an answer
 * that is not valid JSON or lacks the expected keys, opens a no-internet dialog instead.
 * Dismissing that dialog starts the download again, and its exit button finishes the activity.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActSplash extends AppCompatActivity {

    private DlgNoInternet dlgNoInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetSetting();
    }

    private void GetSetting() {
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    SaveSetting(new JSONObject(result));
                    GoNext();
                } catch (JSONException e) {
                    ShowNoInternet();
                }
            }

            @Override
            public void onError(Exception e) {
                ShowNoInternet();
            }
        });
        fetchData.excute(LinkMaker.getSettingsURL(this));
    }

    private void SaveSetting(JSONObject json) throws JSONException {
        Pref pref = new Pref(this);
        pref.SetValue(Pref.Pref_JsonSetting, json.toString());
        // getJSONArray and getString throw on a missing array or key, which sends the start to the
        // no-internet dialog; by then the whole JSON is already stored under Pref_JsonSetting.
        JSONArray shopSetting = json.getJSONArray("shop_setting");
        for (int i = 0; i < shopSetting.length(); i++) {
            JSONObject item = shopSetting.getJSONObject(i);
            // Each row becomes its own Pref entry named by the row's key.
            pref.SetValue(item.getString("key"), item.getString("value"));
        }
        // A missing or non-object register_form is stored as an empty string rather than keeping
        // the earlier value.
        pref.SetValue(Pref.Pref_Register_Form, json.optJSONObject("register_form") == null ? "" : json.getJSONObject("register_form").toString());
    }

    private void GoNext() {
        App_Setting setting = new App_Setting(this);
        ActionManager actionManager = new ActionManager(this);
        JSONObject update = setting.Get_Update();
        // The checks run in order and the first match wins. The update page opens only when the
        // flag is set and the server's code is higher, e.g. 12 against an installed 11; a missing
        // code reads as 0.
        if (update.optBoolean(App_Setting.Update_Android_Reg) && update.optInt(App_Setting.Update_Android_VerCode) > GetVersionCode())
            actionManager.goAppVersionUpdatePage();
        else if (setting.intro.optBoolean("enable"))
            actionManager.goIntro();
        else if (setting.GetValue("ENTER_WITH_LOGIN", false) && !new Pref(this).GetValue(Pref.Pref_IsLogin, Pref.Pref_IsLogin_Defult))
            actionManager.goCustomerLoginBeforeMainPage();
        else
            actionManager.goMainPage();
        // The splash finishes whichever page opened, so Back does not return to it.
        finish();
    }

    private int GetVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server version code then
            // leads to the update page.
            return 0;
        }
    }

    private void ShowNoInternet() {
        dlgNoInternet = new DlgNoInternet(this, new DlgNoInternet.OnClick() {
            @Override
            public void OnOk() {
                // Dismissing runs the dismiss listener set below, which fetches the settings
                // again.
                dlgNoInternet.dismiss();
            }

            @Override
            public void OnCancle() {
                finish();
            }
        }, getString(R.string.no_internet), getString(R.string.retry), getString(R.string.exit));
        // closed by its retry button or by the connection coming back: the start goes on
        dlgNoInternet.setOnDismissListener(dialog -> GetSetting());
        dlgNoInternet.show();
    }
}
