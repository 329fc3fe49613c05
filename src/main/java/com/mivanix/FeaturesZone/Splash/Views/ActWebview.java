/*
 * Shows a URL passed in the launching Intent inside an AdvancedWebView under a themed top bar, or
 * hands the URL to an external browser when BaseUrlExternal flags it as external. onCreate reads
 * theme colours through Pref, builds the bar in findView, wires its buttons in listener,
 * configures the web view in prepareWebView, then routes the URL through prepareURL.
 * MyWebViewClient sends every later in-page navigation back through prepareURL as well. The web
 * view field is shared by all lifecycle callbacks, which forward resume, pause and activity
 * results to it. Most exit paths set result code 1 with the original intent before closing.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Splash.Helper.BaseUrlExternal;
import com.mivanix.Helper.VideoEnabledWebView.VideoEnabledWebChromeClient_AdvanveWebview;
import com.mivanix.Helper.VideoEnabledWebView.WebAppInterface;
import com.senfsaz.R;

import im.delight.android.webview.AdvancedWebView;

public class ActWebview extends AppCompatActivity {

    /**
     * Intent extra key holding the URL to open; onCreate, findView and onBackPressed all read it
     * directly, so the launcher is expected to always supply it.
     */
    public static final String Ext_Url = "url_link";

    App_Setting setting;
    private AdvancedWebView WebView;
    private ProgressBar progressBar;
    /**
     * Time in milliseconds of the last back press that did not close the activity; 0 means none
     * yet, so the first press always falls through to normal back handling.
     */
    private long backClickTime = 0;
    /**
     * Context returned by MyDirection.Init, used instead of the activity for preferences, settings
     * and ActionManager.
     */
    private Context context;
    private Pref pref;
    private VideoEnabledWebChromeClient_AdvanveWebview webChromeClient;
    private LinearLayout Ln_Back, Ln_Exite, Ln_Share, Ln_intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The direction-aware context is built first so that Pref and App_Setting below read
        // through it.
        MyDirection myDirection = new MyDirection(getBaseContext());
        context = myDirection.Init();
        pref = new Pref(context);

        setting = new App_Setting(context);
        Window window = this.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawing system bar backgrounds must be enabled for setStatusBarColor to take effect;
            // the stored colour is a hex string without '#', so '#' is prepended before parsing.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark status bar icons are requested only on API 23 and above, and only when the
                // stored colour counts as light, so the icons stay readable.
                if (App_Setting.ColorStatusbarIsLight(context)) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }

        setContentView(R.layout.act_webview);
        // The layout direction from MyDirection, for example right-to-left, is applied to the
        // whole window.
        this.getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        // findView must run before listener and prepareWebView, because it assigns the bar views
        // and the WebView field that those methods use.
        findView();
        listener();

        Bundle Bundle = getIntent().getExtras();
        String URL = Bundle.getString(Ext_Url);


        // The web view is configured fully before the first load, so the clients, listener and
        // settings apply to the initial page.
        prepareWebView();
        prepareURL(URL);


        GetPermisionNotification();
    }

    /**
     * Routes a URL either to the external browser through ActionManager or into this web view,
     * depending on BaseUrlExternal; it handles both the initial URL and every navigation caught by
     * MyWebViewClient, so a link judged external never loads inside this activity.
     */
    private void prepareURL(String Url) {

        BaseUrlExternal baseUrlExternal = new BaseUrlExternal(context);
        if (baseUrlExternal.IsChackExternalLink(Url)) {
            new ActionManager(context).goExternalBrowserWithUrl(Url);
        } else {
            WebView.loadUrl(Url);
        }
    }

    private void prepareWebView() {

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        //noinspection all
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // The two layouts and the loading view are handed to the chrome client together with the
        // web view; its fullscreen toggle callback is set below, before the client is installed.
        webChromeClient = new VideoEnabledWebChromeClient_AdvanveWebview(nonVideoLayout, videoLayout, loadingView, WebView)
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        };

        // Downloads reported through this listener go to whichever app handles ACTION_VIEW for the
        // URL; startActivity throws ActivityNotFoundException if no app can handle it.
        WebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient_AdvanveWebview.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Rotate freely and hide system UI while a video is fullscreen
                if (fullscreen) {
                    ActWebview.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    {

                        WindowManager.LayoutParams attrs = ActWebview.this.getWindow().getAttributes();
                        // The flags are ORed into the existing window attributes, so other flags
                        // are kept; FLAG_KEEP_SCREEN_ON stops the screen from sleeping while the
                        // video plays.
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        ActWebview.this.getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            //noinspection all
                            ActWebview.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    }
                } else {
                    // Leaving fullscreen locks the activity back to portrait and clears both flags
                    // with AND-NOT, leaving the other flags untouched.
                    ActWebview.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    {
                        WindowManager.LayoutParams attrs = ActWebview.this.getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        ActWebview.this.getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            //noinspection all
                            ActWebview.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                }
            }
        });
        WebView.setWebChromeClient(webChromeClient);

        // Exposes WebAppInterface to page JavaScript as the global object "Android"; every page
        // loaded in this view, including later navigations, can reach it.
        WebView.addJavascriptInterface(new WebAppInterface(this), "Android");
        // Page start, finish and error events are ignored here, while download requests and pages
        // the library treats as external are both sent to the external browser.
        WebView.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(String url) {
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

                new ActionManager(context).goExternalBrowserWithUrl(url);

            }

            @Override
            public void onExternalPageRequest(String url) {

                new ActionManager(context).goExternalBrowserWithUrl(url);

            }
        });
        // MyWebViewClient intercepts navigations so that each URL goes through prepareURL.
        WebView.setWebViewClient(new MyWebViewClient());


        WebSettings mWebSetting = WebView.getSettings();
        // JavaScript must stay on for the "Android" interface above to be reachable from the page.
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setDomStorageEnabled(true);

        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setPluginState(WebSettings.PluginState.ON);
        mWebSetting.setAllowFileAccess(true);
        mWebSetting.setAllowContentAccess(true);
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebSetting.setDefaultTextEncodingName("utf-8");
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Media may start playing without a user tap, which lets embedded videos autoplay.
        mWebSetting.setMediaPlaybackRequiresUserGesture(false);
        mWebSetting.setSaveFormData(true);

        mWebSetting.setDatabaseEnabled(true);

        mWebSetting.setUseWideViewPort(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP subresources on HTTPS pages are blocked.
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


    }

    /**
     * Back behaves like the system back key, including the double-press exit; Exit finishes with
     * result 1; Share sends the current page URL as plain text through a chooser; the last button
     * opens the current page in the external browser.
     */
    private void listener() {

        Ln_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Ln_Exite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 1 is set with the original intent here as on the other exit paths,
                // so the caller sees the same result whichever way the user leaves.
                setResult(1, getIntent());
                finish();
            }
        });

        Ln_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, WebView.getUrl());
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_link)));
            }
        });

        Ln_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new ActionManager(context).goExternalBrowserWithUrl(WebView.getUrl());
            }
        });


    }

    /**
     * Colours come from Pref as hex strings without '#', with the given default used when a key is
     * missing; all bar text and icons share COLOR_GENERAL_ACTIONBAR_TXT.
     */
    private void findView() {
        Typeface TF = Pref.GetFontApp(getBaseContext());
        Typeface FontIcon = Pref.GetFontAwesome(ActWebview.this);

        RelativeLayout RL_bar = findViewById(R.id.bar);
        RL_bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        Ln_Back = findViewById(R.id.bar_rl_back);
        Ln_Share = findViewById(R.id.bar_rl_share);
        Ln_intent = findViewById(R.id.bar_rl_intent);
        Ln_Exite = findViewById(R.id.bar_rl_exit);


        // A true value for this key, which is also the default, shows the bar; false hides it.
        if (setting.GetValue("DISABLE_ACTIONBAR_WEBVIEW", true)) {
            RL_bar.setVisibility(View.VISIBLE);
        } else {
            RL_bar.setVisibility(View.GONE);
        }

        if (setting.GetValue("BTN_EXIT_ACTIONBAR_WEBVIEW", true)) {
            Ln_Exite.setVisibility(View.VISIBLE);
        } else {
            Ln_Exite.setVisibility(View.GONE);
        }

        TextView txt_back = findViewById(R.id.bar_txt_back);
        TextView img_back = findViewById(R.id.bar_img_back);
        // The icon TextViews use the FontAwesome typeface so that their text renders as glyphs.
        img_back.setTypeface(FontIcon);



        TextView img_Share = findViewById(R.id.bar_img_share);
        img_Share.setTypeface(FontIcon);


        TextView img_intent = findViewById(R.id.bar_img_intent);
        img_intent.setTypeface(FontIcon);

        TextView img_exit = findViewById(R.id.bar_img_exit);
        img_exit.setTypeface(FontIcon);


        txt_back.setTypeface(TF);

        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_Share.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_intent.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_exit.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        Bundle Bundle = getIntent().getExtras();
        String URL = Bundle.getString(Ext_Url);
        // Payment pages, recognised by "GET_orderpay" anywhere in the initial URL, hide the share
        // button; onBackPressed uses the same test.
        if (URL.contains("GET_orderpay")) {
            Ln_Share.setVisibility(View.GONE);
        }

        // The web view field is assigned here, last; prepareWebView and every lifecycle override
        // depend on it.
        WebView = findViewById(R.id.actWebview);

    }


    @Override
    protected void onDestroy() {
        // The web view is released only when it was found, and result 1 is set as on the other
        // exit paths.
        if (WebView != null) {
            WebView.getSettings().setBuiltInZoomControls(true);
            WebView.destroy();
        }

        setResult(1, getIntent());
        finish();
        super.onDestroy();

    }

    /**
     * Because shouldOverrideUrlLoading always returns true, the web view never loads a navigated
     * URL by itself; prepareURL decides whether to call loadUrl or send the URL out. The other
     * overrides only call super.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            prepareURL(url);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded after super and pause before super, so the web view runs only while
        // the activity is in the foreground.
        WebView.onResume();

    }

    @Override
    protected void onPause() {
        WebView.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are passed on to the web view, so requests it started from this activity receive
        // their answer.
        WebView.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * On API S_V2 and above, checks POST_NOTIFICATIONS and, if it is missing, registers a launcher
     * and asks for it; the result callback is empty, so the page works whether or not permission
     * is granted. registerForActivityResult is allowed here only because this runs from onCreate,
     * before the activity is started.
     */
    private void GetPermisionNotification() {

        // Ask for the notification permission when it is not yet granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                ActivityResultLauncher<String> requestPermissionLauncher =
                        registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                        });

                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }


    }


    @Override
    public void onBackPressed() {
        // A second press within 1500 ms of the previous handled press closes the activity
        // regardless of history. Example: a press at t=10000 navigates back and stores 10000; a
        // press at t=11200 gives 1200 < 1500 and finishes; a press at t=12000 instead would just
        // navigate again.
        if (System.currentTimeMillis() - backClickTime < 1500) {
            //close this Activity
            setResult(1, getIntent());
            finish();
            return;
        }

        // The time is stored before the branches, so any handled press opens a new 1500 ms window.
        backClickTime = System.currentTimeMillis();

        if (WebView != null) {
            // Payment URLs skip the web history and always leave; other pages step back through
            // the history until none is left, then leave with result 1.
            if (getIntent().getExtras().getString(Ext_Url).contains("GET_orderpay")) {

                setResult(1, getIntent());
                super.onBackPressed();

            } else {
                if (WebView.canGoBack()) {
                    WebView.onBackPressed();
                } else {
                    setResult(1, getIntent());
                    super.onBackPressed();
                }
            }
        } else {
            setResult(1, getIntent());
            super.onBackPressed();
        }


    }
}
