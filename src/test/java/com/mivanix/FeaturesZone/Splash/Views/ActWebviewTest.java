/*
 * Opens the in-app browser with a URL extra and inspects the shadowed WebView, its bar and the
 * intents it fires. Its behaviour follows the settings JSON in preferences, which must be written
 * before the activity is built. open() grants the notification permission before each build.
 * next() reads started intents from the application shadow, so it also sees intents not started
 * from the activity's own shadow.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser loads its link with the bar the settings ask for, and sends the settings' special links outside. */
@RunWith(RobolectricTestRunner.class)
public class ActWebviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActWebview open(String url) {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(ActWebview.class, new Intent().putExtra(ActWebview.Ext_Url, url)).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loadsItsLinkWithTheBar() {
        // The setting hides the bar's exit button, and any link containing the listed prefix is
        // marked to open outside the app.
        new Pref(app).SetValue(Pref.Pref_JsonSetting, "{\"shop_setting\":[{\"key\":\"BTN_EXIT_ACTIONBAR_WEBVIEW\",\"value\":false}],"
                + "\"specialLinkForOpenInBrowser\":[\"t.me/\"]}");
        ActWebview web = open("http://shop.example/about");
        WebView view = web.findViewById(R.id.actWebview);
        assertEquals("http://shop.example/about", shadowOf(view).getLastLoadedUrl());
        // Mixed content stays blocked: an http resource on an https page is not loaded.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, web.findViewById(R.id.bar).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.bar_rl_exit).getVisibility());

        web.findViewById(R.id.bar_rl_share).performClick();
        // Share goes through a chooser, so the link sits in the text extra of the wrapped intent.
        assertEquals("http://shop.example/about", next().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getStringExtra(Intent.EXTRA_TEXT));
        web.findViewById(R.id.bar_rl_intent).performClick();
        // The open-outside button fires an intent whose data is the current link.
        assertEquals("http://shop.example/about", next().getDataString());

        // A link matching the special prefix is handed out at once, and the WebView loads nothing.
        ActWebview special = open("https://t.me/senfsaz");
        assertEquals("https://t.me/senfsaz", next().getDataString());
        assertNull(shadowOf((WebView) special.findViewById(R.id.actWebview)).getLastLoadedUrl());
    }

    @Test
    public void paymentPageClosesOnReturn() {
        // A link with GET_orderpay is a payment page: share is hidden, and back finishes with
        // result code 1 for the caller.
        ActWebview pay = open("http://shop.example/?GET_orderpay=12");
        assertEquals(View.GONE, pay.findViewById(R.id.bar_rl_share).getVisibility());
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        assertEquals(1, shadowOf(pay).getResultCode());
    }
}
