package com.mivanix.Helper.VideoEnabledWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView whose full-screen video VideoEnabledWebChromeClient shows. */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
