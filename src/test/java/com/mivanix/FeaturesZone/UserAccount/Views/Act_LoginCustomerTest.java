/*
 * Logs in with user name and password against a TestShop and checks what the login leaves behind:
 * preferences, cookies, the login-changed broadcast and the POSTed request. It also checks the
 * refusal toasts, logging out from the profile dialog, and forgotten-password mail. The static
 * helpers startShop, login, finishWebView and waitForToast are shared with the other account
 * tests. The login itself runs through a hidden WebView that Robolectric never loads, so
 * finishWebView fires its page-finished callback. Server answers arrive after network calls, so
 * results are polled through TestShop.waitFor.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import im.delight.android.webview.AdvancedWebView;
import launcher.StartApp;
import launcher.WebViewWithPost;

/** Login with user and password against the shop, its refusals, logout from the profile dialog, forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewWithPost.class)
public class Act_LoginCustomerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() {
        shop = startShop(context);
    }

    /** The shop stand-in, and the WebView's cookie sync a login step uses. */
    static TestShop startShop(Context context) {
        CookieSyncManager.createInstance(context); // on a device, making a WebView allows CookieSyncManager.getInstance()
        return new TestShop(context);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** Types user and pass, taps login and lets the hidden WebView finish the shop's login page, as a device's would. */
    static void login(Activity act, String user, String pass) {
        ((EditText) act.findViewById(R.id.act_login_edt_user)).setText(user);
        ((EditText) act.findViewById(R.id.act_login_edt_pass)).setText(pass);
        act.findViewById(R.id.act_login_txt_login).performClick();
        // Without this call the login waits on a page that never finishes.
        finishWebView(act.findViewById(R.id.act_login_webview));
    }

    static void finishWebView(AdvancedWebView webView) {
        // The load starts after a network reply, so polling waits until the shadow has recorded a
        // URL.
        TestShop.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Robolectric does not load pages, so the client's page-finished callback is called
        // directly with the last URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    static void waitForToast(String text) {
        TestShop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // If the wait returns without a match, this assert reports the toast that was actually
        // shown.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFromTheStartReachesTheMainPageLoggedIn() throws Exception {
        // ENTER_WITH_LOGIN true makes the start stop on the login screen.
        JSONArray shopSetting = shop.server.settings().getJSONArray("shop_setting");
        for (int i = 0; i < shopSetting.length(); i++)
            if (shopSetting.getJSONObject(i).getString("key").equals("ENTER_WITH_LOGIN"))
                shopSetting.getJSONObject(i).put("value", true);
        Activity act = StartApp.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(Act_LoginCustomer.class, act.getClass());

        login(act, "ali", "ali123");
        TestShop.waitFor(act::isFinishing);
        assertTrue(act.isFinishing());
        assertEquals(Act_Main.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        Pref pref = new Pref(context);
        assertTrue(pref.GetValue(Pref.Pref_IsLogin, false));
        assertEquals("ali", pref.GetValue(Pref.Pref_UserName_Login, ""));
        assertEquals("ali123", pref.GetValue(Pref.Pref_Password_Login, ""));
        // Exactly one cookie from the shop's login is kept.
        assertEquals(1, pref.getCookies().size());
        // The first broadcast the app sent is the login-changed action.
        assertEquals(LoginManager.ACTION_LOGIN_CHANGED, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // the login page is POSTed: the password is in no URL
        AdvancedWebView webView = act.findViewById(R.id.act_login_webview);
        // The loaded URL is the bare login endpoint; the credentials are only in the POST body
        // that the WebViewWithPost shadow captured.
        assertEquals(shop.url("/api/login"), shadowOf(webView).getLastLoadedUrl());
        assertEquals("user=ali&pass=ali123", new String(((WebViewWithPost) Shadow.extract(webView)).getLastPostData()));
        // the WebView going on to another page is no second login
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        // Firing page finish again must not log in or broadcast a second time.
        finishWebView(webView);
        assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());

        new ActionManager(act).showUserProfileDialog();
        // The profile dialog shows the full name from the stored customer info.
        assertEquals("Ali Rahimi", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_user_menu_txt_name)).getText().toString());
    }

    @Test
    public void refusalsShowTheirMessages() {
        Activity act = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        // An empty password is refused locally, so its toast is there at once; the next two come
        // from server answers and are polled.
        login(act, "ali", "");
        assertEquals(act.getString(R.string.enter_user_pass), ShadowToast.getTextOfLatestToast());
        login(act, "ali", "wrong");
        waitForToast(act.getString(R.string.invalid_password));
        login(act, "nobody", "x");
        waitForToast(act.getString(R.string.user_not_found));
        // No refusal logs in or leaves the screen.
        assertFalse(new Pref(context).GetValue(Pref.Pref_IsLogin, false));
        assertFalse(act.isFinishing());
    }

    @Test
    public void profileDialogOpensEditAndPasswordAndLogsOut() {
        Activity act = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        login(act, "sara", "sara123");
        TestShop.waitFor(act::isFinishing);
        Pref pref = new Pref(context);
        assertTrue(pref.GetValue(Pref.Pref_IsLogin, false));

        // A plain Activity hosts the profile dialog, so the dialog is tested apart from any app
        // screen.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionManager(other).showUserProfileDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_user_menu_txt_edit).performClick();
        assertEquals(Act_EditCustomer.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        new ActionManager(other).showUserProfileDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_user_menu_txt_change_pass).performClick();
        assertEquals(Act_ChengePass.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        new ActionManager(other).showUserProfileDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_user_menu_txt_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The defaults true and "x" differ from the expected values, so these pass only if logout
        // wrote the cleared values.
        assertFalse(pref.GetValue(Pref.Pref_IsLogin, true));
        assertEquals("", pref.GetValue(Pref.Pref_InfoLogin, "x"));
        assertEquals("", pref.GetValue(Pref.Pref_UserName_Login, "x"));
        assertEquals(0, pref.getCookies().size());
    }

    @Test
    public void forgotPasswordByEmailAnswersSentOrNotFound() {
        Activity act = Robolectric.buildActivity(Act_LoginCustomer.class).setup().get();
        act.findViewById(R.id.act_login_txt_forget).performClick();
        // The forget link opens its own dialog type, which the cast requires.
        Dialog_ForgetPass dialog = (Dialog_ForgetPass) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_forget_edt_mail)).setText("nobody@example.com");
        dialog.findViewById(R.id.dlg_forget_btnforget).performClick();
        // An unknown address gets the not-found answer and no mail.
        waitForToast(act.getString(R.string.user_not_found));

        ((EditText) dialog.findViewById(R.id.dlg_forget_edt_mail)).setText("sara@example.com");
        // A second of looper time runs anything the first answer delayed before the next request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.dlg_forget_btnforget).performClick();
        waitForToast(act.getString(R.string.check_email_now));
        // Only the known address produced a mail, addressed to it.
        assertEquals(1, shop.server.mails().size());
        assertTrue(shop.server.mails().get(0).startsWith("sara@example.com: "));
        // After the sent answer the dialog closes itself within a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }
}
