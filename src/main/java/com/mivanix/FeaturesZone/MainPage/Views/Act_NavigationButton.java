/*
 * Hosts four screens (search, category, basket and home) as activity tabs in a TabHost, with a
 * colored status bar and tab bar taken from stored preferences. onCreate prepares the
 * direction-aware context, preferences and settings, then builds the tabs and only afterwards
 * animates their labels, because the label views exist only once the tabs are built. Every tab tap
 * and the back key go through ChangeColorbtn. It records the chosen id in Curent_IdAct, tints the
 * text and icons, and switches the TabHost to the index that matches that id. Back from any tab
 * other than home returns to home; back on home closes the activity normally.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.appolica.flubber.Flubber;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.DrawableHelper;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Views.ActBasket;
import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.mivanix.FeaturesZone.Product.Views.ActSearchProduct;
import com.senfsaz.R;

/**
 * Tab indices are fixed by the order of addTab calls in setuptabs: 0 search, 1 category, 2 basket,
 * 3 home. Every later getChildTabViewAt and setCurrentTab call depends on this order.
 */
public class Act_NavigationButton extends TabActivity {

    private TabHost tabHost;
    private TabWidget tabwidget;
    /**
     * Id of the tab currently shown as selected. It starts as "tabId_home", so the call at the end
     * of setuptabs opens the home tab first.
     */
    private String Curent_IdAct = "tabId_home";
    /**
     * Indicator views taken from the tab widget in setuptabs. They stay null until it runs, so
     * setTabBarAnim and ChangeColorbtn must not be called earlier.
     */
    private TextView txt_search, txt_buy, txt_category, txt_home;
    private Context context;
    private App_Setting setting;
    private Typeface TF;
    private long time_cur_back = 0;
    private Pref pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection myDirection = new MyDirection(this);
        // The Context returned by MyDirection.Init is used below for preferences, the font and
        // string resources, while the activity itself is still used for inflation and drawables.
        context = myDirection.Init();
        pref = new Pref(context);
        // Settings are parsed from the JSON string stored under pref_jsonsetting, with an empty
        // string when nothing is stored.
        setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));
        TF = Pref.GetFontApp(context);
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The stored color is kept without a leading '#', so it is prefixed before parsing.
            // Color.parseColor throws IllegalArgumentException if the stored text is not a valid
            // color.
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            // Light status bar icons need API 23. Dark icons are requested only when the status
            // bar color counts as light, so they stay readable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                boolean light = App_Setting.ColorStatusbarIsLight(getBaseContext());
                if(light){
                    View decor = getWindow().getDecorView();
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        // The content view must be set before getTabHost and getTabWidget, because TabActivity
        // looks both views up in this layout.
        setContentView(R.layout.act_navigationbtn);
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        tabHost = getTabHost();
        tabwidget = getTabWidget();
        pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff");
        // setuptabs must run before setTabBarAnim, because it fills the four TextView fields that
        // the animations target.
        setuptabs();
        setTabBarAnim();

    }

    /**
     * Each of the four tab labels gets the same one-shot slide-down animation lasting 1400 ms. No
     * repeat is set, so each label animates once when the screen opens.
     */
    private void setTabBarAnim() {
        Flubber.with()
                .animation(Flubber.AnimationPreset.SLIDE_DOWN)
                .repeatCount(0)
                .duration(1400)
                .createFor(txt_search)
                .start();

        Flubber.with()
                .animation(Flubber.AnimationPreset.SLIDE_DOWN)
                .repeatCount(0)
                .duration(1400)
                .createFor(txt_buy)
                .start();


        Flubber.with()
                .animation(Flubber.AnimationPreset.SLIDE_DOWN)
                .repeatCount(0)
                .duration(1400)
                .createFor(txt_category)
                .start();


        Flubber.with()
                .animation(Flubber.AnimationPreset.SLIDE_DOWN)
                .repeatCount(0)
                .duration(1400)
                .createFor(txt_home)
                .start();

    }

    private void setuptabs() {
        // Every hosted activity gets the extra "call-from-tabhost" set to true, so it receives the
        // same flag whether it opens as home, category, basket or search.
        Intent mInt = new Intent(context, Act_Main.class);
        mInt.putExtra("call-from-tabhost", true);
        TabHost.TabSpec tabSpecid1 = tabHost.newTabSpec("tabId_home");
        tabSpecid1.setIndicator(TabIndicator(R.string.main_page));
        tabSpecid1.setContent(mInt);
        Intent mIntCat = new Intent().setClass(this, ActProductCategoryList.class);
        mIntCat.putExtra("call-from-tabhost", true);
        TabHost.TabSpec tabSpecid2 = tabHost.newTabSpec("tabId_cat");
        tabSpecid2.setIndicator(TabIndicator(R.string.category));
        tabSpecid2.setContent(mIntCat);
        Intent mIntBuy = new Intent().setClass(this, ActBasket.class);
        mIntBuy.putExtra("call-from-tabhost", true);
        TabHost.TabSpec tabSpecid3 = tabHost.newTabSpec("tabId_buy");
        tabSpecid3.setIndicator(TabIndicator(R.string.basket));
        tabSpecid3.setContent(mIntBuy);

        Intent mIntSearch = new Intent(context,
                ActSearchProduct.class);
        mIntSearch.putExtra("call-from-tabhost", true);
        TabHost.TabSpec tabSpecid4 = tabHost.newTabSpec("tabId_search");
        tabSpecid4.setIndicator(TabIndicator(R.string.search));
        tabSpecid4.setContent(mIntSearch);
        // Adding search first and home last fixes the indices as search 0, category 1, basket 2
        // and home 3. The first addTab also makes index 0 the current tab, until ChangeColorbtn
        // switches to home at the end of this method.
        tabHost.addTab(tabSpecid4);
        tabHost.addTab(tabSpecid2);
        tabHost.addTab(tabSpecid3);
        tabHost.addTab(tabSpecid1);


        // The tab bar background comes from COLOR_GENERAL_TABBAR_BG, with the given default when
        // the setting is absent.
        tabwidget.setBackgroundColor(setting.GetColor("COLOR_GENERAL_TABBAR_BG", "ff0000"));


        // The cast holds because each indicator is the TextView returned by TabIndicator. The tag
        // set here must match one of the case labels in ChangeColorbtn, or a tap on the label does
        // nothing.
        txt_search = (TextView) tabwidget.getChildTabViewAt(0);
        txt_search.setTag("tabId_search");
        txt_search.setTextSize(13);
        txt_search.setTypeface(TF);
        txt_search.setGravity(Gravity.CENTER);
        txt_search.setPadding(0, 5, 0, 0);

        // Setting a click listener on the indicator replaces the tab widget's own tab switching. A
        // tap therefore changes tabs only through ChangeColorbtn, which does both the recoloring
        // and the setCurrentTab call.
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangeColorbtn((String) v.getTag());


            }
        });


        // The basket indicator sits at index 2 because the basket tab was the third one added.
        txt_buy = (TextView) tabwidget.getChildTabViewAt(2);
        txt_buy.setTag("tabId_buy");
        txt_buy.setTextSize(13);
        txt_buy.setTypeface(TF);
        txt_buy.setGravity(Gravity.CENTER);
        txt_buy.setPadding(0, 5, 0, 0);

        txt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangeColorbtn((String) v.getTag());


            }
        });

        // The category indicator is at index 1, between search and basket in the order the tabs
        // were added.
        txt_category = (TextView) tabwidget.getChildTabViewAt(1);
        txt_category.setTag("tabId_cat");
        txt_category.setTextSize(13);
        txt_category.setTypeface(TF);
        txt_category.setGravity(Gravity.CENTER);
        txt_category.setPadding(0, 5, 0, 0);

        txt_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangeColorbtn((String) v.getTag());


            }
        });
        // Home was added last, so its indicator is at index 3, the same index that ChangeColorbtn
        // and onBackPressed use for home.
        txt_home = (TextView) tabwidget.getChildTabViewAt(3);
        txt_home.setTag("tabId_home");
        txt_home.setTextSize(13);
        txt_home.setTypeface(TF);
        txt_home.setGravity(Gravity.CENTER);
        txt_home.setPadding(0, 5, 0, 0);

        txt_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangeColorbtn((String) v.getTag());


            }
        });
        // Applies the initial selection (home), so the home colors are painted and the host moves
        // from index 0 to index 3.
        ChangeColorbtn(Curent_IdAct);




    }

    /**
     * Inflates the indicator layout with the tab widget as parent, only for layout parameters, and
     * does not attach it; the TabSpec adds it to the widget. The cast requires the layout's root
     * to be a TextView.
     */
    private TextView TabIndicator(int title) {
        TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.tab_indicator_navigation, tabwidget, false);
        indicator.setText(context.getResources().getString(title));
        return indicator;
    }

    /**
     * Each case gives the chosen tab the COLOR_GENERAL_TABBAR_SEL text color and the other three
     * the COLOR_GENERAL_TABBAR_TXT color. It then tints the four top icons the same way. For
     * example, a tap on the category label passes "tabId_cat", which colors category as selected
     * and the rest as plain, then calls setCurrentTab(1). An id matching no case still overwrites
     * Curent_IdAct but changes neither colors nor the tab.
     */
    private void ChangeColorbtn(String tabID) {


        // The id is stored before both switches, so the second switch and onBackPressed read the
        // new selection.
        Curent_IdAct = tabID;

        switch (tabID) {
            case "tabId_home":
                txt_home.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                txt_buy.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_category.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_search.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                // Text colors are already applied before this block, so if building or tinting an
                // icon throws, the labels still show the new selection. Only the icons set before
                // the failure are updated.
                try {
                    // Icons are tinted with the raw setting string prefixed with '#'. Text colors
                    // instead use GetColor, so both read the same keys in two different forms.
                    Drawable icon_home = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_SEL", "95ffffff"))
                            .withDrawable(R.drawable.ic_home24_new)
                            .tint()
                            .get();
                    txt_home.setCompoundDrawablesWithIntrinsicBounds(null, icon_home, null, null);


                    Drawable icon_basket = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_basket24_new)
                            .tint()
                            .get();
                    txt_buy.setCompoundDrawablesWithIntrinsicBounds(null, icon_basket, null, null);

                    Drawable icon_cat = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_category24_new)
                            .tint()
                            .get();
                    txt_category.setCompoundDrawablesWithIntrinsicBounds(null, icon_cat, null, null);

                    Drawable icon_search = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_search_black_24dp)
                            .tint()
                            .get();
                    txt_search.setCompoundDrawablesWithIntrinsicBounds(null, icon_search, null, null);
                } catch (Exception e) {
                }


                break;
            case "tabId_cat":
                txt_category.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                txt_buy.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_home.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_search.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                try {
                    Drawable icon_cat = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_SEL", "95ffffff"))
                            .withDrawable(R.drawable.ic_category24_new)
                            .tint()
                            .get();
                    txt_category.setCompoundDrawablesWithIntrinsicBounds(null, icon_cat, null, null);

                    Drawable icon_basket = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_basket24_new)
                            .tint()
                            .get();
                    txt_buy.setCompoundDrawablesWithIntrinsicBounds(null, icon_basket, null, null);

                    Drawable icon_home = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_home24_new)
                            .tint()
                            .get();
                    txt_home.setCompoundDrawablesWithIntrinsicBounds(null, icon_home, null, null);

                    Drawable icon_search = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_search_black_24dp)
                            .tint()
                            .get();
                    txt_search.setCompoundDrawablesWithIntrinsicBounds(null, icon_search, null, null);
                } catch (Exception e) {
                }

                break;
            case "tabId_buy":
                txt_buy.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                txt_category.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_home.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_search.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));

                try {
                    Drawable icon_basket = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_SEL", "95ffffff"))
                            .withDrawable(R.drawable.ic_basket24_new)
                            .tint()
                            .get();
                    txt_buy.setCompoundDrawablesWithIntrinsicBounds(null, icon_basket, null, null);


                    Drawable icon_cat = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_category24_new)
                            .tint()
                            .get();
                    txt_category.setCompoundDrawablesWithIntrinsicBounds(null, icon_cat, null, null);

                    Drawable icon_home = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_home24_new)
                            .tint()
                            .get();
                    txt_home.setCompoundDrawablesWithIntrinsicBounds(null, icon_home, null, null);

                    Drawable icon_search = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_search_black_24dp)
                            .tint()
                            .get();
                    txt_search.setCompoundDrawablesWithIntrinsicBounds(null, icon_search, null, null);
                } catch (Exception e) {
                }
                break;
            case "tabId_search":
                txt_search.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));
                txt_category.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_home.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                txt_buy.setTextColor(setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff"));
                try {
                    Drawable icon_search = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_SEL", "95ffffff"))
                            .withDrawable(R.drawable.ic_search_black_24dp)
                            .tint()
                            .get();
                    txt_search.setCompoundDrawablesWithIntrinsicBounds(null, icon_search, null, null);


                    Drawable icon_cat = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_category24_new)
                            .tint()
                            .get();
                    txt_category.setCompoundDrawablesWithIntrinsicBounds(null, icon_cat, null, null);

                    Drawable icon_home = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_home24_new)
                            .tint()
                            .get();
                    txt_home.setCompoundDrawablesWithIntrinsicBounds(null, icon_home, null, null);

                    Drawable icon_basket = DrawableHelper.withContext(Act_NavigationButton.this)
                            .withColor("#" + setting.GetValue("COLOR_GENERAL_TABBAR_TXT", "ffffff"))
                            .withDrawable(R.drawable.ic_basket24_new)
                            .tint()
                            .get();
                    txt_buy.setCompoundDrawablesWithIntrinsicBounds(null, icon_basket, null, null);
                } catch (Exception e) {
                }

                break;

        }


        // Maps each tab id to its index in the order the tabs were added, which is the reverse of
        // the order the constructors were declared in for home and search.
        switch (Curent_IdAct) {
            case "tabId_home":
                tabHost.setCurrentTab(3);
                break;
            case "tabId_cat":
                tabHost.setCurrentTab(1);
                break;
            case "tabId_buy":
                tabHost.setCurrentTab(2);
                break;
            case "tabId_search":
                tabHost.setCurrentTab(0);
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // From category, basket or search, back returns to home instead of leaving. Only when home
        // is already selected does the default back handling finish the activity. For example,
        // back on the basket tab shows home; a second back then closes the activity.
        if (Curent_IdAct.equals("tabId_cat") || Curent_IdAct.equals("tabId_buy") || Curent_IdAct.equals("tabId_search")) {
            ChangeColorbtn("tabId_home");
            tabHost.setCurrentTab(3);
        } else
            super.onBackPressed();
    }


}
