/*
 * Builds the home tab on top of Page. It reads the settings JSON kept in Pref, styles and wires
 * the action bar and the two side drawers, then attaches a slider and the page builder elements to
 * the scrolling container. The settings' slider.imgs become Obj_Slider items, and the main_page
 * rows become PBObject elements sorted by their order. The left and right menus are rebuilt on
 * every resume and on every LoginManager login-change broadcast; the receiver is registered with
 * the view and removed with it.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Page.Page;
import com.mivanix.FeaturesZone.MultiDomain.Objects.Obj_SubDomain;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Slider.PBE_Slider;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;
import com.mivanix.FeaturesZone.PageBuilder.Obj_Slider;
import com.mivanix.FeaturesZone.PageBuilder.PBObject;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Frg_Main_Home extends Page {
    /**
     * Passed to the slider's pageSwitcher as its interval.
     */
    private static final int SLIDER_SECONDS = 5;

    private Activity act;
    private Pref pref;
    private View view;
    private JSONObject jsonSetting;
    private DrawerLayout drawerlayout;
    private RelativeLayout rlLeftMenuContainer;
    private RelativeLayout rlRightMenuContainer;
    private LinearLayout abllLeft;
    private LinearLayout abllCenter;
    private LinearLayout abllRight;
    private LinearLayout llLeftMenuButton;
    private LinearLayout llRightMenuButton;
    private LinearLayout llContainer;
    private NestedScrollView scrollView;
    private TextView txt_NameApp, ico_buy, ico_search;

    /**
     * Rebuilds the menus behind both menu buttons each time LoginManager.ACTION_LOGIN_CHANGED
     * arrives while the view exists.
     */
    private final BroadcastReceiver loginChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            buildMenu(llLeftMenuButton, llRightMenuButton);
        }
    };

    public Frg_Main_Home() {
    }

    public Frg_Main_Home(Activity act) {
        this.act = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (act == null)
            act = getActivity();
        view = inflater.inflate(R.layout.frg_main_home, container, false);
        pref = new Pref(act);
        // A missing or unparsable setting becomes an empty object, so no slider is attached and an
        // empty element list is passed on.
        try {
            jsonSetting = new JSONObject(pref.GetValue("pref_jsonsetting", ""));
        } catch (Exception e) {
            jsonSetting = new JSONObject();
        }

        // findView must run first, because listener and the Page setup calls below use the fields
        // it fills and would get nulls otherwise.
        findView();
        listener();

        setup(llContainer, scrollView);
        initActionBar(abllLeft, abllCenter, abllRight);
        initDrawerViews(drawerlayout, rlLeftMenuContainer, rlRightMenuContainer);

        // The slider is attached only when it has at least one picture, and it is attached before
        // the elements.
        List<Obj_Slider> lstSlider = getSlider();
        if (lstSlider.size() > 0) {
            PBE_Slider slider = new PBE_Slider(act);
            slider.Setup(lstSlider, getChildFragmentManager());
            slider.pageSwitcher(SLIDER_SECONDS);
            attachView(slider);
        }
        attachElements(getElements());
        // Registered last and undone in onDestroyView, so each created view holds exactly one
        // registration.
        act.registerReceiver(loginChanged, new IntentFilter(LoginManager.ACTION_LOGIN_CHANGED));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        act.unregisterReceiver(loginChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the tab rebuilds the menus and closes both drawers, so the tab never
        // reopens with a drawer out.
        buildMenu(llLeftMenuButton, llRightMenuButton);
        drawerlayout.closeDrawer(rlRightMenuContainer);
        drawerlayout.closeDrawer(rlLeftMenuContainer);
    }

    // the elements of main_page, in their order
    private List<PBObject> getElements() {
        // Entries that are not JSON objects are skipped; with no main_page array the result is
        // empty.
        List<JSONObject> rows = new ArrayList<>();
        JSONArray mainPage = jsonSetting.optJSONArray("main_page");
        if (mainPage != null) {
            for (int i = 0; i < mainPage.length(); i++) {
                JSONObject row = mainPage.optJSONObject(i);
                if (row != null) rows.add(row);
            }
        }
        // A row without an order counts as 0 (optInt). Collections.sort is stable, so ties keep
        // their array order: orders 3, 1, 1 give the two rows with 1 in their original order, then
        // the row with 3.
        Collections.sort(rows, (a, b) -> Integer.compare(a.optInt(PBObject.PBO_Order), b.optInt(PBObject.PBO_Order)));

        List<PBObject> elements = new ArrayList<>();
        for (JSONObject row : rows) {
            elements.add(new PBObject(row));
        }
        return elements;
    }

    // the pictures of slider.imgs
    private List<Obj_Slider> getSlider() {
        List<Obj_Slider> lst = new ArrayList<>();
        JSONObject slider = jsonSetting.optJSONObject("slider");
        // A missing slider object or imgs array gives the empty list, and non-object entries are
        // skipped. Missing fields fall back to optString's empty string and optInt's 0.
        if (slider == null) return lst;
        JSONArray imgs = slider.optJSONArray(Parse.Slider_Imgs);
        if (imgs == null) return lst;
        for (int i = 0; i < imgs.length(); i++) {
            JSONObject img = imgs.optJSONObject(i);
            if (img == null) continue;
            lst.add(new Obj_Slider(img.optString(Parse.Slider_Title),
                    ObjMainPage.Convert_pic(act, img.optString(Parse.Slider_Pic)),
                    img.optInt(Parse.Slider_Type),
                    img.optString(Parse.Slider_Value)));
        }
        return lst;
    }

    private void findView() {
        Typeface Iconfont = Pref.GetFontAwesome(act);
        // Each stored colour is a hex string without '#', so the prefix is added before
        // Color.parseColor; the defaults apply when nothing is stored.
        int txtColor = Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));

        view.findViewById(R.id.frg_main_home_bar).setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        drawerlayout = view.findViewById(R.id.frg_main_home_drawer_layout);
        rlRightMenuContainer = view.findViewById(R.id.frg_main_home_rl_right_menu_container);
        rlLeftMenuContainer = view.findViewById(R.id.frg_main_home_rl_left_menu_container);

        abllLeft = view.findViewById(R.id.frg_main_home_ab_ll_left);
        abllCenter = view.findViewById(R.id.frg_main_home_ab_ll_center);
        abllRight = view.findViewById(R.id.frg_main_home_ab_ll_right);

        llLeftMenuButton = view.findViewById(R.id.frg_main_home_ll_menu_left);
        llRightMenuButton = view.findViewById(R.id.frg_main_home_ll_menu_right);

        scrollView = view.findViewById(R.id.frg_main_home_scroll);
        scrollView.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        llContainer = view.findViewById(R.id.frg_main_home_ll_container);

        txt_NameApp = view.findViewById(R.id.frg_main_home_txt_name);
        txt_NameApp.setTypeface(Pref.GetFontApp(act));
        txt_NameApp.setTextColor(txtColor);
        txt_NameApp.setText(Obj_SubDomain.GetNameSubDomain(pref.GetValue("subdomain_url", ""), act));

        ico_buy = view.findViewById(R.id.frg_main_home_txt_buy);
        ico_search = view.findViewById(R.id.frg_main_home_txt_search);
        TextView ico_menuLeft = view.findViewById(R.id.frg_main_home_txt_menu_left);
        TextView ico_menuRight = view.findViewById(R.id.frg_main_home_txt_menu_right);
        // All four icon glyphs share the icon font and the action bar text colour.
        for (TextView ico : new TextView[]{ico_buy, ico_search, ico_menuLeft, ico_menuRight}) {
            ico.setTypeface(Iconfont);
            ico.setTextColor(txtColor);
        }
        // With navigation button type T1 the basket and search icons are hidden; listener still
        // sets their click handlers.
        if (new App_Setting(act).GetValue("NAVIGATION_BUTTON", App_Setting.MAIN_NAVIGATION_BUTTON_DEFULT) == App_Setting.MAIN_NAVIGATION_BUTTON_T1) {
            ico_buy.setVisibility(View.GONE);
            ico_search.setVisibility(View.GONE);
        }
    }

    /**
     * The icons open the basket and the product search through ActionManager, and the menu buttons
     * call toogleLeftView and toogleRightView.
     */
    private void listener() {
        ico_buy.setOnClickListener(v -> new ActionManager(act).goShoppingCard());
        ico_search.setOnClickListener(v -> new ActionManager(act).goSearchProduct());
        llLeftMenuButton.setOnClickListener(v -> toogleLeftView());
        llRightMenuButton.setOnClickListener(v -> toogleRightView());
    }
}
