package com.mivanix.FeaturesZone.Splash.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import launcher.StartApp;

/** The launcher fetches the settings from the shop, stores them and goes on to the main page. */
@RunWith(RobolectricTestRunner.class)
public class ActSplashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Intent launcherIntent() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void reachesMainPageWithSettingsStored() throws Exception {
        TestShop shop = new TestShop(context);
        try {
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
    public void noInternetThenRetry() throws Exception {
        TestShop shop = new TestShop(context);
        shop.stop();
        Activity splash = StartApp.launch(launcherIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DlgNoInternet && dialog.isShowing());

        TestShop running = new TestShop(context);
        try {
            dialog.findViewById(R.id.ok).performClick();
            TestShop.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
            assertTrue(splash.isFinishing());
        } finally {
            running.stop();
        }
    }
}
