/*
 * Shows that the category list element, given a filter for the coffee category, fetches products
 * from a TestShop and lists them by name.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductCategoryList;

import static org.junit.Assert.assertTrue;
import static com.mivanix.TestShop.text;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category's products list shows the products the shop sends. */
@RunWith(RobolectricTestRunner.class)
public class PBE_CategoryList1Test {

    @Test
    public void fetchedProductsAreShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestShop shop = new TestShop(context);
        // The settings come from the server object directly instead of through a request.
        new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.server.settings().toString());
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PBE_CategoryList1 element = new PBE_CategoryList1(act);
        // Set as the activity's content so the element is attached to a window, as a shown element
        // would be.
        act.setContentView(element);
        ProductFilter filter = new ProductFilter();
        filter.cat_slug = "coffee";
        // Only cat_slug is set in the filter, so the list should hold that category's products.
        element.Setup(filter, "Coffee");

        RecyclerView list = element.findViewById(R.id.pbe_categorieslist_1_list);
        // Products arrive from the shop asynchronously; the assert after it fails if the name
        // never appears.
        TestShop.waitFor(() -> text(list).contains("Arabica Coffee Beans 250g"));
        assertTrue(text(list).contains("Arabica Coffee Beans 250g"));
        shop.stop();
    }
}
