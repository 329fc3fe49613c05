package com.mivanix.FeaturesZone.UserAccount.Helper;

import android.content.Context;
import android.net.Uri;

import com.mivanix.API.LinkMaker;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/* The shop's account URLs: the login API, and the login / logout pages that set and end the site's session cookie. */
public class AccountManagerLinkMaker {

    private final Context context;

    public AccountManagerLinkMaker(Context context) {
        this.context = context;
    }

    public String getLoginURL() {
        return LinkMaker.GetUrlBase(context) + "/api/login";
    }

    public ArrayList<NameValuePair> getLoginParms(String user, String pass) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", user));
        params.add(new BasicNameValuePair("pass", pass));
        return params;
    }

    public String getWebViewLoginURL(String user, String pass) {
        return getLoginURL() + "?user=" + Uri.encode(user) + "&pass=" + Uri.encode(pass);
    }

    public String getWebViewLogoutURL() {
        return LinkMaker.GetUrlBase(context) + "/api/logout";
    }
}
