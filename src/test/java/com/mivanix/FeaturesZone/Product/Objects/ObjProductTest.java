/*
 * Checks that ObjProduct.getLongDate keeps a 24-hour server time unchanged at the start of its
 * text, so 12:30:15 stays 12:30:15 rather than moving twelve hours.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's dates, as the server writes them (24-hour). */
@RunWith(RobolectricTestRunner.class)
public class ObjProductTest {

    @Test
    public void noonStaysNoon() {
        String date = ObjProduct.getLongDate("2024-05-01 12:30:15");
        assertTrue(date, date.startsWith("12:30:15 - "));
    }
}
