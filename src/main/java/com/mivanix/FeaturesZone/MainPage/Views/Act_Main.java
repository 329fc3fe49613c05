/*
 * The app's main screen, in one of two modes chosen by the "call-from-tabhost" extra. Hosted by
 * the tab host, it hides its pager and tab bar and shows only Frg_Main_Home. Standalone, it
 * colours the status bar and fills a ViewPager with four pages whose tabs take icon, title and
 * colours from MainTabbar and App_Setting, and opens on the home page. In both modes a fresh start
 * may show the configured popup, and Back first steps back inside a web-view page.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Home;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Webview;
import com.mivanix.FeaturesZone.Tabbar.MainTabbar;
import com.mivanix.FeaturesZone.Tabbar.TabbarModel;
import com.senfsaz.R;

import java.util.List;

public class Act_Main extends AppCompatActivity {

    /**
     * Static and set in onCreate, so it stays null until an Act_Main has been created.
     */
    public static String PACKAGE_NAME;

    // ViewPagerAdapter keeps the pages in this order; the home page is the last one
    private static final String[] PAGE_TYPES = {TabbarModel.Action_PROFILE, TabbarModel.Action_SERACH,
            TabbarModel.Action_CATEGORY, TabbarModel.Action_HOME};
    /**
     * The index of Action_HOME in PAGE_TYPES; it must move with that array.
     */
    private static final int PAGE_HOME = 3;

    private App_Setting setting;
    private ViewPager pager;
    private TabLayout tabbar;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PACKAGE_NAME = getPackageName();
        MyDirection myDirection = new MyDirection(this);
        myDirection.Init();
        Pref pref = new Pref(this);
        // The settings come from the JSON text saved under "pref_jsonsetting", with "" when none
        // is saved.
        setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));
        boolean fromTabhost = getIntent().getBooleanExtra("call-from-tabhost", false);

        if (!fromTabhost && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colour prefs are kept without '#', so it is added before parseColor.
            getWindow().setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            // The light status-bar flag (API 23 and up) draws dark icons when App_Setting reports
            // a light bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && App_Setting.ColorStatusbarIsLight(getBaseContext())) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.act_main);
        // Applies the direction from MyDirection to the whole window after the layout is set.
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());

        pager = findViewById(R.id.act_main_pager);
        tabbar = findViewById(R.id.act_main_tabbar);

        if (fromTabhost) {
            // Act_NavigationButton has its own tabs: only the home page here
            pager.setVisibility(View.GONE);
            tabbar.setVisibility(View.GONE);
            findViewById(R.id.act_main_fl_home).setVisibility(View.VISIBLE);
            // After a recreation the FragmentManager restores the home fragment itself, and adding
            // it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.act_main_fl_home, new Frg_Main_Home(this)).commit();
            }
        } else {
            setupTabbar();
        }

        // Shown only on a fresh start, not after a rotation; when hosted, the dialog is attached
        // to the parent activity if there is one.
        if (savedInstanceState == null && setting.Popup_visibility(App_Setting.Popup_enable)) {
            Activity host = fromTabhost && getParent() != null ? getParent() : this;
            new Dialog_Popup(host, setting.Popup_content(App_Setting.Popup_html)).show();
        }
    }

    private void setupTabbar() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild them.
        pager.setOffscreenPageLimit(PAGE_TYPES.length);
        tabbar.setupWithViewPager(pager);
        tabbar.setBackgroundColor(setting.GetColor("COLOR_GENERAL_TABBAR_BG", "ff0000"));
        tabbar.setSelectedTabIndicatorColor(setting.GetColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff"));

        List<TabbarModel> lstTabbar = new MainTabbar(this).getLstTabbar();
        // Each tab gets the cell of the first TabbarModel whose type matches its page; a page with
        // no match keeps its plain tab.
        for (int i = 0; i < PAGE_TYPES.length; i++) {
            for (TabbarModel tm : lstTabbar) {
                if (tm.getType().equals(PAGE_TYPES[i])) {
                    View cell = getLayoutInflater().inflate(R.layout.cell_main_tabbar, tabbar, false);
                    TextView icon = cell.findViewById(R.id.cell_main_tabbar_icon);
                    TextView title = cell.findViewById(R.id.cell_main_tabbar_title);
                    icon.setTypeface(Pref.GetFontAwesome(this));
                    if (!tm.getIcon().equals(""))
                        icon.setText(new String(Character.toChars(Integer.parseInt(tm.getIcon(), 16))));
                    title.setTypeface(Pref.GetFontApp(this));
                    title.setText(tm.getTitle());
                    tabbar.getTabAt(i).setCustomView(cell);
                    break;
                }
            }
        }
        tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                paintTabs(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Opens on the home page and paints it directly, so the first colours don't depend on the
        // listener firing.
        pager.setCurrentItem(PAGE_HOME);
        paintTabs(PAGE_HOME);
    }

    private void paintTabs(int selected) {
        // The selected tab's icon and title take the SEL colour and the others the TXT colour;
        // tabs with no custom cell are skipped.
        for (int i = 0; i < tabbar.getTabCount(); i++) {
            View cell = tabbar.getTabAt(i).getCustomView();
            if (cell == null) continue;
            int color = i == selected
                    ? setting.GetColor("COLOR_GENERAL_TABBAR_SEL", "95ffffff")
                    : setting.GetColor("COLOR_GENERAL_TABBAR_TXT", "ffffff");
            ((TextView) cell.findViewById(R.id.cell_main_tabbar_icon)).setTextColor(color);
            ((TextView) cell.findViewById(R.id.cell_main_tabbar_title)).setTextColor(color);
        }
    }

    @Override
    public void onBackPressed() {
        // adapter is null in the tab-host mode, so Back there goes straight to the default.
        // Otherwise, if the current page is a web view that has history, Back goes back in the web
        // view instead of leaving.
        Fragment page = adapter == null ? null : (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        if (page instanceof Frg_Main_Webview && ((Frg_Main_Webview) page).getWebView().canGoBack())
            ((Frg_Main_Webview) page).onback();
        else
            super.onBackPressed();
    }
}
