/*
 * Stores the settings JSON served by TestShop in Pref before each test, then checks how
 * App_Setting reads it: typed values with defaults, colours, named sections, ads and the tab bar.
 * The ads and tab bar are read through an App_Setting built from the JSON string and through one
 * built from the stored Pref, and both must give the same counts.
 */
package com.mivanix.AppSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.TestShop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App_Setting reads the settings the shop serves, kept in Pref pref_jsonsetting. */
@RunWith(RobolectricTestRunner.class)
public class App_SettingTest {

    private Context context;
    private TestShop shop;
    private String json;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shop = new TestShop(context);
        json = shop.get("/api/settings");
        new Pref(context).SetValue(Pref.Pref_JsonSetting, json);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void shopSettingValuesByType() {
        App_Setting setting = new App_Setting(context);
        // GetValue returns the stored value when the key exists, as the values -1, false, shop and
        // 0 show here, and returns the default only for a key missing from the settings.
        assertEquals(-1, setting.GetValue("NAVIGATION_BUTTON", 1));
        assertFalse(setting.GetValue("ENTER_WITH_LOGIN", true));
        assertEquals("shop", setting.GetValue("TYPE_SEARCH_APP", "post"));
        assertEquals(Long.valueOf(0), setting.GetValue("NUM_SPLASH_DELAY", 5L));
        assertEquals("none", setting.GetValue("NO_SUCH_KEY", "none"));
    }

    @Test
    public void colours() {
        App_Setting setting = new App_Setting(context);
        // Colours are hex text read as opaque ARGB, so the default 123456 becomes 0xff123456, both
        // for a missing key and for a key whose value is not a colour.
        assertEquals(0xff6d4c41, setting.GetColor("COLOR_GENERAL_ACTIONBAR_BG", "000000"));
        assertEquals(0xff123456, setting.GetColor("NO_SUCH_KEY", "123456"));
        assertEquals(0xff123456, setting.GetColor("TYPE_SEARCH_APP", "123456"));
        // ColorStatusbarIsLight reads COLOR_GENERAL_STATUSBAR_BG from Pref, so writing eeeeee
        // there turns its answer to true.
        assertFalse(App_Setting.ColorStatusbarIsLight(context));
        new Pref(context).SetValue("COLOR_GENERAL_STATUSBAR_BG", "eeeeee");
        assertTrue(App_Setting.ColorStatusbarIsLight(context));
    }

    @Test
    public void sections() throws Exception {
        App_Setting setting = new App_Setting(context);
        assertEquals(90, setting.Get_Wallet().getInt("product_id"));
        // getInt with a section and a key reaches the same wallet value as Get_Wallet.
        assertEquals(90, setting.getInt("wallet", "product_id"));
        assertFalse(setting.Get_Update().getBoolean("android_update_req"));
        assertFalse(setting.Popup_visibility("enable"));
        assertTrue(setting.getCategoryLevelSelling(2));
        assertFalse(setting.Get_Buy_From_Unit_Store());

        App_Setting fromString = new App_Setting(json);
        assertTrue(fromString.GetDisplayAd());
        assertEquals(2, fromString.GetAdBanner().length());
        assertEquals(4, fromString.GET_MainTabbar().length());
    }

    @Test
    public void adsAndTabBarFromTheStoredSettings() {
        App_Setting setting = new App_Setting(context);
        assertTrue(setting.GetDisplayAd());
        assertEquals(2, setting.GetAdBanner().length());
        assertEquals(4, setting.GET_MainTabbar().length());
    }
}
