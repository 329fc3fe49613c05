package com.mivanix.FeaturesZone.UserAccount.Helper;

import android.content.Context;
import android.net.Uri;

import com.mivanix.API.LinkMaker;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/* The shop's account URLs: the login API, the login / logout pages that set and end the site's session cookie,
   register, edit and password change. */
public class AccountManagerLinkMaker {

    private final Context context;

    public AccountManagerLinkMaker(Context context) {
        this.context = context;
    }

    public String getLoginURL() {
        return LinkMaker.GetUrlBase(context) + "/api/login";
    }

    /**
     * Sent as form pairs in this order: user, then pass.
     */
    public ArrayList<NameValuePair> getLoginParms(String user, String pass) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", user));
        params.add(new BasicNameValuePair("pass", pass));
        return params;
    }

    // the body the login page is POSTed with: user and pass stay out of the URL (logs, history)
    public byte[] getWebViewLoginData(String user, String pass) {
        // Uri.encode escapes "&" and "=", so a password like "a&b" is sent as "a%26b" and stays
        // one field.
        return ("user=" + Uri.encode(user) + "&pass=" + Uri.encode(pass)).getBytes(StandardCharsets.UTF_8);
    }

    public String getWebViewLogoutURL() {
        return LinkMaker.GetUrlBase(context) + "/api/logout";
    }

    // POST: the register form's fields
    public String getRegisterURL() {
        return LinkMaker.GetUrlBase(context) + "/api/register";
    }

    // POST: user, pass and the changed fields; answers as the login does
    public String getEditCustomerURL() {
        return LinkMaker.GetUrlBase(context) + "/api/edit_customer";
    }

    public String getChangePasswordURL() {
        return LinkMaker.GetUrlBase(context) + "/api/change_password";
    }

    public ArrayList<NameValuePair> getChangePasswordParms(String user, String pass, String newPass) {
        // Built on the login pairs, so the order is user, pass, new_pass.
        ArrayList<NameValuePair> params = getLoginParms(user, pass);
        params.add(new BasicNameValuePair("new_pass", newPass));
        return params;
    }
}
