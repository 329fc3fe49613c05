/*
 * Checks the order history, purchased files and track order screens against a TestShop started for
 * each test, with orders placed straight at the shop's submit endpoint. The order helper places an
 * order as a logged-in customer and stores that same login in Pref, so the screens built
 * afterwards fetch that customer's data. Each screen loads asynchronously, so the tests wait for
 * an adapter or text to appear and idle the main looper before reading rows.
 */
package com.mivanix.FeaturesZone.Order.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The customer's orders and purchased files from the shop, and tracking an order by its key. */
@RunWith(RobolectricTestRunner.class)
public class Act_OrdersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() {
        shop = new TestShop(context);
        // The settings are stored before any screen is built in a test.
        new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.get("/api/settings"));
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    // ali's order of the product, paid by the method, kept by the shop; the app logged in as ali
    private String order(int productId, String paymentMethod) throws Exception {
        // Posts user and pass, one unit of the product and the payment method; returns the
        // order_key from the shop's JSON reply, and a reply without it throws JSONException.
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", "ali"));
        params.add(new BasicNameValuePair("pass", "ali123"));
        params.add(new BasicNameValuePair("items", "[{\"product_id\":" + productId + ",\"variation_id\":0,\"quantity\":1}]"));
        params.add(new BasicNameValuePair("payment_method", paymentMethod));
        Pref pref = new Pref(context);
        // The same credentials go into Pref, so the app's later requests come from the customer
        // who placed the order.
        pref.SetValue(Pref.Pref_UserName_Login, "ali");
        pref.SetValue(Pref.Pref_Password_Login, "ali123");
        return new JSONObject((String) shop.fetch("/api/submit_order", params, false)).getString("order_key");
    }

    @Test
    public void ordersListsTheCustomersOrdersAndOpensOne() throws Exception {
        // An order paid by bacs, which the list shows as in_review.
        String key = order(13, "bacs");

        Act_Orders orders = Robolectric.buildActivity(Act_Orders.class).setup().get();
        ListView list = orders.findViewById(R.id.act_orders_lst);
        // Waits until the list's adapter is set, then idles so its rows are ready.
        TestShop.waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // Builds row 0 from the adapter to read its order number and state.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(orders.getString(R.string.order_number) + "1000", ((TextView) row.findViewById(R.id.cell_history_order_txt_valfactor)).getText().toString());
        assertEquals(orders.getString(R.string.in_review), ((TextView) row.findViewById(R.id.cell_history_order_txt_valstate)).getText().toString());
        assertEquals(View.GONE, orders.findViewById(R.id.act_orders_txt_empty).getVisibility());
        // Clicking the row starts the detail screen with the order's key in ext_order.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(Act_Orderdetail.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("ext_order"));
    }

    @Test
    public void purchasedFilesListsThePermittedFilesAndOpensOne() throws Exception {
        order(16, "bacs"); // on hold: its file is not permitted yet
        shop.server.markPaid(order(16, "bacs")); // paid: its file is
        // Only the paid order's file is permitted, so one row is expected, not two.
        Act_PurchasedFiles files = Robolectric.buildActivity(Act_PurchasedFiles.class).setup().get();
        RecyclerView rec = files.findViewById(R.id.act_purchased_files_rec);
        TestShop.waitFor(() -> rec.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rec.getAdapter().getItemCount());
        View row = rec.getLayoutManager().findViewByPosition(0);
        assertEquals("Brewing guide (PDF)", ((TextView) row.findViewById(R.id.cell_dl_order_files_txt_title)).getText().toString());
        // Tapping the row starts an ACTION_VIEW intent for the file's URL on the shop.
        TestShop.tap(rec, 0);
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shop.url("/files/brewing-guide.pdf"), view.getDataString());
    }

    @Test
    public void trackOrderSaysWhenTheKeyIsEmptyOrUnknown() {
        Act_Orders host = Robolectric.buildActivity(Act_Orders.class).setup().get();
        // ActionManager shows the track order dialog over the host activity.
        new ActionManager(host).showTrackOrder();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with an empty key gives the enter_order_key toast and keeps the dialog open.
        dialog.findViewById(R.id.dlg_track_order_submit).performClick();
        assertEquals(host.getString(R.string.enter_order_key), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dlg_track_order_edt_token)).setText("wc_order_unknown");
        // A key the shop does not know still starts the detail screen, which reports
        // order_not_found once the shop answers.
        dialog.findViewById(R.id.dlg_track_order_submit).performClick();
        // the dialog starts it from its language context, not from the Activity
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wc_order_unknown", next.getStringExtra("ext_order"));
        Act_Orderdetail detail = Robolectric.buildActivity(Act_Orderdetail.class, next).setup().get();
        TextView msg = detail.findViewById(R.id.act_orderdetail_txt_msg);
        // The message is set only after the shop replies, so the test waits for text.
        TestShop.waitFor(() -> msg.getText().length() > 0);
        assertEquals(detail.getString(R.string.order_not_found), msg.getText().toString());
    }
}
