/*
 * Hosts the main screen's category tab and search tab fragments in plain activities. It checks
 * that the category tab lists top-level categories without a back button, and that the search tab
 * finds a product by a word of its title.
 */
package com.mivanix.FeaturesZone.Product.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Category;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Search;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's category and search tabs show the top categories and search the products. */
public class TabPagesTest extends ProductScreenTest {

    @Test
    public void categoryAndSearchTabs() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment right away, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Frg_Main_Category(host)).commitNow();
        View categories = host.findViewById(R.id.act_product_category_list_recycler);
        TestShop.waitFor(() -> withText(categories, "Drinks") != null);
        // At the top level inside the tab, the back button stays hidden.
        assertEquals(View.GONE, host.findViewById(R.id.act_product_category_list_back).getVisibility());

        // A second host keeps the search fragment's views apart from the category fragment's.
        AppCompatActivity host2 = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host2.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Frg_Main_Search()).commitNow();
        ((EditText) host2.findViewById(R.id.act_search_product_edt)).setText("tea");
        host2.findViewById(R.id.act_search_product_btn).performClick();
        View list = host2.findViewById(R.id.act_search_product_list);
        TestShop.waitFor(() -> allText(list).contains("Green Tea 100g"));
        assertTrue(allText(list).contains("Green Tea 100g"));
    }
}
