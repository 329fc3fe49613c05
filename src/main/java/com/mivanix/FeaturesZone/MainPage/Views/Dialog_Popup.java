/*
 * Shows a given HTML fragment in a WebView inside a material dialog that a touch outside closes.
 * onCreate wraps the fragment with HTMLBuilder using the activity's layout direction, the app font
 * name and size "13", then loads the result. Links the user follows inside the page are not opened
 * in place but handed to ActionManager.goWebViewWithUrl for the host activity.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.Helper.HTMLBuilder;
import com.rey.material.app.Dialog;
import com.senfsaz.R;

public class Dialog_Popup  extends Dialog {

    private WebView WebView;
    private String VALUE;
    /**
     * Private, so every instance is made through the two-argument constructor, which also stores
     * the activity that direction, font and link handling need.
     */
    private Dialog_Popup(Context context){
        super(context);
    }
    private Activity activity;
    public Dialog_Popup(Activity activity,String value){
        this(activity);
        this.VALUE=value;
        this.activity=activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_layout);
        findView();
        setCanceledOnTouchOutside(true);
        MyDirection Mydirection=new MyDirection(activity);

        // The HTML is built in onCreate, after findView, so the WebView already exists and has its
        // settings when the data is loaded.
        String  HTML = HTMLBuilder.SetFontHtml(Mydirection.GetLayoutDirection(),
                    Pref.GetNameFontApp(activity),
                    VALUE, "13");
        WebView.loadDataWithBaseURL("", HTML, "text/html", "utf-8", "");


    }

    private void findView() {
        WebView= findViewById(R.id.popup_content);
        WebSettings webset=WebView.getSettings();
        // JavaScript is enabled for the displayed HTML, and UTF-8 matches the encoding passed to
        // loadDataWithBaseURL.
        webset.setJavaScriptEnabled(true);
        webset.setDefaultTextEncodingName("utf-8");
        WebView.setHorizontalScrollBarEnabled(false);
        WebView.setVerticalScrollBarEnabled(false);
        WebView.setWebViewClient(new MyWebViewClient());
    }


    /**
     * Every link the page tries to open is routed through ActionManager for the stored activity,
     * instead of navigating inside the popup.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ActionManager actionm=new ActionManager(activity);
            actionm.goWebViewWithUrl(url);
            // Returning true tells the WebView that the URL was handled, so it does not load it
            // itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }
}
