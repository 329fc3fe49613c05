/*
 * Opens a products list with a page size of two and scrolls until no more pages come. It then
 * picks a sort from the sort dialog and checks the first row. Finally, it chooses an attribute
 * value in the filter dialog and checks that the list narrows. The scroll helper waits on both the
 * main looper and the wall clock, because each page arrives asynchronously.
 */
package com.mivanix.FeaturesZone.Product.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.TestShop;
import com.senfsaz.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A products list pages as it scrolls, sorts, and narrows by the attribute values chosen in its filter. */
public class ActProductsListTest extends ProductScreenTest {

    // scrolls to the end until no more pages come; the number of products then listed
    private static int scrollToEnd(RecyclerView list) throws InterruptedException {
        // The count before each scroll; the loop compares against it to see whether a page
        // arrived.
        int count;
        do {
            count = list.getAdapter().getItemCount();
            // Scrolling to the last row is what asks the list for its next page.
            list.scrollToPosition(count - 1);
            // Each page gets at most 1.5 seconds; if the count has not grown by then, no page is
            // taken to be coming.
            long end = System.currentTimeMillis() + 1500;
            while (list.getAdapter().getItemCount() == count && System.currentTimeMillis() < end) {
                // Idling runs posted main-thread work, and the sleep gives the background fetch
                // real time; either alone may never see the page.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } while (list.getAdapter().getItemCount() != count);
        return count;
    }

    @Test
    public void listPagesSortsAndFilters() throws Exception {
        ProductFilter filter = new ProductFilter();
        // Pages of two mean reaching all six products takes three page loads.
        filter.count = 2;
        Intent intent = new Intent(context, ActProductsList.class).putExtra("ext_pfilter", filter.toJSON());
        ActProductsList screen = Robolectric.buildActivity(ActProductsList.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.act_products_list_recycler);
        TestShop.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(6, scrollToEnd(list));

        screen.findViewById(R.id.act_products_list_sort).performClick();
        AlertDialog sorts = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 of the sort dialog is the low-to-high price order, as the label check on the next
        // line confirms.
        sorts.getListView().performItemClick(null, 3, 3);
        assertEquals(context.getString(R.string.low_to_high_price), text(screen.findViewById(R.id.act_products_list_sort)));
        TestShop.waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
        // After re-sorting, the cheapest product is expected in the first row.
        assertTrue(allText(list.getChildAt(0)).contains("Home Brewing Guide (e-book)"));

        screen.findViewById(R.id.act_products_list_filter).performClick();
        // The filter dialog may open only after a fetch, so the test waits until the latest dialog
        // is no longer the sort dialog.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != sorts);
        Dialog filters = ShadowDialog.getLatestDialog();
        RecyclerView groups = filters.findViewById(R.id.dlg_product_filter_groups);
        // Attribute groups load from the shop; tapping the Size row's parent opens its values in
        // the options list.
        TestShop.waitFor(() -> withText(groups, "Size") != null);
        ((View) withText(groups, "Size").getParent()).performClick();
        ((CheckBox) withText(filters.findViewById(R.id.dlg_product_filter_options), "Small")).setChecked(true);
        // Only one product has the Small size, so the list shrinks to a single item that no
        // further page extends.
        filters.findViewById(R.id.dlg_product_filter_apply).performClick();
        TestShop.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, scrollToEnd(list));
    }
}
