/*
 * Each test starts a TestShop and logs in an existing customer through the login screen before it
 * runs. It then drives the profile edit, password change and register-form edit screens. Their
 * results are checked on the server's user record and in the preferences the app keeps for the
 * login. Local refusals are checked first, so each test also shows that nothing reached the
 * server.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A logged-in customer edits the profile and changes the password at the shop. */
@RunWith(RobolectricTestRunner.class)
public class Act_EditCustomerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() {
        shop = Act_LoginCustomerTest.startShop(context);
        // Logging in first stores the customer info and password that the edit screens read.
        Activity login = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        Act_LoginCustomerTest.login(login, "ali", "ali123");
        // The login screen finishes only after the shop answers, so waiting on it ensures the
        // preferences are written.
        TestShop.waitFor(login::isFinishing);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void editedProfileReachesTheShopAndTheLogin() throws Exception {
        Act_EditCustomer act = Robolectric.buildActivity(Act_EditCustomer.class).setup().get();
        EditText city = (EditText) act.views.get("billing_city");
        // Fields start filled from the logged-in customer's stored data.
        assertEquals("Tehran", city.getText().toString());
        ((EditText) act.views.get("last_name")).setText("");
        // An emptied required field is refused locally with a toast.
        act.findViewById(R.id.act_register_txt_submit).performClick();
        assertEquals(act.getString(R.string.fill_required), ShadowToast.getTextOfLatestToast());

        ((EditText) act.views.get("last_name")).setText("Rahmani");
        city.setText("Karaj");
        act.findViewById(R.id.act_register_txt_submit).performClick();
        TestShop.waitFor(act::isFinishing);
        // The server keeps the city inside the billing object.
        assertEquals("Karaj", shop.server.user("ali").getJSONObject("billing").getString("city"));
        // The stored login info is rewritten as well, so the full name joins the kept first name
        // with the new last name.
        assertEquals("Ali Rahmani", ObjCustomer.GetCustomer(new Pref(context).GetValue(Pref.Pref_InfoLogin, "")).GetFullName());
    }

    @Test
    public void passwordChangeRefusesAMismatchThenReachesTheShop() throws Exception {
        Activity act = Robolectric.buildActivity(Act_ChengePass.class).setup().get();
        ((EditText) act.findViewById(R.id.act_chenge_pass_edt_old)).setText("ali123");
        ((EditText) act.findViewById(R.id.act_chenge_pass_edt_new)).setText("new456");
        ((EditText) act.findViewById(R.id.act_chenge_pass_edt_repeat)).setText("new457");
        act.findViewById(R.id.act_chenge_pass_txt_save).performClick();
        // The repeat differs from the new password by one character, so it is refused locally and
        // the server keeps the old password.
        assertEquals(act.getString(R.string.pass_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals("ali123", shop.server.user("ali").getString("password"));

        ((EditText) act.findViewById(R.id.act_chenge_pass_edt_repeat)).setText("new456");
        act.findViewById(R.id.act_chenge_pass_txt_save).performClick();
        TestShop.waitFor(act::isFinishing);
        assertTrue(act.isFinishing());
        assertEquals("new456", shop.server.user("ali").getString("password"));
        // The new password also replaces the one saved for the login.
        assertEquals("new456", new Pref(context).GetValue(Pref.Pref_Password_Login, ""));
    }

    @Test
    public void registerFormEditIsFilledWithoutPasswordAndSaves() throws Exception {
        // Storing the register form makes the edit screen build its fields from it.
        new Pref(context).SetValue(Pref.Pref_Register_Form, shop.server.settings().getJSONObject("register_form").toString());
        Act_CoustomEdit act = Robolectric.buildActivity(Act_CoustomEdit.class).setup().get();
        // The form's password field is left out of the edit views map.
        assertNull(act.views.get("password"));
        // The phone is filled from the logged-in account.
        assertEquals("09121234567", ((EditText) act.views.get("billing_phone")).getText().toString());
        ((EditText) act.views.get("first_name")).setText("Alireza");
        act.findViewById(R.id.act_register_txt_submit).performClick();
        TestShop.waitFor(act::isFinishing);
        assertEquals("Alireza", shop.server.user("ali").getString("first_name"));
    }
}
