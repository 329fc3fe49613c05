/*
 * Reads an order in the form the shop's order endpoint sends it, including a variant without a
 * customer note. It then checks that the two date formatters keep an afternoon hour in 24-hour
 * form.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;

/** An order as the shop's /api/order answers it, read whole, and the times of day it and the inbox show. */
@RunWith(RobolectricTestRunner.class)
public class ObjOrder_2RemoveTest {

    // a paid wallet top-up: no shipping, so the shop sends its shipping lines as an empty list
    private static final String TOP_UP = "{\"id\":1000,\"order_key\":\"wc_order_1\",\"customer_id\":1,\"customer_note\":\"\","
            + "\"status\":\"completed\",\"date_created\":1767000000,\"subtotal\":\"20000\",\"total_discount\":\"0\","
            + "\"total_shipping\":\"0\",\"total_tax\":\"0\",\"total\":\"20000\",\"shipping\":{},\"items\":[{\"product_id\":90,"
            + "\"variation_id\":0,\"quantity\":1,\"price\":\"20000\",\"name\":\"Wallet top-up\"}],\"shipping_lines\":[],"
            + "\"payment_details\":{\"method_id\":\"bacs\",\"method_title\":\"Bank transfer\"},\"has_downloadable_item\":false,"
            + "\"is_download_permitted\":true,\"downloadable_items\":[]}";

    @Test
    public void orderWithoutShippingLinesIsReadWhole() {
        // An empty shipping_lines list gives an empty shipping method title rather than a failure.
        ObjOrder_2Remove order = ObjOrder_2Remove.GetOrder(TOP_UP);
        assertEquals("", order.getShippingMethodTitle());
        assertEquals("Bank transfer", order.Payment_Details.optString("method_title"));
        assertTrue(order.Get_Is_Download_Permitted());
    }

    @Test
    public void orderWithoutANoteIsReadWhole() {
        // The customer_note key is removed completely; status, total, items and payment details
        // must still be read.
        ObjOrder_2Remove order = ObjOrder_2Remove.GetOrder(TOP_UP.replace("\"customer_note\":\"\",", ""));
        assertEquals("completed", order.Get_Status());
        assertEquals("20000", order.Get_Total());
        assertEquals(1, order.Get_Items().length());
        assertEquals("Bank transfer", order.Payment_Details.optString("method_title"));
    }

    @Test
    public void afternoonTimesKeepTheirHour() {
        // The default locale is saved here and restored in finally, so later tests run with the
        // locale they had before.
        Locale app = Locale.getDefault();
        Locale.setDefault(Locale.US); // Latin digits, whatever language an earlier screen chose
        try {
            Calendar time = Calendar.getInstance();
            // 15:30 must come out as 15:30:00 in both formatters, with the day, then the month,
            // then the year, which shows a 24-hour clock rather than 03:30.
            time.set(2026, Calendar.MARCH, 5, 15, 30, 0);
            assertEquals("05/03/2026 15:30:00", ObjOrder_2Remove.getGregorainDate_AD(time.getTimeInMillis()));
            assertEquals("05/03/2026 15:30:00", ObjOrder_2Remove.getShortDateGoregian(time.getTimeInMillis()));
        } finally {
            Locale.setDefault(app);
        }
    }
}
