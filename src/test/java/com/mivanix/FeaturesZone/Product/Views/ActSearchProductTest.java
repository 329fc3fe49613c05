/*
 * Drives the search screen: a blank query, then a real one whose results and saved history are
 * checked. A second screen then reruns the saved query from its history list.
 */
package com.mivanix.FeaturesZone.Product.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** Search finds the shop's products by a word of their title and offers the query again. */
public class ActSearchProductTest extends ProductScreenTest {

    @Test
    public void searchFindsByTitleWordAndKeepsTheQuery() {
        ActSearchProduct screen = Robolectric.buildActivity(ActSearchProduct.class).setup().get();
        EditText edt = screen.findViewById(R.id.act_search_product_edt);
        RecyclerView list = screen.findViewById(R.id.act_search_product_list);
        // A blank query is ignored: no adapter is set and nothing is saved to the last-search set.
        edt.setText("  ");
        screen.findViewById(R.id.act_search_product_btn).performClick();
        assertNull(list.getAdapter());
        assertTrue(new Pref(context).GetLastSearch(context).isEmpty());

        edt.setText("grinder");
        screen.findViewById(R.id.act_search_product_btn).performClick();
        TestShop.waitFor(() -> allText(list).contains("Hand Coffee Grinder"));
        assertEquals(1, list.getAdapter().getItemCount());
        // A successful search saves its query, here as the only entry.
        assertEquals(Collections.singleton("grinder"), new Pref(context).GetLastSearch(context));

        ActSearchProduct again = Robolectric.buildActivity(ActSearchProduct.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.act_search_product_list);
        // A fresh screen lists saved queries; tapping one fills the box and runs the search again.
        withText(again.findViewById(R.id.act_search_product_history), "grinder").performClick();
        TestShop.waitFor(() -> allText(list2).contains("Hand Coffee Grinder"));
        assertEquals("grinder", ((EditText) again.findViewById(R.id.act_search_product_edt)).getText().toString());
    }
}
