/*
 * Fills the register form described by the shop's settings and submits it against a TestShop. It
 * checks the refusals, what the server stored per field, the login preferences written, and the
 * inviter code dialog that follows. Setup copies the server's settings, with the inviter step on,
 * into preferences before any activity is built, because the form reads its fields from there.
 * Fields are reached through the activity's views map by key, and list fields go through choose().
 * The WebViewWithPost shadow lets the hidden login WebView be finished by hand.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.json.JSONObject;

import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import launcher.WebViewWithPost;

/** The register form from the shop's settings: refused with a required field empty; sent, logged in, inviter code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewWithPost.class)
public class Act_CoustomRegisterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() throws Exception {
        // startShop also creates the cookie sync manager the login step needs.
        shop = Act_LoginCustomerTest.startShop(context);
        JSONObject settings = shop.server.settings();
        // Changed in the server's copy first, so the server and the stored settings agree.
        settings.getJSONObject("inviter").put("enable_after_register", true);
        Pref pref = new Pref(context);
        pref.SetValue(Pref.Pref_JsonSetting, settings.toString());
        // The form is stored under its own key as well as inside the full settings JSON.
        pref.SetValue(Pref.Pref_Register_Form, settings.getJSONObject("register_form").toString());
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** Opens the field's list dialog, taps the row and OK. */
    static void choose(Act_CoustomRegister act, String field, int row) {
        // Clicking the field opens its list dialog; idling the looper lets the dialog show before
        // it is looked up.
        act.views.get(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps a row of the dialog's list by position; on a multi-choice field each call adds one
        // pick, as interests 0 then 2 shows.
        TestShop.tap(dialog.findViewById(R.id.frg_dropdown_recy), row);
        dialog.findViewById(R.id.frg_dropdown_txt_select).performClick();
    }

    @Test
    public void registeredCustomerIsLoggedInAndGivesTheInviterCode() throws Exception {
        // from the login screen of the start (Next=ActMain), through its register link
        ActivityController<Act_LoginCustomer> login = Robolectric.buildActivity(Act_LoginCustomer.class,
                new Intent(context, Act_LoginCustomer.class).putExtra("Next", "ActMain")).setup();
        login.get().findViewById(R.id.act_login_txt_register).performClick();
        // The register link's intent is captured and replayed, so the Next extra travels with the
        // form.
        Intent register = shadowOf(login.get()).getNextStartedActivity();
        // The login screen is paused and stopped as it would be behind the form, so it can be
        // resumed at the end.
        login.pause().stop();
        Act_CoustomRegister act = Robolectric.buildActivity(Act_CoustomRegister.class, register).setup().get();
        String[][] typed = {{"first_name", "Reza"}, {"last_name", "Ahmadi"}, {"email", "reza@example.com"}, {"billing_phone", "09351234567"}};
        for (String[] t : typed)
            ((EditText) act.views.get(t[0])).setText(t[1]);
        // Password and list fields are still empty, so the form is refused and nothing reaches the
        // server.
        act.findViewById(R.id.act_register_txt_submit).performClick();
        assertEquals(act.getString(R.string.fill_required), ShadowToast.getTextOfLatestToast());
        assertNull(shop.server.user("reza@example.com"));

        ((EditText) act.views.get("password")).setText("reza123");
        // Row numbers are positions in the server form's lists: gender row 1 stores "Man",
        // interests rows 0 and 2 join as "Coffee,Cocoa", and billing_state row 6 stores "ESF".
        choose(act, "gender", 1);
        choose(act, "interests", 0);
        choose(act, "interests", 2);
        choose(act, "billing_state", 6);
        // The location field reads the last known GPS fix, so the permission and a fix at 35.5,
        // 51.25 are set before the click; the dialog's OK fills the field.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.5);
        here.setLongitude(51.25);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        act.views.get("location").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();
        act.findViewById(R.id.act_register_txt_submit).performClick();
        // Submit logs in through a hidden WebView, and its page-finished callback is fired by hand
        // to complete it.
        Act_LoginCustomerTest.finishWebView(act.findViewById(R.id.act_register_webview));
        // The inviter dialog appears only after registering and logging in, so it marks the end of
        // the submit.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_CodeReagent);
        JSONObject fields = shop.server.user("reza@example.com").getJSONObject("fields");
        assertEquals("Man", fields.getString("gender"));
        assertEquals("Coffee,Cocoa", fields.getString("interests"));
        assertEquals("ESF", fields.getString("billing_state"));
        // No tap sets delivery_state, yet the server record holds "Tehran".
        assertEquals("Tehran", fields.getString("delivery_state"));
        assertEquals("35.5,51.25", fields.getString("location"));
        Pref pref = new Pref(context);
        assertTrue(pref.GetValue(Pref.Pref_IsLogin, false));
        assertEquals("reza@example.com", pref.GetValue(Pref.Pref_UserName_Login, ""));

        // The server maps the typed code to the inviting account and stores it as invited_by; the
        // form then finishes.
        Dialog inviter = ShadowDialog.getLatestDialog();
        ((EditText) inviter.findViewById(R.id.dlg_reagent_edt_code)).setText("ALI100");
        inviter.findViewById(R.id.dlg_reagent_btn_submit).performClick();
        TestShop.waitFor(act::isFinishing);
        assertEquals("ali", shop.server.user("reza@example.com").getString("invited_by"));
        assertTrue(act.isFinishing());

        // Resumed after a successful register, the login screen follows its Next extra to the main
        // page and finishes.
        login.restart().resume();
        assertTrue(login.get().isFinishing());
        assertEquals(Act_Main.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withSmsOnTheMobileIsCheckedBeforeSending() throws Exception {
        // sms_enable 1 in the stored form makes submit check the mobile number first.
        new Pref(context).SetValue(Pref.Pref_Register_Form,
                shop.server.settings().getJSONObject("register_form").put("sms_enable", 1).toString());
        Act_CoustomRegister act = Robolectric.buildActivity(Act_CoustomRegister.class).setup().get();
        String[][] typed = {{"first_name", "Mina"}, {"last_name", "Saberi"}, {"email", "mina@example.com"},
                {"billing_phone", "09371234567"}, {"password", "mina123"}};
        for (String[] t : typed)
            ((EditText) act.views.get(t[0])).setText(t[1]);
        act.findViewById(R.id.act_register_txt_submit).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof Dialog_Verfiy);
        String asked = act.getString(R.string.enter_verify_code);
        // The message changes once the server has sent the SMS, so it is polled, not read at once.
        TestShop.waitFor(() -> asked.equals(((TextView) check.findViewById(R.id.dlg_verfiy_code_txt_msg)).getText().toString()));
        // The recorded SMS starts with the 11-digit phone and ": ", 13 characters, so the
        // four-digit code is at indices 13 to 16.
        String code = shop.server.sms().get(0).substring(13, 17);
        int[] boxes = {R.id.dlg_verfiy_code1, R.id.dlg_verfiy_code2, R.id.dlg_verfiy_code3, R.id.dlg_verfiy_code4};
        // Each digit becomes 9, or 0 when it already is 9, so every box is wrong and the code is
        // refused.
        for (int i = 0; i < 4; i++)
            ((EditText) check.findViewById(boxes[i])).setText(code.charAt(i) == '9' ? "0" : "9");
        assertEquals(act.getString(R.string.entered_code_not_correct), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++)
            ((EditText) check.findViewById(boxes[i])).setText(String.valueOf(code.charAt(i)));
        // Two seconds of looper time let any delayed step after the right code run before the
        // server is polled for the new user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestShop.waitFor(() -> shop.server.user("09371234567") != null);
        Act_LoginCustomerTest.finishWebView(act.findViewById(R.id.act_register_webview));
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_CodeReagent);
        // With SMS on, the stored login name is the phone, not the email.
        assertEquals("09371234567", new Pref(context).GetValue(Pref.Pref_UserName_Login, ""));
    }

    @Test
    public void listDialogOpenAtARecreateIsClosedAndTheFormStaysWhole() {
        // Commits the list fragment so it exists when the activity is recreated.
        ActivityController<Act_CoustomRegister> controller = Robolectric.buildActivity(Act_CoustomRegister.class).setup();
        controller.get().views.get("interests").performClick();
        controller.get().getFragmentManager().executePendingTransactions();
        controller.recreate();
        Act_CoustomRegister act = controller.get();
        // After recreation no fragment tagged with the field key remains, and a new pick still
        // fills the field in the new views map.
        assertNull(act.getFragmentManager().findFragmentByTag("interests"));
        choose(act, "interests", 0);
        assertEquals("Coffee", ((TextView) act.views.get("interests")).getText().toString());
    }
}
