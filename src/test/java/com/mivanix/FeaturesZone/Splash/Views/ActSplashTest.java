/*
 * Drives the app start through StartApp.launch with the launcher intent and checks which activity
 * it ends on. The settings come from a local TestShop whose settings JSON the test edits in place.
 * Edits to server.settings() are followed by a new launch, so one test walks through several start
 * routes in turn. The no-internet case stops the server so the fetch fails. It then checks both
 * ways out: the retry button and the connectivity broadcast.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Intro.Views.IntroActivity;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.mivanix.FeaturesZone.MainPage.Views.Act_NavigationButton;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import launcher.StartApp;
import launcher.TabHostWithIndicators;

/** The launcher fetches the settings from the shop, stores them and goes on to the main page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostWithIndicators.class)
public class ActSplashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Intent launcherIntent() {
        // The same intent a home-screen tap sends, resolved from the app's own package.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void reachesMainPageWithSettingsStored() throws Exception {
        TestShop shop = new TestShop(context);
        try {
            // A normal start ends on the main page and leaves the fetched data in preferences: the
            // raw JSON, one colour stored under its own key, and the register form.
            assertEquals(Act_Main.class, StartApp.launch(launcherIntent()).getClass());
            Pref pref = new Pref(context);
            assertTrue(pref.GetValue(Pref.Pref_JsonSetting, "").contains("shop_setting"));
            assertEquals("6d4c41", pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", ""));
            assertTrue(pref.GetValue(Pref.Pref_Register_Form, "").contains("sms_login"));
        } finally {
            shop.stop();
        }
    }

    @Test
    public void settingsRouteTheStart() throws Exception {
        TestShop shop = new TestShop(context);
        try {
            JSONObject settings = shop.server.settings();
            // With the intro enabled the start goes to the intro instead of the main page.
            settings.getJSONObject("intro").put("enable", true);
            assertEquals(IntroActivity.class, StartApp.launch(launcherIntent()).getClass());
            // A required update at version code 2 is expected to win even while the intro is still
            // on.
            settings.getJSONObject("update").put("android_update_req", true).put("android_ver_code", 2);
            assertEquals(ActNewUpdate.class, StartApp.launch(launcherIntent()).getClass());
            // Version code 1 and the intro switched off undo both earlier routes, so only the
            // navigation-button setting below picks the screen.
            settings.getJSONObject("update").put("android_ver_code", 1);
            settings.getJSONObject("intro").put("enable", false);
            JSONArray shopSetting = settings.getJSONArray("shop_setting");
            // shop_setting is an array of key/value objects, so the key is found by a linear scan;
            // value 1 selects the navigation-button main page.
            for (int i = 0; i < shopSetting.length(); i++)
                if (shopSetting.getJSONObject(i).getString("key").equals("NAVIGATION_BUTTON"))
                    shopSetting.getJSONObject(i).put("value", 1);
            assertEquals(Act_NavigationButton.class, StartApp.launch(launcherIntent()).getClass());
        } finally {
            shop.stop();
        }
    }

    @Test
    public void noInternetThenRetry() throws Exception {
        TestShop shop = new TestShop(context);
        // Stopping the server right after starting it leaves nothing listening, so the settings
        // fetch fails and the no-internet dialog shows.
        shop.stop();
        Activity splash = StartApp.launch(launcherIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DlgNoInternet && dialog.isShowing());

        // A server is running again before OK is tapped, so the retry can succeed.
        TestShop running = new TestShop(context);
        try {
            dialog.findViewById(R.id.ok).performClick();
            // Waits for either a started activity or a finish; only finishing is asserted
            // afterwards.
            TestShop.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
            assertTrue(splash.isFinishing());
        } finally {
            running.stop();
        }

        // the dialog closes itself when the connection comes back, and the start goes on
        Activity again = StartApp.launch(launcherIntent());
        Dialog closing = ShadowDialog.getLatestDialog();
        // The second launch must show its own new dialog, not reuse the earlier one.
        assertTrue(closing != dialog && closing.isShowing());
        TestShop back = new TestShop(context);
        try {
            // Only the connectivity broadcast, with no tap, should close the dialog and carry the
            // start on to its finish.
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestShop.waitFor(again::isFinishing);
            assertTrue(!closing.isShowing() && again.isFinishing());
        } finally {
            back.stop();
        }
    }
}
