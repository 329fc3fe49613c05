/*
 * Builds the profile tab from stored settings that have an extra "Log in" item, then checks the
 * list before and after the login state changes. The items are read when the fragment is created
 * and read again when the login-changed broadcast arrives.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_LoginCustomer;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

/** The profile tab lists the settings' profile items, lists them again on a login change and acts on a tap. */
@RunWith(RobolectricTestRunner.class)
public class Frg_Main_PfileTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void profileItemsFollowTheLogin() throws Exception {
        // The server is started and stopped only to get its settings object, which is still read
        // after stop.
        ShopServer shop = new ShopServer();
        shop.start();
        shop.stop();
        JSONObject settings = shop.settings();
        // Appends a "Log in" item with action "12" to the first group's items, with order "0".
        settings.getJSONArray("profile_items").getJSONObject(0).getJSONArray("items")
                .put(new JSONObject().put("order", "0").put("title", "Log in").put("action", "12").put("value", "").put("pic", ""));
        Pref pref = new Pref(context);
        pref.SetValue(Pref.Pref_JsonSetting, settings.toString());
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its list exists for the lookup that follows.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Frg_Main_Pfile(act)).commitNow();
        RecyclerView list = act.findViewById(R.id.frg_main_pfile_rcv);
        // Logged out, the list holds five rows.
        assertEquals(5, list.getAdapter().getItemCount());

        TestShop.tap(list, 0);
        // Tapping row 0 starts the login screen.
        assertEquals(Act_LoginCustomer.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        pref.SetValue(Pref.Pref_IsLogin, true);
        // Setting the stored login flag changes nothing by itself; the broadcast tells the tab to
        // build its list again.
        context.sendBroadcast(new Intent(LoginManager.ACTION_LOGIN_CHANGED));
        // The receiver runs on the main looper, so the looper is run until idle before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Logged in, one row fewer is shown.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
