/*
 * Adapts VideoEnabledWebChromeClient to an AdvancedWebView; the constructor only forwards the
 * non-video layout, video layout, loading view and web view to the parent, adding no behaviour.
 */
package com.mivanix.Helper.VideoEnabledWebView;

import android.view.View;
import android.view.ViewGroup;

import im.delight.android.webview.AdvancedWebView;

/** VideoEnabledWebChromeClient for an AdvancedWebView. */
public class VideoEnabledWebChromeClient_AdvanveWebview extends VideoEnabledWebChromeClient {

    public VideoEnabledWebChromeClient_AdvanveWebview(View nonVideoLayout, ViewGroup videoLayout, View loadingView, AdvancedWebView webView) {
        super(nonVideoLayout, videoLayout, loadingView, webView);
    }
}
