/*
 * Shows a product in a bottom sheet with two tabs: its HTML description in a video-capable
 * WebView, and a list of its visible attributes. The product and the starting tab travel through
 * the fragment arguments as a JSON string and an int. setupDialog rebuilds the product from that
 * string, inflates and binds the layout, then builds the pager. The pager's pages are filled from
 * objProduct, so the product must be parsed before the pager is created. Links tapped in the
 * description open in a custom tab, and downloads are handed to an ACTION_VIEW intent.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import biz.laenger.android.vpbs.BottomSheetUtils;
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductAttributes;
import com.mivanix.FeaturesZone.WebBrowser.Helper.CustomTabActivityHelper;
import com.mivanix.Helper.HTMLBuilder;
import com.mivanix.Helper.VideoEnabledWebView.VideoEnabledWebChromeClient;
import com.mivanix.Helper.VideoEnabledWebView.VideoEnabledWebView;
import com.mivanix.Helper.VideoEnabledWebView.WebAppInterface;
import com.senfsaz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_description_product extends ViewPagerBottomSheetDialogFragment {
    @BindView(R.id.bottom_sheet_toolbar)
    Toolbar bottomSheetToolbar;
    @BindView(R.id.bottom_sheet_tabs)
    TabLayout bottomSheetTabLayout;
    @BindView(R.id.bottom_sheet_viewpager)
    ViewPager bottomSheetViewPager;

    //---------- variables
    ObjProduct objProduct;
    Typeface TF;
    int pos;
    //description
    private VideoEnabledWebView WebView;
    private VideoEnabledWebChromeClient webChromeClient;
    //attribute
    LinearLayout lnmain;
    //----------------------------
    MyDirection dir;
    /**
     * No-argument constructor the framework uses when it recreates the fragment; all state then
     * comes from the arguments Bundle.
     */
    public Dialog_description_product() {
    }

    /**
     * Serialises the product to a JSON string so it fits in the arguments Bundle. If GetProduct
     * throws, the "product" key is never written, while "pos" is still stored.
     */
    public Dialog_description_product(ObjProduct objProduct, int pos) {
        Bundle args = new Bundle();
        try {
            args.putString("product", ObjProduct.GetProduct(objProduct).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        args.putInt("pos", pos);
        setArguments(args);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        try {
            // Rebuilds the product from the argument string; on a JSONException the trace is
            // printed and objProduct is not assigned here.
            objProduct = ObjProduct.GetProduct(new JSONObject(getArguments().getString("product")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pos = getArguments().getInt("pos");
        Pref mpref=new Pref(getContext());
        dir=new MyDirection(getContext());
        TF= Pref.GetFontApp(getContext());

        // The inflated view is bound before setupViewPager because the pager, tabs and toolbar
        // fields are only filled by ButterKnife.bind.
        View contentView = View.inflate(getContext(), R.layout.dlg_description_product, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        setupViewPager();
        // Runs after setupViewPager so the tab views created by setupWithViewPager already exist
        // to be restyled.
        Dialog_description_product.changeTabsFont(getContext(),bottomSheetTabLayout);
        Pref.SetFontView(getContext(),bottomSheetViewPager);
        // Stored colours are hex digits without '#', so the prefix is added; with the default the
        // toolbar gets #1aac1a.
        bottomSheetToolbar.setBackgroundColor(Color.parseColor("#"+mpref.GetValue("COLOR_ADDCARD_BG","1aac1a")));
        // Restyles every direct TextView child of the toolbar; the title set in setupViewPager is
        // among them, which is why this loop comes after that call.
        int ToolbarCNT = bottomSheetToolbar.getChildCount();
        for (int i = 0; i < ToolbarCNT; i++) {
            View tempView = bottomSheetToolbar.getChildAt(i);
            if(tempView instanceof TextView){
                TextView tempTxt = (TextView) tempView;
                tempTxt.setTypeface(Pref.GetFontApp(getContext()),Typeface.BOLD);
                tempTxt.setTextColor(Color.parseColor("#"+mpref.GetValue("COLOR_ADDCARD_TEXT","ffffff")));
                tempTxt.setTextSize(14);
            }
        }
    }
    private void setupViewPager() {
        bottomSheetToolbar.setTitle(R.string.product_info);
        // With two pages and a limit of 1, both pages stay instantiated, so the WebView is not
        // rebuilt when the user switches tabs.
        bottomSheetViewPager.setOffscreenPageLimit(1);
        bottomSheetViewPager.setAdapter(new SimplePagerAdapter(getContext()));
        // Opens on tab pos: 0 is the description and 1 is the attributes.
        bottomSheetViewPager.setCurrentItem(pos);
        bottomSheetTabLayout.setupWithViewPager(bottomSheetViewPager);
        BottomSheetUtils.setupViewPager(bottomSheetViewPager);
        bottomSheetTabLayout.setTabTextColors(Color.RED, Color.GRAY);
        bottomSheetTabLayout.setSelectedTabIndicatorColor(Color.RED);
        // This last setTabTextColors call decides the result: dark_gray for unselected tabs and
        // red for the selected one.
        bottomSheetTabLayout.setTabTextColors(
                getContext().getResources().getColor(R.color.dark_gray),Color.RED);
    }
    /**
     * Always reports two pages and returns each inflated page view itself as the page key, which
     * is why isViewFromObject compares by identity and destroyItem casts the key back to a View.
     */
    class SimplePagerAdapter extends PagerAdapter {
        private final Context context;

        SimplePagerAdapter(Context context) {
            this.context = context;
        }
        @Override
        public boolean isViewFromObject(View v, Object o) {
            return o == v;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position==0)
                return context.getResources().getString(R.string.product_title_des);
            else
                return context.getResources().getString(R.string.product_attribute);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 builds the description page; any other position builds the attributes
            // page.
            if(position==0)
            {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_description, container, false);
                contentview_description(view);
                container.addView(view);
                return view;
            }
            else
            {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_attribute, container, false);
                contentview_attribute(view);
                container.addView(view);
                return view;
            }

        }


    }

    /**
     * Expects the TabLayout's first child to be a ViewGroup holding one ViewGroup per tab, and
     * gives the app font to each TextView inside those tabs. If the layout differs from that
     * shape, the casts throw ClassCastException.
     */
    public static void changeTabsFont(Context context,TabLayout mTabLayout) {
        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        // change background color
        mTabLayout.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if(tabViewChild instanceof TextView){
                    ((TextView)tabViewChild).setTypeface(Pref.GetFontApp(context));
                }
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------

    void contentview_description(View view)
    {
        // The WebView field must be assigned before InitVideoEnable, which attaches its clients
        // and listeners to this instance.
        WebView = view.findViewById(R.id.act_product_content);
        InitVideoEnable(view);
        WebSettings webSettings = WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSaveFormData(true);
        webSettings.setDatabaseEnabled(true);
        WebView.setWebViewClient(new MyWebViewClient());
        // Builds the page from the product description, passing the current layout direction, the
        // app font name and the size string "13".
        String html = HTMLBuilder.SetFontHtml(dir.GetLayoutDirection()
                ,Pref.GetNameFontApp(getContext())
                , objProduct.description
                , "13"
        );
        // Loads the built HTML from a string, using empty base and history URLs.
        WebView.loadDataWithBaseURL("",html,"text/html","utf-8","");
    }
    /**
     * Wires the video-capable chrome client between the normal layout, the full-screen video
     * container and a loading view, and installs a download handler and the JavaScript bridge.
     */
    private void InitVideoEnable(View view) {
        View nonVideoLayout = view.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = view.findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // onProgressChanged is overridden with an empty body, so progress updates do nothing here.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, WebView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        // Each download URL is handed to an ACTION_VIEW intent. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        WebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Entering full screen frees the orientation to the sensor and ORs in the
                // fullscreen and keep-screen-on flags. Leaving full screen clears both flags with
                // AND-NOT and locks portrait. Both branches need the fragment to still be
                // attached, because getActivity() is used.
                if (fullscreen)
                {
                    // Работаем над полноэкранном режиме
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                else
                {
                    // Вернуться из полноэкранного режима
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
        WebView.setNestedScrollingEnabled(true);
        /* инициализировать интерфейс JsToJava с JS код */
        WebView.addJavascriptInterface(new WebAppInterface(getContext()),"Android");
    }
    /**
     * Returns true for every URL, so the WebView never navigates away from the description itself;
     * each link is passed to BuildBrowser instead. The other overrides only call super.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // переходим в автоматически в браузер
            BuildBrowser(url);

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
    /**
     * Opens the URL in a custom tab with a white toolbar and a back-arrow close icon. The fallback
     * callback passed to openCustomTab starts a plain ACTION_VIEW intent for the same URI.
     */
    private void BuildBrowser(String url)
    {
        Uri uri = Uri.parse(url);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(Color.parseColor("#ffffff"));
        prepareActionButton(builder, uri.toString());
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getContext().getResources()
                , R.drawable.ic_arrow_back)
        );
        CustomTabsIntent customTabsIntent = builder.build();

        CustomTabActivityHelper.openCustomTab(
                getActivity(),
                customTabsIntent,
                uri,
                new CustomTabActivityHelper.CustomTabFallback()
                {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                    }
                }

        );

    }
    private void prepareActionButton(CustomTabsIntent.Builder builder, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        PendingIntent.getActivity(getContext(), 0, intent, 0);
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back);
        // The title flag set on the builder here is the only change this method makes to the
        // custom tab.
        builder.setShowTitle(true);
    }

    //--------------------------------------------------------------------------------------------
    void contentview_attribute(View view)
    {
        // Adds one row to lnmain for each attribute whose Get_AttVisible() is 1; attributes with
        // any other value are skipped, and an empty attribute list leaves the page empty.
        lnmain = view.findViewById(R.id.lnmain);

        //--------------------------------------------------------------------------------------------
        for (ObjProductAttributes item_el : objProduct.getAttributes(objProduct.Attributes)
        ) {
            if(item_el.Get_AttVisible()==1)
            {
                AddViewParent(item_el,lnmain);
            }
        }
    }
    /**
     * Inflates one key/value row with no parent and appends it to ln. The key is bold and the
     * value regular, and both follow the text direction from MyDirection.
     */
    private void AddViewParent(ObjProductAttributes item_p,LinearLayout ln) {

        View LayoutInp = getLayoutInflater().inflate(R.layout.cell_spici_child, null);
        RelativeLayout lnitem = LayoutInp.findViewById(R.id.ln);
        lnitem.setLayoutDirection(dir.GetLayoutDirection());
        TextView txt_cspic_key = LayoutInp.findViewById(R.id.cell_spici_child_txt);
        TextView txt_cspic_value = LayoutInp.findViewById(R.id.cell_spici_child_txtval);

        txt_cspic_key.setText(item_p.Get_AttName());
        txt_cspic_key.setTypeface(TF,Typeface.BOLD);
        txt_cspic_key.setTextDirection(dir.GetTextDirection());

        txt_cspic_value.setTextDirection(dir.GetTextDirection());

        txt_cspic_value.setText(item_p.Get_AttOptionsText());
        txt_cspic_value.setTypeface(TF);

            ln.addView(LayoutInp);
    }


}
