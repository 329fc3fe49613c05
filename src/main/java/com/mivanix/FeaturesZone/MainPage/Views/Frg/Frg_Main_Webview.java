/*
 * Hosts a web page inside an AdvancedWebView. The page's URL and a tab type come from the fragment
 * arguments. onCreateView themes the action bar from stored preferences and, for the home tab
 * only, builds the bar and drawers through the inherited Page methods. It then configures the web
 * view and sends the first URL through prepareURL. Every later in-page navigation also goes
 * through prepareURL, which either loads the URL in place or opens it in an external browser. The
 * lifecycle and activity-result callbacks are forwarded to the web view.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.CircularTextView;
import com.mivanix.CustomViewes.materialmenu.MaterialMenuView;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Page.Page;
import com.mivanix.FeaturesZone.MultiDomain.Objects.Obj_SubDomain;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenu;
import com.mivanix.FeaturesZone.PageBuilder.Menu.PBSlideMenu;
import com.mivanix.FeaturesZone.Splash.Helper.BaseUrlExternal;
import com.mivanix.FeaturesZone.Tabbar.TabbarModel;
import com.mivanix.Helper.VideoEnabledWebView.VideoEnabledWebChromeClient_AdvanveWebview;
import com.mivanix.Helper.VideoEnabledWebView.WebAppInterface;
import com.senfsaz.R;

import im.delight.android.webview.AdvancedWebView;

@SuppressWarnings("deprecation")
public class Frg_Main_Webview extends Page {
    private Pref pref;
    App_Setting setting;
    /**
     * Both values are read back from the arguments bundle in onCreateView; type decides whether
     * the home-page chrome, menus and login check are used.
     */
    private String url, type;
    private View view;
    private Context context;
    private DrawerLayout drawerlayout;
    private RelativeLayout rlLeftMenuContainer;
    private RelativeLayout rlRightMenuContainer;
    private LinearLayout abllLeft;
    private LinearLayout abllCenter;
    private LinearLayout abllRight;
    private LinearLayout llLeftMenuButton;
    private LinearLayout llRightMenuButton;
    private AppBarLayout barLayout;
    /**
     * The field name is the same as the android.webkit.WebView type, but in type positions (such
     * as the parameters in MyWebViewClient) Java still resolves the name to the class.
     */
    private AdvancedWebView WebView;
    private VideoEnabledWebChromeClient_AdvanveWebview webChromeClient;
    private RelativeLayout Rl_Bar, btn_buy;
    private LinearLayout btn_find;
    private TextView txt_NameApp, ico_buy, ico_search;
    private Typeface Iconfont, FontApp;
    private CircularTextView txt_countbuy;
    private MyDirection dir;
    public static Frg_Main_Webview newInstance(String Url, String Type) {
        return new Frg_Main_Webview(Url, Type);
    }

    /**
     * The framework re-creates fragments through this no-arg constructor and then restores the
     * arguments bundle, so url and type still reach onCreateView.
     */
    public Frg_Main_Webview() {
    }

    /**
     * The values go into the arguments bundle instead of fields so that they survive re-creation;
     * the keys "url" and "type" must match the ones read in onCreateView.
     */
    public Frg_Main_Webview(String Url, String Type) {
        Bundle args = new Bundle();
        args.putString("url", Url);
        args.putString("type", Type);
        setArguments(args);
    }

    public AdvancedWebView getWebView() {
        return WebView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: arguments must be set, and type must be non-null, because equals is called
        // on it below and again in onResume.
        url = getArguments().getString("url");
        type = getArguments().getString("type");
        view = inflater.inflate(R.layout.frg_webview, container, false);
        dir = new MyDirection(getActivity());
        // The Context returned by dir.Init() is kept and passed to Pref, App_Setting and the
        // ActionManager calls, so it must be assigned before findView runs.
        context = dir.Init();
        pref = new Pref(context);
        setting = new App_Setting(context);
        // The layout direction is applied to the whole activity window, not just to this
        // fragment's view.
        getActivity().getWindow().getDecorView().setLayoutDirection(dir.GetLayoutDirection());

        // findView must run before buildPage, listener and prepareWebView, because all three use
        // the views it assigns.
        findView();

        if (type.equals(TabbarModel.Action_HOME)) buildPage();
        else barLayout.setVisibility(View.GONE);

        listener();

        // The web view is configured before the first load so that its clients, listener and
        // settings already apply to the initial page.
        prepareWebView();
        prepareURL(this.url);
        return view;
    }

    private void buildPage() {
        setup(null, null);
        initActionBar(abllLeft, abllCenter, abllRight);
        initDrawerViews(drawerlayout, rlLeftMenuContainer, rlRightMenuContainer);
    }

    /**
     * The single routing point for the initial URL and every navigation caught by MyWebViewClient:
     * a URL that BaseUrlExternal flags as external is handed to the external browser, and any
     * other URL is loaded in this web view.
     */
    private void prepareURL(String URL) {
        BaseUrlExternal objBaseUrlExternal = new BaseUrlExternal(context);
        if (objBaseUrlExternal.IsChackExternalLink(URL)) {
            ActionManager a = new ActionManager(context);
            a.goExternalBrowserWithUrl(URL);
        } else {
            WebView.loadUrl(URL);
        }
    }

    @SuppressWarnings("deprecation")
    private void prepareWebView() {
        // These two containers let the chrome client swap the page for a fullscreen video; the
        // loading view is inflated with no parent because the client attaches it itself.
        View nonVideoLayout = view.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = view.findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient_AdvanveWebview(nonVideoLayout, videoLayout, loadingView, WebView) {
            // Progress updates are ignored on purpose, so no progress indicator is driven from
            // here.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        WebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The download URL is handed to whichever app handles ACTION_VIEW; startActivity
                // throws ActivityNotFoundException if no app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient_AdvanveWebview.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen frees the orientation to the sensor, ORs in the fullscreen
                // and keep-screen-on flags, and dims the system bars; leaving does the reverse,
                // clearing the same two bits with AND NOT.
                if (fullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    // Leaving fullscreen always locks the screen to portrait rather than restoring
                    // the previous orientation.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            }
        });
        WebView.setWebChromeClient(webChromeClient);
        // Add javascript interface
        WebView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        WebView.setListener(getActivity(), new AdvancedWebView.Listener() {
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
                // Downloads and external page requests reported by AdvancedWebView both leave the
                // app through the external browser instead of being handled in place.
                ActionManager a = new ActionManager(context);
                a.goExternalBrowserWithUrl(url);
            }

            @Override
            public void onExternalPageRequest(String url) {
                ActionManager a = new ActionManager(context);
                a.goExternalBrowserWithUrl(url);
            }
        });

        WebView.setWebViewClient(new MyWebViewClient());
        // JavaScript, DOM storage, database storage and saved form data are enabled; wide viewport
        // plus overview mode makes the page fit the screen width, and media may play without a
        // user gesture.
        WebSettings webSettings = WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setAllowFileAccess(true);

        webSettings.setAllowContentAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setSaveFormData(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setUseWideViewPort(true);

        // On API 21 and above, an HTTPS page will not load any HTTP subresources; this setting is
        // not available on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    private void listener() {
        // The cart and search buttons open app screens through ActionManager, while the two bar
        // buttons toggle the drawers through the Page methods.
        btn_buy.setOnClickListener(v -> {
            ActionManager a = new ActionManager(getActivity());
            a.goShoppingCard();
        });
        btn_find.setOnClickListener(v -> {
            ActionManager a = new ActionManager(getActivity());
            a.goSearchProduct();
        });

        llLeftMenuButton.setOnClickListener(v -> toogleLeftView());

        llRightMenuButton.setOnClickListener(v -> toogleRightView());
    }

    private void findView() {
        Iconfont = Pref.GetFontAwesome(context);
        FontApp = Pref.GetFontApp(context);


        Rl_Bar = view.findViewById(R.id.bar);
        // Stored colours are hex strings without the '#', so "f5363e" becomes "#f5363e";
        // Color.parseColor throws IllegalArgumentException if a stored value is malformed.
        Rl_Bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        barLayout = view.findViewById(R.id.action_bar_bar);
        barLayout.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        txt_countbuy = view.findViewById(R.id.bar_txt_countbuy);
        // The badge's stroke and text use the action-bar background colour; its fill ends up as
        // the action-bar text colour, because the later setSolidColor call replaces white.
        txt_countbuy.setStrokeWidth(2);
        txt_countbuy.setSolidColor("#ffffff");
        txt_countbuy.setTypeface(FontApp);
        txt_countbuy.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_countbuy.setStrokeColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        txt_countbuy.setSolidColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));

        drawerlayout = view.findViewById(R.id.main_drawer_layout);
        btn_buy = (view.findViewById(R.id.bar_rl_buy));
        btn_find = (view.findViewById(R.id.bar_rl_search));

        txt_NameApp = (view.findViewById(R.id.bar_txt_name));

        abllLeft = view.findViewById(R.id.bar_ll_left);
        abllCenter = view.findViewById(R.id.bar_ll_center);
        abllRight = view.findViewById(R.id.bar_ll_right);

        rlRightMenuContainer = view.findViewById(R.id.frg_webview_rl_right_menu_container);
        rlLeftMenuContainer = view.findViewById(R.id.frg_webview_rl_left_menu_container);

        llLeftMenuButton = view.findViewById(R.id.bar_rl_menu_lefti);
        llRightMenuButton = view.findViewById(R.id.bar_rl_menu_righti);

        WebView = view.findViewById(R.id.actWebview);

        txt_NameApp.setTypeface(FontApp);
        // The displayed app name is derived from the stored subdomain URL, which defaults to an
        // empty string when none is saved.
        String NameApp = Obj_SubDomain.GetNameSubDomain(pref.GetValue("subdomain_url", ""), context);
        txt_NameApp.setText(NameApp);

        btn_buy = (view.findViewById(R.id.bar_rl_buy));
        btn_find = (view.findViewById(R.id.bar_rl_search));
        // Under the T1 navigation-button setting, the cart and search buttons are hidden from the
        // bar.
        if (setting.GetValue("NAVIGATION_BUTTON", App_Setting.MAIN_NAVIGATION_BUTTON_DEFULT) == App_Setting.MAIN_NAVIGATION_BUTTON_T1) {
            btn_find.setVisibility(View.GONE);
            btn_buy.setVisibility(View.GONE);
        }

        ico_buy = (view.findViewById(R.id.bar_img_buy));
        ico_search = (view.findViewById(R.id.bar_img_search));
        ico_buy.setTypeface(Iconfont);
        ico_search.setTypeface(Iconfont);
        ico_buy.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        ico_search.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        // Both drawer menu icons are tinted with the action-bar text colour so they match the cart
        // and search icons.
        MaterialMenuView materialMenuView = view.findViewById(R.id.bar_material_menu_button_left);
        materialMenuView.setColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        MaterialMenuView materialMenuView2 = view.findViewById(R.id.bar_material_menu_button_right);
        materialMenuView2.setColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where the view was never inflated; destroy releases the
        // web view together with its view hierarchy.
        if (WebView != null) {
            WebView.getSettings().setBuiltInZoomControls(true);
            WebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Assumes onCreateView has already assigned WebView. On the home tab, every resume
        // rebuilds the menu buttons, closes both drawers and re-checks whether a login is
        // required.
        WebView.onResume();
        if(type.equals(TabbarModel.Action_HOME)) {
            buildMenu(llLeftMenuButton, llRightMenuButton);
            drawerlayout.closeDrawer(rlRightMenuContainer);
            drawerlayout.closeDrawer(rlLeftMenuContainer);
            checkLoginRequired();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        WebView.onPause();
        super.onPause();
    }

    public void onback() {
        // The activity must call this itself for back presses; the boolean that onBackPressed
        // returns is not passed on.
        WebView.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Activity results are forwarded so the web view can receive the results of activities it
        // started.
        WebView.onActivityResult(requestCode, resultCode, intent);
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Returning true means the WebView never follows a link on its own. For example, a tapped
         * link to an external host opens the browser, while any other link is loaded again through
         * loadUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            prepareURL(url);
            return true;
        }

        /**
         * These overrides only call the superclass and add no behaviour.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    private void checkLoginRequired() {
        // Sends the user to the customer login screen when the app requires login and the stored
        // login flag is false; because this runs on every home resume, returning without logging
        // in triggers the redirect again.
        if (setting.GetValue("ENTER_WITH_LOGIN", false)
                && !pref.GetValue("pref_islogin2", false)) {
            ActionManager actionManager = new ActionManager(getActivity());
            actionManager.goCustomerLogin();
        }
    }
}
