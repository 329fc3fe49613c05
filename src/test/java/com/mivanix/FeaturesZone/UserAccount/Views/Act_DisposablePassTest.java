/*
 * Logs in by SMS code against a TestShop. It checks a phone refused for its length, a mistyped
 * code refused, and the real code arriving through an SMS retriever broadcast that fills the box
 * and carries the login on. After login it checks the Next route, the stored login preferences,
 * and that later requests belong to the logged-in session. A second test recreates the activity on
 * both the phone and code steps. The WebViewWithPost shadow lets the hidden login WebView be
 * finished by hand.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import launcher.WebViewWithPost;

/** SMS login (behind F-sms-login, started directly): the phone, the texted code read by the SMS retriever, logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewWithPost.class)
public class Act_DisposablePassTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() {
        // Shared start from the login tests, so the cookie sync manager exists.
        shop = Act_LoginCustomerTest.startShop(context);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void textedCodeLogsInAndHonoursNext() {
        Activity act = Robolectric.buildActivity(Act_DisposablePass.class,
                new Intent(context, Act_DisposablePass.class).putExtra("Next", "ActMain")).setup().get();
        ((EditText) act.findViewById(R.id.edt_phone)).setText("0912123");
        // A seven-digit number is refused with a toast before any request.
        act.findViewById(R.id.frg_phone_cv_btn).performClick();
        assertEquals(act.getString(R.string.mobile_number_is_not_correct), ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.edt_phone)).setText("09121234567");
        act.findViewById(R.id.frg_phone_cv_btn).performClick();
        // Idling runs the step change; the sent toast comes after a network reply, so it is
        // polled.
        shadowOf(act.getMainLooper()).idle();
        Act_LoginCustomerTest.waitForToast(act.getString(R.string.sms_sent));
        String sms = shop.server.sms().get(0);
        assertTrue(sms, sms.startsWith("09121234567: "));
        // "09121234567: " is 13 characters, so the code is the four characters after it.
        String code = sms.substring(13, 17);

        ((EditText) act.findViewById(R.id.edt_verify)).setText(code.equals("1111") ? "2222" : "1111");
        // The typed code differs from the real one whatever it is, so the refusal is certain.
        act.findViewById(R.id.frg_verify_cv_btn).performClick();
        assertEquals(act.getString(R.string.entered_code_not_correct), ShadowToast.getTextOfLatestToast());

        // the phone receives the SMS; Play services' retriever hands it to the app
        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.substring(13)));
        // The broadcast is handled on the main looper, and the receiver must copy the code from
        // the message body into the verify box.
        shadowOf(act.getMainLooper()).idle();
        assertEquals(code, ((EditText) act.findViewById(R.id.edt_verify)).getText().toString());
        // The login completes when the hidden WebView's page finish is fired.
        Act_LoginCustomerTest.finishWebView(act.findViewById(R.id.act_disposable_pass_webview));
        TestShop.waitFor(act::isFinishing);
        assertTrue(act.isFinishing());
        assertEquals(Act_Main.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        Pref pref = new Pref(context);
        assertTrue(pref.GetValue(Pref.Pref_IsLogin, false));
        assertEquals("09121234567", pref.GetValue(Pref.Pref_UserName_Login, ""));
        // A later request carries the stored session, and the server ties it to the account that
        // owns this phone.
        shop.get("/api/settings");
        assertEquals("ali", shop.server.lastSessionUser());
    }

    @Test
    public void phoneAndCodeScreensSurviveARecreate() {
        // A recreate before the phone step must still leave a usable phone field.
        ActivityController<Act_DisposablePass> controller = Robolectric.buildActivity(Act_DisposablePass.class).setup();
        controller.recreate();
        Activity act = controller.get();
        ((EditText) act.findViewById(R.id.edt_phone)).setText("09121234567");
        act.findViewById(R.id.frg_phone_cv_btn).performClick();
        shadowOf(act.getMainLooper()).idle();
        assertNotNull(act.findViewById(R.id.edt_verify));
        controller.recreate();
        // After a recreate on the code step, the phone field is present again.
        assertNotNull(controller.get().findViewById(R.id.edt_phone));
    }
}
