/*
 * Opens a link in a Custom Tab when a browser supports them, otherwise hands it to the caller's
 * fallback.
 */
package com.mivanix.FeaturesZone.WebBrowser.Helper;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/* Opens a link in a Custom Tab when a browser offers them, else through the fallback. */
public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        // Passing null lets the library choose among the installed browsers; it returns null when
        // none supports Custom Tabs.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            // With no capable browser and no fallback, the link is not opened at all.
            if (fallback != null)
                fallback.openUri(activity, uri);
        } else {
            // Ties the intent to the chosen browser package before launching it.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
