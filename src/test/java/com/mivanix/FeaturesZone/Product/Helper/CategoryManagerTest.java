package com.mivanix.FeaturesZone.Product.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.Adaptors.AdpButtonsList;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.ObjPBEButton;
import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.mivanix.FeaturesZone.Product.Views.ProductScreenTest;
import com.mivanix.TestShop;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A home page button of a category (by slug) opens its sub-categories, fetching the categories when none are kept. */
public class CategoryManagerTest extends ProductScreenTest {

    @Test
    public void subCategoryButtonDoesNotHoldTheUiThreadWhileFetching() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ObjPBEButton button = new ObjPBEButton();
        button.type = "sub_cat_product";
        button.value = "drinks";
        View view = new View(home);
        view.setTag(button);
        // The click handler is shared, and it finds the button it acts on in the view's tag.
        AdpButtonsList.onItemClick.onClick(view);
        // the tap returns at once; the category list opens when the shop has answered
        assertNull(shadowOf(home).getNextStartedActivity());
        // peek leaves the intent in place so TestShop.next can still read it.
        TestShop.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The key "paretn-id" is spelled as the screen reads it. In the test shop's data, "drinks"
        // is category 1.
        assertEquals(1, TestShop.next(home, ActProductCategoryList.class).getIntExtra("paretn-id", 0));
    }
}
