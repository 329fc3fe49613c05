/*
 * Checks the bottom navigation screen built from the shop's settings: it has four tabs, starts on
 * tab 3, colours the chosen tab's text, returns to that first tab on back and finishes on the next
 * back.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import launcher.TabHostWithIndicators;

/** The bottom navigation: four tabs, home first chosen; a click switches the tab and colours the chosen one; back goes home, then leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostWithIndicators.class)
public class Act_NavigationButtonTest {

    @Test
    public void tabsSwitchAndColourTheChosenOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The shop runs only long enough to copy its settings into the stored preferences; it is
        // stopped before the screen is built, so the screen reads only the stored settings.
        TestShop shop = new TestShop(context);
        new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.get("/api/settings"));
        shop.stop();
        Act_NavigationButton activity = Robolectric.buildActivity(Act_NavigationButton.class).setup().get();
        TabHost tabHost = activity.getTabHost();
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        // Tab 3 is chosen when the screen opens, and the back presses below return to it.
        assertEquals(3, tabHost.getCurrentTab());

        TextView category = (TextView) tabHost.getTabWidget().getChildTabViewAt(1);
        TextView home = (TextView) tabHost.getTabWidget().getChildTabViewAt(3);
        category.performClick();
        assertEquals(1, tabHost.getCurrentTab());
        // The chosen tab's text is ARGB 0xffffcc80, and the others are opaque white, 0xffffffff.
        assertEquals(0xffffcc80, category.getCurrentTextColor());
        assertEquals(0xffffffff, home.getCurrentTextColor());

        // The first back press switches from tab 1 back to tab 3 and recolours it; only the second
        // back press finishes the activity.
        activity.onBackPressed();
        assertEquals(3, tabHost.getCurrentTab());
        assertEquals(0xffffcc80, home.getCurrentTextColor());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
