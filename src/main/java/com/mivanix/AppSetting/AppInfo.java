/*
 * Reports identity values for the app: the OS release string, a fixed app version, and an install
 * ID kept in Pref.
 */
package com.mivanix.AppSetting;

import android.content.Context;
import android.os.Build;

import com.mivanix.AppSetting.pref.Pref;

import java.util.UUID;

public class AppInfo {
    Context myContext;

    public AppInfo(Context context) {
        myContext = context;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The first call finds INSTALL-ID empty, stores a random UUID and returns it; later calls
     * return the stored value.
     */
    public String getInstallId() {
        Pref pref = new Pref(myContext);
        String installId = pref.GetValue("INSTALL-ID", "");
        if (installId.equals("")) {
            installId = UUID.randomUUID().toString();
            new Pref(myContext).SetValue("INSTALL-ID", installId);
        }
        return installId;
    }

    public String getAppVersion() {

        return "7.5.0-1";
    }

}
