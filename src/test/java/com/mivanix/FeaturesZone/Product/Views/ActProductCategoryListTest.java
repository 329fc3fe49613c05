package com.mivanix.FeaturesZone.Product.Views;

import static com.mivanix.FeaturesZone.Product.Views.ActViewProductTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The categories under a parent: one with children opens them, a leaf opens its products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActProductCategoryListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() {
        shop = new TestShop(context);
        new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.get("/api/settings"));
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void categoryOpensItsChildrenOrItsProducts() throws Exception {
        Intent intent = new Intent(context, ActProductCategoryList.class).putExtra("paretn-id", 0).putExtra("call-from-tabhost", true);
        ActProductCategoryList screen = Robolectric.buildActivity(ActProductCategoryList.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.act_product_category_list_back).getVisibility());
        View list = screen.findViewById(R.id.act_product_category_list_recycler);
        TestShop.waitFor(() -> withText(list, "Accessories") != null);
        assertEquals(null, withText(list, "Coffee"));

        withText(list, "Drinks").performClick();
        Intent children = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActProductCategoryList.class.getName(), children.getComponent().getClassName());
        assertEquals(1, children.getIntExtra("paretn-id", 0));

        withText(list, "Accessories").performClick();
        Intent products = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActProductsList.class.getName(), products.getComponent().getClassName());
        assertEquals("accessories", ProductFilter.fromJSON(products.getStringExtra("ext_pfilter")).cat_slug);
    }
}
