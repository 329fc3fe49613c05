/*
 * Parses product 15 from the test shop and checks two things. First, variation 151 gives its own
 * gallery picture. Second, the basket's discount-price sum counts only order lines whose variation
 * the product actually has.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivanix.API.Parse;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A variation keeps its own pictures, and the basket's discount sum skips a line whose variation is gone. */
@RunWith(RobolectricTestRunner.class)
public class ObjVProductTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void variationPicturesAndDiscountOfAMissingVariation() throws Exception {
        TestShop shop = new TestShop(context);
        ObjProduct shirt = Parse.getProduct(context, shop.get("/api/products?pids=15")).get(0);
        // The shop is stopped right after the fetch, so everything below works on the parsed
        // product alone.
        shop.stop();
        assertTrue(shirt.findVProduct(151).getGalleryProduct(context).get(0).endsWith("/img/p15-s.png"));

        BasketManager basket = new BasketManager(context);
        ObjOrder order = new ObjOrder();
        order.items.add(new ObjOrderItem(2, 15, 151, shirt));
        // Variation 999 is not among the product's variations, unlike 151, so this line must add
        // nothing to the sum.
        order.items.add(new ObjOrderItem(1, 15, 999, shirt));
        basket.updateOrder(order);
        // Only the first line counts: its 2 times the 50000 discount price the test expects for
        // variation 151; the delta absorbs double rounding.
        assertEquals(2 * 50000, basket.getSumProductsDiscountPrice(), 0.001);
    }
}
