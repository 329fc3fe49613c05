package com.mivanix.FeaturesZone.Product.Views;

import static com.mivanix.FeaturesZone.Product.Views.ActViewProductTest.allText;
import static com.mivanix.FeaturesZone.Product.Views.ActViewProductTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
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

import java.util.Collections;

/** Search finds the shop's products by a word of their title and offers the query again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActSearchProductTest {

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
    public void searchFindsByTitleWordAndKeepsTheQuery() {
        ActSearchProduct screen = Robolectric.buildActivity(ActSearchProduct.class).setup().get();
        EditText edt = screen.findViewById(R.id.act_search_product_edt);
        RecyclerView list = screen.findViewById(R.id.act_search_product_list);
        edt.setText("  ");
        screen.findViewById(R.id.act_search_product_btn).performClick();
        assertNull(list.getAdapter());
        assertTrue(new Pref(context).GetLastSearch(context).isEmpty());

        edt.setText("grinder");
        screen.findViewById(R.id.act_search_product_btn).performClick();
        TestShop.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertTrue(allText(list).contains("Hand Coffee Grinder"));
        assertEquals(Collections.singleton("grinder"), new Pref(context).GetLastSearch(context));

        ActSearchProduct again = Robolectric.buildActivity(ActSearchProduct.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.act_search_product_list);
        withText(again.findViewById(R.id.act_search_product_history), "grinder").performClick();
        TestShop.waitFor(() -> list2.getAdapter() != null && list2.getChildCount() == 1);
        assertEquals("grinder", ((EditText) again.findViewById(R.id.act_search_product_edt)).getText().toString());
    }
}
