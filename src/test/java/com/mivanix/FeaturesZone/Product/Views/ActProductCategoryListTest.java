/*
 * Opens the category list with a parent id and waits for its rows to arrive from the test shop. It
 * then taps a category with children and a leaf, checking which screen each starts and with what
 * extras. A second test opens one list and then another, and checks that the first list's adapter
 * still builds rows with its own activity as context.
 */
package com.mivanix.FeaturesZone.Product.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The categories under a parent: one with children opens them, a leaf opens its products. */
public class ActProductCategoryListTest extends ProductScreenTest {

    @Test
    public void categoryOpensItsChildrenOrItsProducts() throws Exception {
        // Parent 0 asks for the top level; with call-from-tabhost set, the back button below is
        // expected hidden.
        Intent intent = new Intent(context, ActProductCategoryList.class).putExtra("paretn-id", 0).putExtra("call-from-tabhost", true);
        ActProductCategoryList screen = Robolectric.buildActivity(ActProductCategoryList.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.act_product_category_list_back).getVisibility());
        View list = screen.findViewById(R.id.act_product_category_list_recycler);
        // Rows load asynchronously, so the test waits for a known top-level name; Coffee sits
        // under Drinks and must not appear at this level.
        TestShop.waitFor(() -> withText(list, "Accessories") != null);
        assertEquals(null, withText(list, "Coffee"));

        withText(list, "Drinks").performClick();
        Intent children = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActProductCategoryList.class.getName(), children.getComponent().getClassName());
        // Drinks has children, so it opens another category list for its own id, 1.
        assertEquals(1, children.getIntExtra("paretn-id", 0));

        withText(list, "Accessories").performClick();
        Intent products = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActProductsList.class.getName(), products.getComponent().getClassName());
        // Accessories is a leaf, so a products list opens, and its JSON filter extra carries the
        // category slug.
        assertEquals("accessories", ProductFilter.fromJSON(products.getStringExtra("ext_pfilter")).cat_slug);
    }

    @Test
    public void listMakesItsRowsInItsOwnScreenWhenAnotherOpens() {
        ActProductCategoryList top = Robolectric.buildActivity(ActProductCategoryList.class).setup().get();
        RecyclerView list = top.findViewById(R.id.act_product_category_list_recycler);
        TestShop.waitFor(() -> list.getAdapter() != null);
        ActProductCategoryList drinks = Robolectric.buildActivity(ActProductCategoryList.class,
                new Intent(context, ActProductCategoryList.class).putExtra("paretn-id", 1)).setup().get();
        View children = drinks.findViewById(R.id.act_product_category_list_recycler);
        TestShop.waitFor(() -> withText(children, "Coffee") != null);
        // A view holder made now by the first list's adapter must get the first activity as
        // context, not the one opened later for parent 1.
        assertSame(top, list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0)).itemView.getContext());
    }
}
