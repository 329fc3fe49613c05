/*
 * Pages a ViewPager with four fixed fragments, built from the tab bar entries that MainTabbar
 * provides. The constructor looks only at entries whose type is profile, search, category or home.
 * For each one it creates a fragment with GetFrgment, keeps it in a per-type field and also stores
 * it in a map keyed by the entry. getItem returns these fields in reverse order of the tab types:
 * position 0 profile, 1 search, 2 category, 3 home. The fragment class is chosen from the entry's
 * action code first and from its type only when the action code matches nothing.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Basket;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Category;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_CategoryBlog;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Home;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Pfile;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Search;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Search_Post;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Webview;
import com.mivanix.FeaturesZone.Tabbar.MainTabbar;
import com.mivanix.FeaturesZone.Tabbar.TabbarModel;

import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Action codes compared with TabbarModel.getAction() in GetFrgment to pick a fragment class.
     */
    public static String Action_Frg_Home = "30";
    public static String Action_Frg_CategoryBlog = "31";

    public static String Action_Frg_Search = "7";
    public static String Action_Frg_Basket = "6";
    public static String Action_Frg_CategoryProduct ="10";
    public static String Action_Frg_Webview ="3";
    public static String Action_Frg_ProfileUser ="14";

    /**
     * Holds one fragment per stored tab bar entry, so callers can find the fragment made for a
     * given entry through getHashmap. get returns null for an entry that was never stored.
     */
    private HashMap<TabbarModel, Fragment> hashmap = new HashMap<TabbarModel, Fragment>();

    private Fragment PageOne;
    private Fragment PageTwo;
    private Fragment PageThree;
    private Fragment PageFour;
    private App_Setting setting;
    private Activity act;


    public ViewPagerAdapter(FragmentManager supportFragmentManager, Activity act){
        super(supportFragmentManager);
        this.act=act;
        Pref pref =new Pref(act);
        // Settings come from the JSON stored under pref_jsonsetting. GetFrgSearch reads the search
        // type from them, so they must be ready before the loop below calls GetFrgment.
        setting =new App_Setting(pref.GetValue("pref_jsonsetting",""));
        MainTabbar mainTabbar =new MainTabbar(act);

        List<TabbarModel> lstTabbar =mainTabbar.getLstTabbar();
        // If two entries share a type, the later one overwrites that page field, while the map
        // keeps a fragment for each distinct entry key. A type with no entry leaves its field
        // null.
        for (TabbarModel tm : lstTabbar){
           if (tm.getType().equals(TabbarModel.Action_PROFILE)){
               PageFour = GetFrgment(tm);
               hashmap.put(tm,PageFour);

           }
           if (tm.getType().equals(TabbarModel.Action_SERACH)){
               PageThree = GetFrgment(tm);
               hashmap.put(tm,PageThree);

           }
           if (tm.getType().equals(TabbarModel.Action_CATEGORY)){
               PageTwo = GetFrgment(tm);
               hashmap.put(tm,PageTwo);

           }
           if (tm.getType().equals(TabbarModel.Action_HOME)){
               PageOne = GetFrgment(tm);
               hashmap.put(tm,PageOne);
           }

        }
    }

    public Fragment getHashmap(TabbarModel tm){
        return hashmap.get(tm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return PageFour;
            case 1:
                return PageThree;
            case 2:
                return PageTwo;
            case 3:
                return PageOne;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count is fixed at four whatever the tab bar list contains, so positions 0 to 3 are
        // always requested.
        return 4;
    }



    /**
     * TYPE_SEARCH_APP defaults to "shop". Only that exact value gives the shop search fragment;
     * any other value gives the post search fragment.
     */
    private Fragment GetFrgSearch(){
        String typesearch =setting.GetValue("TYPE_SEARCH_APP","shop");
        if (typesearch.equals("shop")) {
            return new Frg_Main_Search();
        } else {
            return new Frg_Main_Search_Post();
        }
    }


    /**
     * Action codes are checked in order before the type. For example, an entry with action "7" and
     * the home type gets a search fragment, because the action wins. The type is used only when
     * the action matches none of the codes. An entry matching neither gets a plain empty Fragment.
     */
    private Fragment GetFrgment(TabbarModel tabbar ){

        if (tabbar.getAction().equals(Action_Frg_Search)){
            return GetFrgSearch();
        }else if (tabbar.getAction().equals(Action_Frg_CategoryProduct)){
            return new Frg_Main_Category(act);
        }else if (tabbar.getAction().equals(Action_Frg_Basket)){
            return new Frg_Main_Basket();
        }else if (tabbar.getAction().equals(Action_Frg_ProfileUser)){
            return new Frg_Main_Pfile(act);
        }else if (tabbar.getAction().equals(Action_Frg_Home)){
            return new Frg_Main_Home(act);
        }else if(tabbar.getAction().equals(Action_Frg_CategoryBlog)){
            return new Frg_Main_CategoryBlog(act);
        }else if (tabbar.getAction().equals(Action_Frg_Webview)){
            // Only the web view fragment receives the entry's value and type as arguments. The
            // other fragment classes get at most the activity.
            return new Frg_Main_Webview(tabbar.getValue(),tabbar.getType());
        }else {
            if (tabbar.getType().equals(TabbarModel.Action_HOME)){
                return new Frg_Main_Home(act);
            }else if (tabbar.getType().equals(TabbarModel.Action_CATEGORY)){
                return new Frg_Main_Category(act);
            }else if (tabbar.getType().equals(TabbarModel.Action_SERACH)){
                return GetFrgSearch();
            }else if (tabbar.getType().equals(TabbarModel.Action_PROFILE)){
                return new Frg_Main_Pfile(act);
            }
        }
        return new Fragment();
    }

}
