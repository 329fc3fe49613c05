/*
 * Launches the app through its launcher and checks the main screen that results. Before each test
 * the shop's settings get an extra map element, and the home page is awaited until it shows both a
 * product and a vendor. The tests then click through product cells, the basket, the action bar,
 * the slide menu and the tab bar. They also turn the screen, re-create it and edit the stored
 * settings to see how the main screen builds itself from them. A helper walks the home's view tree
 * to find the first view with a given id.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mivanix.TestShop.text;
import static com.mivanix.TestShop.next;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Views.ActBasket;
import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.Product.Views.DlgShowProduct;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import launcher.StartApp;

/** The launcher reaches the main screen, whose home page the page builder makes from the shop's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Act_MainTest {

    /**
     * The Robolectric application, used for the shop, the stored settings and the launch intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;
    /**
     * The main screen under test; some tests replace it with a new instance they build themselves.
     */
    private Act_Main main;

    @Before
    public void setUp() throws Exception {
        shop = new TestShop(context);
        // the vendors' map (Google Maps needs Play services on a device: here it is built and asks for the vendors)
        shop.server.settings().getJSONArray("main_page").put(new JSONObject().put("type", "50").put("title", "Map")
                .put("value", "").put("action", "0").put("sort", "").put("order", "6").put("pic", ""));
        // The launch intent of the app's own package goes through the launcher, and the first
        // activity it reaches must be Act_Main.
        Activity first = StartApp.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(Act_Main.class, first.getClass());
        main = (Act_Main) first;
        // Home content arrives asynchronously; a product name and a vendor name show that both
        // product and vendor elements have loaded.
        TestShop.waitFor(() -> text(home()).contains("Arabica Coffee Beans 250g") && text(home()).contains("Cup & Co"));
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /**
     * The container that holds the home page's element views.
     */
    private ViewGroup home() {
        return main.findViewById(R.id.frg_main_home_ll_container);
    }

    /**
     * Depth-first search that adds the view itself and then every descendant whose id matches, so
     * out ends up in tree order.
     */
    private static void find(View view, int id, List<View> out) {
        if (view.getId() == id)
            out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), id, out);
    }

    /**
     * Returns the first match under the home container; with no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    private View first(int id) {
        List<View> found = new ArrayList<>();
        find(home(), id, found);
        return found.get(0);
    }

    @Test
    public void homeShowsOneViewPerElement() {
        // The home container is expected to hold seven children, counted as 1 + 6, and each listed
        // title must appear somewhere in its text.
        assertEquals(1 + 6, home().getChildCount());
        String shown = text(home());
        for (String expected : new String[]{"Fresh coffee", "Home Brewing Guide (e-book)", "Summer opening hours", "Accessories", "Senfsaz Roastery"})
            assertTrue(expected, shown.contains(expected));
    }

    @Test
    public void productCellOpensPageOrQuickViewAndAddsToBasket() throws Exception {
        first(R.id.cell_product_list_pbe_1_rlmain).performClick();
        // With the default settings, tapping a product cell opens the product page with ext_call
        // 2.
        assertEquals(2, next(main, ActViewProduct.class).getIntExtra("ext_call", 0));

        Pref pref = new Pref(context);
        // This works on the stored JSON text and needs the exact serialized form
        // "key":"quick_display_product","value":"0" with no spaces. If the text doesn't match,
        // nothing changes and the quick-view assertion below fails.
        pref.SetValue(Pref.Pref_JsonSetting, pref.GetValue(Pref.Pref_JsonSetting, "")
                .replace("\"key\":\"quick_display_product\",\"value\":\"0\"", "\"key\":\"quick_display_product\",\"value\":\"1\""));
        first(R.id.cell_product_list_pbe_1_rlmain).performClick();
        // With quick display switched on, the same tap shows DlgShowProduct instead of starting a
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DlgShowProduct);

        // The add arrow of the first product cell puts one item into the stored basket, with
        // product id 16.
        first(R.id.cell_product_list_pbe_1_img_arrow_point_add).performClick();
        assertEquals(1, new BasketManager(context).getOrder().items.size());
        assertEquals(16, new BasketManager(context).getOrder().items.get(0).product_id);
    }

    @Test
    public void slideMenuAndActionBarReachTheirTargets() {
        ViewGroup left = main.findViewById(R.id.frg_main_home_ab_ll_left);
        // The first item of the left action bar opens the basket.
        left.getChildAt(0).performClick();
        next(main, ActBasket.class);

        // The slide menu's list sits inside the right menu container, and its first row opens the
        // category list.
        RecyclerView menu = main.findViewById(R.id.frg_main_home_rl_right_menu_container).findViewById(R.id.pb_slide_menu_rcv);
        TestShop.tap(menu, 0);
        next(main, ActProductCategoryList.class);
    }

    @Test
    public void tabBarSwitchesPages() {
        TabLayout tabbar = main.findViewById(R.id.act_main_tabbar);
        ViewPager pager = main.findViewById(R.id.act_main_pager);
        // The pager starts at item 3; selecting tab 2 must move the pager to page 2.
        assertEquals(3, pager.getCurrentItem());
        tabbar.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void turningThePhoneKeepsTheScreen() {
        // A new Act_Main is built with the launcher's intent so that its controller can deliver
        // the configuration change.
        ActivityController<Act_Main> controller = Robolectric.buildActivity(Act_Main.class, main.getIntent()).setup();
        main = controller.get();
        // Copies the current configuration and swaps it to landscape, 640 by 360 dp, the reverse
        // of the class's 360 by 640 qualifiers.
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = 640;
        landscape.screenHeightDp = 360;
        controller.configurationChange(landscape);
        // The controller still holds the same instance, so the activity handled the change itself
        // and was not re-created.
        assertTrue(controller.get() == main);
        TestShop.waitFor(() -> text(home()).contains("Arabica Coffee Beans 250g"));
    }

    @Test
    public void recreatedScreenShowsItsPagesAgain() {
        ActivityController<Act_Main> controller = Robolectric.buildActivity(Act_Main.class, main.getIntent()).setup();
        controller.recreate();
        main = controller.get();
        // After re-creation the test waits for both the home page and the category list page to
        // fill, since both load anew.
        TestShop.waitFor(() -> text(home()).contains("Arabica Coffee Beans 250g")
                && text(main.findViewById(R.id.act_product_category_list_recycler)).contains("Drinks"));
        assertTrue(text(main.findViewById(R.id.act_product_category_list_recycler)).contains("Drinks"));
    }

    @Test
    public void actionBarLeavesOutAnItemOfAnotherType() throws Exception {
        Pref pref = new Pref(context);
        JSONObject settings = new JSONObject(pref.GetValue(Pref.Pref_JsonSetting, ""));
        // Adds to the left action bar an item of type "link" whose action is an object rather than
        // a plain value.
        settings.getJSONObject("actionBar").getJSONArray("left").put(new JSONObject().put("title", "Help").put("value", "")
                .put("type", "link").put("action", new JSONObject().put("type", "open_blog").put("value", "")));
        pref.SetValue(Pref.Pref_JsonSetting, settings.toString());
        main = Robolectric.buildActivity(Act_Main.class, main.getIntent()).setup().get();
        // The left bar still has two children, so the added item is not shown.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.frg_main_home_ab_ll_left)).getChildCount());
    }

    @Test
    public void backOnARestoredWebPageTabLeaves() throws Exception {
        Pref pref = new Pref(context);
        JSONObject settings = new JSONObject(pref.GetValue(Pref.Pref_JsonSetting, ""));
        // The third tab-bar entry is turned into action "3" with a web address before the screen
        // is built.
        settings.getJSONArray("tabBar_setting").getJSONObject(2).put("action", "3").put("value", "https://senfsaz.example/about");
        pref.SetValue(Pref.Pref_JsonSetting, settings.toString());
        ActivityController<Act_Main> controller = Robolectric.buildActivity(Act_Main.class, main.getIntent()).setup();
        ((ViewPager) controller.get().findViewById(R.id.act_main_pager)).setCurrentItem(1);
        // The pager is moved to item 1 before re-creation, so the restored screen starts on that
        // page.
        controller.recreate();
        controller.get().onBackPressed();
        // A single back press on the restored screen finishes the activity.
        assertTrue(controller.get().isFinishing());
    }
}
