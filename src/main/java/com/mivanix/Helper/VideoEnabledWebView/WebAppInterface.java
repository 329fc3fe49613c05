package com.mivanix.Helper.VideoEnabledWebView;

import android.content.Context;

/** The JavaScript object "Android" of the app's web views; the pages call no method of it. */
public class WebAppInterface {

    public WebAppInterface(Context context) {
    }
}
