/*
 * Logs a user in through up to three independent steps, and logs them out, reporting each outcome
 * as an int state to one LoginCallBack. loginWithUserPass resets three success flags, starts each
 * enabled step and marks each disabled one as done. Each step's success handler calls
 * checkLoginSteps, which sets that step's flag; once all three are set, it broadcasts
 * ACTION_LOGIN_CHANGED and reports CALLBACK_STATE_SUCC. A step that fails reports its own error
 * state straight away, so one login can produce several onDone calls. logout clears the stored
 * login, loads the logout page in the WebView, and signs out of Google when that flag is stored.
 */
package com.mivanix.FeaturesZone.UserAccount.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mivanix.API.FetchData;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.DB.database.sb.AccountHandler;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.DebugManager.LogMonitor;
import com.mivanix.FeaturesZone.AutoFillFrom.AutoFillForm;

import im.delight.android.webview.AdvancedWebView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/* There are steps for login:
    #1 call Login API
    #2 call Login for Cookie
    #3 call Login on WebView
 */
public class LoginManager {
    /**
     * States passed to LoginCallBack.onDone; the two invalid-input values equal the server "error"
     * codes that handleCallLoginAPI maps to them.
     */
    public static final int CALLBACK_STATE_SUCC = 1;
    public static final int CALLBACK_STATE_ERROR_INVALID_USEER = -2;
    public static final int CALLBACK_STATE_ERROR_INVALID_PASS = -3;
    public static final int CALLBACK_STATE_ERROR_SERVER_ERROR = -1;
    public static final String ACTION_LOGIN_CHANGED = "Login-Changed";
    /**
     * Step ids used only to tell checkLoginSteps which flag to set.
     */
    private static final int STEP_LOGIN_API = 1;
    private static final int STEP_LOGIN_COOKIE = 2;
    private static final int STEP_LOGIN_WebView = 3;
    private final Context myContext;
    private final LoginCallBack callBack;
    private String userName;
    private String password;

    /**
     * One flag per step; checkLoginSteps reports success only when all three are true at the same
     * time.
     */
    private Boolean SUCC_LOGIN_API = false;
    private Boolean SUCC_LOGIN_COOKIE = false;
    private Boolean SUCC_LOGIN_WebView = false;


    public LoginManager(Context context, LoginCallBack loginCallBack) {
        myContext = context;
        callBack = loginCallBack;
    }

    /* Runs the enabled login steps (API, cookie, WebView); a disabled step
      counts as already done. The callback reports success once all steps
      have finished.
     */
    public void loginWithUserPass(String userName, String pass, AdvancedWebView webView, Boolean useAPI, Boolean useCookie, Boolean useWebView) {
        // The flags are cleared first so that steps finished in a previous login do not count
        // toward this one.
        SUCC_LOGIN_API = false;
        SUCC_LOGIN_WebView = false;
        SUCC_LOGIN_COOKIE = false;
        this.userName = userName;
        this.password = pass;


        // Success is only ever reported from checkLoginSteps, which only step callbacks call, so
        // at least one step must be enabled for this login to report success.
        if (useAPI) {
            callLoginAPI(this.userName, pass);
        } else {
            SUCC_LOGIN_API = true;
        }
        if (useCookie) {
            callLoginForCookie(this.userName, pass);

        } else {
            SUCC_LOGIN_COOKIE = true;

        }

        if (useWebView) {
            callLoginOnWebView(webView, userName, pass);

        } else {
            SUCC_LOGIN_WebView = true;


        }

    }


    private void callLoginAPI(String uname, String password) {
        FetchData data = new FetchData(myContext);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                handleCallLoginAPI(result);
            }

            @Override
            public void onError(Exception error) {
                // A transport failure ends the API step with a server error, and its flag stays
                // false.
                callBack.onDone(CALLBACK_STATE_ERROR_SERVER_ERROR);
            }
        });
        AccountManagerLinkMaker linkMaker = new AccountManagerLinkMaker(myContext);

        data.excute(linkMaker.getLoginURL(), linkMaker.getLoginParms(uname, password));
    }

    private void handleCallLoginAPI(String result) {
        try {
            JSONObject j = new JSONObject(result);
            // The server's "error" value selects the outcome: 1 is success, while -2 and -3 map to
            // the invalid-user and invalid-password states. For example, {"error":-3} gives
            // CALLBACK_STATE_ERROR_INVALID_PASS, and 0 or any other value gives the server-error
            // state.
            if (j.getInt("error") == 1) {
                // This runs before anything is stored: if any key it reads is missing, the
                // JSONException falls to the catch below, so no preferences are written, the API
                // flag stays unset, and a server error is reported.
                saveLoginDataAutoFill(result);
                Pref pref = new Pref(myContext);
                pref.SetValue("pref_infologin2", result);
                pref.SetValue("pref_islogin2", true);
                pref.SetValue("pref_passlogin", password);
                pref.SetValue("pref_userlogin", userName);
                checkLoginSteps(STEP_LOGIN_API);
            } else if (j.getInt("error") == -2) {
                callBack.onDone(CALLBACK_STATE_ERROR_INVALID_USEER);

            } else if (j.getInt("error") == -3) {
                callBack.onDone(CALLBACK_STATE_ERROR_INVALID_PASS);
            } else {
                callBack.onDone(CALLBACK_STATE_ERROR_SERVER_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onDone(CALLBACK_STATE_ERROR_SERVER_ERROR);
        }
    }

    //  Just Run with handleCallLoginAPI
    private void saveLoginDataAutoFill(String jsonResult) throws JSONException {
        // Reads the reply's "meta" object and saves every key in it unchanged before writing the
        // fixed keys below.
        JSONObject jObj = new JSONObject(jsonResult);
        JSONObject jsonObject = jObj.getJSONObject("meta");
        AutoFillForm form = new AutoFillForm(myContext);
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();

            form.saveValueByKey(key, jsonObject.getString(key));
        }
        // These keys may overwrite values the loop just saved. Each getString throws if its key is
        // absent from "meta", which aborts the whole API step.
        form.saveValueByKey("user_login", jsonObject.getString("user_login"));
        form.saveValueByKey("user_email", jsonObject.getString("user_email"));
        form.saveValueByKey("user_url", jsonObject.getString("user_url"));
        form.saveValueByKey("display_name", jsonObject.getString("display_name"));
        form.saveValueByKey("first_name", jsonObject.getString("first_name"));
        form.saveValueByKey("last_name", jsonObject.getString("last_name"));
        form.saveValueByKey("billing_state", jsonObject.getString("billing_state"));
        form.saveValueByKey("billing_city", jsonObject.getString("billing_city"));
        form.saveValueByKey("billing_address_1", jsonObject.getString("billing_address_1"));
        form.saveValueByKey("billing_company", jsonObject.getString("billing_company"));
        form.saveValueByKey("billing_address_2", jsonObject.getString("billing_address_2"));
        form.saveValueByKey("billing_postcode", jsonObject.getString("billing_postcode"));
        form.saveValueByKey("billing_country", jsonObject.getString("billing_country"));
        form.saveValueByKey("billing_email", jsonObject.getString("billing_email"));
        form.saveValueByKey("billing_phone", jsonObject.getString("billing_phone"));
        // Shipping keys and unprefixed keys get the billing values. For example, a billing_city of
        // "X" ends up under billing_city, shipping_city and city.
        form.saveValueByKey("shipping_state", jsonObject.getString("billing_state"));
        form.saveValueByKey("shipping_city", jsonObject.getString("billing_city"));
        form.saveValueByKey("shipping_address_1", jsonObject.getString("billing_address_1"));
        form.saveValueByKey("shipping_company", jsonObject.getString("billing_company"));
        form.saveValueByKey("shipping_address_2", jsonObject.getString("billing_address_2"));
        form.saveValueByKey("shipping_postcode", jsonObject.getString("billing_postcode"));
        form.saveValueByKey("shipping_country", jsonObject.getString("billing_country"));
        form.saveValueByKey("shipping_email", jsonObject.getString("billing_email"));
        form.saveValueByKey("shipping_phone", jsonObject.getString("billing_phone"));
        form.saveValueByKey("state", jsonObject.getString("billing_state"));
        form.saveValueByKey("city", jsonObject.getString("billing_city"));
        form.saveValueByKey("address_1", jsonObject.getString("billing_address_1"));
        form.saveValueByKey("company", jsonObject.getString("billing_company"));
        form.saveValueByKey("address_2", jsonObject.getString("billing_address_2"));
        form.saveValueByKey("postcode", jsonObject.getString("billing_postcode"));
        form.saveValueByKey("country", jsonObject.getString("billing_country"));
        form.saveValueByKey("email", jsonObject.getString("billing_email"));
        form.saveValueByKey("phone", jsonObject.getString("billing_phone"));
    }

    private void callLoginForCookie(String userName, String password) {
        // Sets the fields to the same values loginWithUserPass already stored.
        this.password = password;
        this.userName = userName;
        FetchData data = new FetchData(myContext);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                // The reply body is ignored; any reply that reaches onDone counts as a finished
                // cookie step.
                checkLoginSteps(STEP_LOGIN_COOKIE);
            }

            @Override
            public void onError(Exception error) {
                callBack.onDone(CALLBACK_STATE_ERROR_SERVER_ERROR);
            }
        });
        AccountManagerLinkMaker linkMaker = new AccountManagerLinkMaker(myContext);
        // saveCoc is the one difference from the API step's request, which posts the same URL and
        // parameters.
        data.saveCoc = true;
        data.excute(linkMaker.getLoginURL(), linkMaker.getLoginParms(userName, password));
    }

    private void callLoginOnWebView(AdvancedWebView mWebView, String userName, String password) {
        AdvancedWebView.Listener listener = new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(String url) {
                mWebView.setListener((Activity) myContext, null); // the login page only: later pages of this WebView are no login
                // Cookies are synced before the step is marked done, so they are stored by the
                // time success can be reported.
                CookieSyncManager.getInstance().sync();
                checkLoginSteps(STEP_LOGIN_WebView);

                LogMonitor.L(myContext, "Message", "WebView Login OK ...");

            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // Any page error during the login load reports a server error, and the WebView
                // flag stays false.
                callBack.onDone(CALLBACK_STATE_ERROR_SERVER_ERROR);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

            }

            @Override
            public void onExternalPageRequest(String url) {

            }
        };
        // These settings are changed on the WebView passed in and stay changed after login.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The cast needs the context given to the constructor to be an Activity; any other Context
        // throws here.
        mWebView.setListener((Activity) myContext, listener);

        AccountManagerLinkMaker linkMaker = new AccountManagerLinkMaker(myContext);
        // Posts the login form in the page body; the listener is attached first so that this
        // page's finish is the one that counts.
        mWebView.postUrl(linkMaker.getLoginURL(), linkMaker.getWebViewLoginData(userName, password));
    }

    /**
     * A step id not listed below sets no flag, but the all-done check still runs.
     */
    private void checkLoginSteps(int step) {
        switch (step) {
            case STEP_LOGIN_API:
                SUCC_LOGIN_API = true;
                break;
            case STEP_LOGIN_COOKIE:
                SUCC_LOGIN_COOKIE = true;
                break;
            case STEP_LOGIN_WebView:
                SUCC_LOGIN_WebView = true;
                break;
        }

        // All three must be true, including steps marked done up front because they were disabled.
        if (SUCC_LOGIN_COOKIE && SUCC_LOGIN_WebView && SUCC_LOGIN_API) {
            sendBroadcast(ACTION_LOGIN_CHANGED);
            callBack.onDone(CALLBACK_STATE_SUCC);
        }
    }


    public void logout(AdvancedWebView webView) {
        String urlPage = AccountHandler.cat;
        // Database failures are swallowed so that the preferences and WebView are still logged
        // out.
        try {
            DataBase db = new DataBase(myContext);
            db.open();
            if (db.sbHandler().get_cat(urlPage)) {
                db.sbHandler().Delete_from_key(urlPage);
            }
            db.close();
        } catch (Exception e) {

        }


        // pref_is_logingoogle is read below but is not reset here.
        Pref pref = new Pref(myContext);
        pref.SetValue("pref_islogin2", false);
        pref.SetValue("pref_infologin2", "");
        pref.SetValue("pref_userlogin", "");
        pref.SetValue("pref_passlogin", "");

        //call logout on WebView
        AccountManagerLinkMaker linkMaker = new AccountManagerLinkMaker(myContext);
        String url = linkMaker.getWebViewLogoutURL();

        // Loading the logout page ends the site session in the WebView; the cookies are cleared
        // next.
        webView.loadUrl(url);


        pref.clearCookies();
        // For a Google login, the success callback waits for the Google sign-out to complete;
        // otherwise it is reported at once.
        boolean is_google = pref.GetValue("pref_is_logingoogle", false);
        if (is_google) {
            SignoutGoogle();
        } else {
            callBack.onDone(CALLBACK_STATE_SUCC);

        }
        // In the Google case this broadcast goes out now, and again when sign-out completes.
        sendBroadcast(ACTION_LOGIN_CHANGED);
    }

    private void SignoutGoogle() {
        App_Setting setting = new App_Setting(myContext);
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(setting.GetValue("woo2app_googleloginkey", ""))
                .requestEmail()
                .build();
        // The completion listener runs whether sign-out succeeds or fails, so success is reported
        // in both cases.
        GoogleSignIn.getClient(myContext, gso).signOut().addOnCompleteListener(task -> {

            sendBroadcast(ACTION_LOGIN_CHANGED);
            callBack.onDone(CALLBACK_STATE_SUCC);

        });

    }

    /**
     * Sends a plain Intent with only an action, which receivers registered for that action string
     * pick up.
     */
    private void sendBroadcast(String broadcastName) {
        Intent intent = new Intent(broadcastName);
        myContext.sendBroadcast(intent);
    }

    /**
     * state is one of the CALLBACK_STATE_ constants.
     */
    public interface LoginCallBack {
        void onDone(int state);
    }


}
