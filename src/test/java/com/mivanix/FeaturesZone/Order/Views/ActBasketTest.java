/*
 * Drives the basket activity under Robolectric against a TestShop made fresh for each test. Lines
 * are added through a BasketManager built over the same activity, and the tests then read the
 * screen's views, dialogs, toasts and started intents. The shop's settings go into Pref before the
 * activity is built. The add helper idles the main looper after each change so that updates posted
 * to it land before the asserts. Some steps point the shop URL at a closed local port to make the
 * network fail, and setSetting edits the stored settings JSON in place to switch a rule on or off.
 */
package com.mivanix.FeaturesZone.Order.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mivanix.TestShop.tap;
import static com.mivanix.TestShop.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.Parse;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_UserAddress;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The basket screen: its lines and totals, a discount code, checkout into an order at the shop, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ActBasketTest {

    /**
     * Application context used for Pref, Parse and the TestShop, rather than the basket activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;
    /**
     * Kept so a test can drive the basket's lifecycle, as savedAddressIsAddedAndChosen does with
     * pause and resume.
     */
    private ActivityController<ActBasket> controller;
    private ActBasket basket;
    /**
     * Built over the basket activity; the tests add lines through it and expect the basket's views
     * to follow.
     */
    private BasketManager basketManager;

    @Before
    public void setUp() {
        shop = new TestShop(context);
        // The settings go into Pref before buildActivity, since setup() creates, starts and
        // resumes the activity at once and the tests expect it to see them.
        new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.get("/api/settings"));
        controller = Robolectric.buildActivity(ActBasket.class).setup();
        basket = controller.get();
        basketManager = new BasketManager(basket);
    }

    @After
    public void tearDown() {
        // Stops the shop started in setUp, once per test.
        shop.stop();
    }

    private ObjProduct product(int id) {
        // Fetches one product by id from the shop and parses it with Parse.getProductOne, so each
        // line carries the shop's own price and name.
        return Parse.getProductOne(context, shop.get("/api/product?id=" + id));
    }

    private void add(int id, int times) {
        // Adds the product one unit per call, then idles the main looper so any view updates
        // posted to it run before the caller asserts; add(11, 2) gives a line of product 11 with
        // count 2.
        ObjProduct p = product(id);
        for (int i = 0; i < times; i++)
            basketManager.addOneUnitBasket(p, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(int id) {
        // Reads the text of a TextView on the basket screen by its id.
        return ((TextView) basket.findViewById(id)).getText().toString();
    }

    private String amount(double value) {
        // Formats a value the way the basket shows money, so the asserts compare with endsWith and
        // contains instead of hard-coded currency text.
        return ObjProduct.getFormatedAmount(value, basket);
    }

    private void setSetting(String key, String from, String to) {
        // Rewrites one setting by text: it builds "key":"K","value":FROM exactly as stored and
        // asserts that text is present, so a mismatch fails the test instead of doing nothing,
        // then swaps it for TO. For example setSetting("BUY_WITH_LOGIN", "false", "true") turns
        // "value":false into "value":true; string values are passed with their quotes, as "\"0\""
        // shows.
        Pref pref = new Pref(context);
        String json = pref.GetValue(Pref.Pref_JsonSetting, "");
        String old = "\"key\":\"" + key + "\",\"value\":" + from;
        assertTrue(json.contains(old));
        pref.SetValue(Pref.Pref_JsonSetting, json.replace(old, "\"key\":\"" + key + "\",\"value\":" + to));
    }

    @Test
    public void linesAndTotalsFollowTheBasket() {
        // An empty basket shows the empty text; two products then give two rows, hide it, show a
        // sum of 120000 + 95000 = 215000 and a benefit line of 30000.
        assertEquals(View.VISIBLE, basket.findViewById(R.id.frg_main_basket_txt_empty).getVisibility());
        add(11, 1);
        add(13, 1);
        RecyclerView rec = basket.findViewById(R.id.frg_main_basket_rec);
        assertEquals(2, rec.getAdapter().getItemCount());
        assertEquals(View.GONE, basket.findViewById(R.id.frg_main_basket_txt_empty).getVisibility());
        assertTrue(shown(R.id.frg_main_basket_txt_sum).endsWith(amount(120000.0 + 95000)));
        assertTrue(shown(R.id.frg_main_basket_txt_benefit).endsWith(amount(30000.0)));

        // Row 1 is product 13, added second, and its add arrow takes it to 2 units; row 0 is
        // product 11 with one unit, so its sub arrow removes the line. That leaves one row of 13
        // with count 2, and sum and payable are both 2 × 95000 = 190000.
        rec.getLayoutManager().findViewByPosition(1).findViewById(R.id.cell_buy_basket_img_arrow_point_add).performClick();
        // Idling between the clicks lets the rows rebind before the next lookup by position.
        shadowOf(Looper.getMainLooper()).idle();
        rec.getLayoutManager().findViewByPosition(0).findViewById(R.id.cell_buy_basket_img_arrow_point_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rec.getAdapter().getItemCount());
        assertEquals("2", ((TextView) rec.getLayoutManager().findViewByPosition(0).findViewById(R.id.cell_buy_basket_txt_count)).getText().toString());
        assertTrue(shown(R.id.frg_main_basket_txt_sum).endsWith(amount(2 * 95000.0)));
        assertTrue(shown(R.id.frg_main_basket_txt_payable).endsWith(amount(2 * 95000.0)));
    }

    @Test
    public void refreshOfTheLinesSaysWhenTheShopCannotBeReached() {
        add(13, 1);
        // Points the shop URL at port 1 on the loopback address, where the refresh request is
        // expected to fail to connect.
        new Pref(context).SetValue(Pref.Pref_SubDomain_Url, "http://127.0.0.1:1");
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals but must set the flag.
        boolean[] failed = {false};
        basketManager.refreshBasketProducts(new BasketManager.CallBack() {
            @Override
            public void onDone(String jsr) {
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        // Waits for the callback; the assert after it fails the test if onError never ran.
        TestShop.waitFor(() -> failed[0]);
        assertTrue(failed[0]);
    }

    @Test
    public void couponIsCheckedByTheShopAndLowersTheTotal() {
        // Two units of product 11 make a payable of 240000 before any coupon.
        add(11, 2);
        basket.findViewById(R.id.frg_main_basket_btn_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.dlg_discount_edt_code);
        code.setText("NOPE");
        dialog.findViewById(R.id.dlg_discount_btn_submit).performClick();
        // An unknown code is refused with the shop's message as a toast; the dialog stays open for
        // another try and no coupon line appears.
        TestShop.waitFor(() -> "Coupon \"NOPE\" does not exist!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, basket.findViewById(R.id.frg_main_basket_txt_coupon).getVisibility());

        // a network error takes the loading dialog down again
        Pref pref = new Pref(context);
        // The working URL is kept so it can be put back after the forced failure.
        String shopUrl = pref.GetValue(Pref.Pref_SubDomain_Url, "");
        pref.SetValue(Pref.Pref_SubDomain_Url, "http://127.0.0.1:1");
        dialog.findViewById(R.id.dlg_discount_btn_submit).performClick();
        // The latest dialog is now the loading one shown while the code is checked, not the
        // discount dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestShop.waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        // Restores the shop URL so the valid code below reaches the shop.
        pref.SetValue(Pref.Pref_SubDomain_Url, shopUrl);

        // Typed in lower case; the line shows it as COFFEE10 with 10 % of 240000 = 24000 off, and
        // the dialog closes.
        code.setText("coffee10");
        dialog.findViewById(R.id.dlg_discount_btn_submit).performClick();
        TestShop.waitFor(() -> !dialog.isShowing());
        assertTrue(shown(R.id.frg_main_basket_txt_coupon).contains("COFFEE10: " + amount(24000.0)));
        assertTrue(shown(R.id.frg_main_basket_txt_payable).endsWith(amount(240000.0 - 24000)));

        // a line added: the shop's 10 % is asked again on the new lines, as it will charge them
        add(13, 1);
        // Now 240000 + 95000 = 335000, so the coupon line becomes 33500 and payable 301500;
        // waitFor covers the round trip to the shop.
        TestShop.waitFor(() -> shown(R.id.frg_main_basket_txt_coupon).contains("COFFEE10: " + amount(33500.0)));
        assertTrue(shown(R.id.frg_main_basket_txt_payable).endsWith(amount(335000.0 - 33500)));
    }

    @Test
    public void checkoutCreatesTheOrderAndOpensIt() throws Exception {
        add(11, 2);
        add(16, 1);
        // Checkout opens the checkout section and fills shipping and payment from the shop; the
        // payment adapter is set only once they arrive.
        basket.findViewById(R.id.frg_main_basket_btn_checkout).performClick();
        RecyclerView shipping = basket.findViewById(R.id.frg_main_basket_rec_shipping);
        RecyclerView payment = basket.findViewById(R.id.frg_main_basket_rec_payment);
        TestShop.waitFor(() -> payment.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, basket.findViewById(R.id.frg_main_basket_ll_checkout).getVisibility());
        assertEquals("Post: 30000\nPick up at the roastery: free\n", text(shipping));
        assertEquals("Cash on delivery\nBank transfer\n", text(payment));

        basket.findViewById(R.id.frg_main_basket_btn_submit).performClick();
        // Submitting with every field empty stops at the first name with the field_required error.
        assertEquals(basket.getString(R.string.field_required), ((EditText) basket.findViewById(R.id.frg_main_basket_edt_first_name)).getError());
        String[][] fields = {{"first_name", "Reza"}, {"last_name", "Amini"}, {"phone", "09120000000"}, {"email", "reza@example.com"},
                {"city", "Tehran"}, {"address", "3 Enghelab St"}, {"postcode", "1111111111"}};
        for (String[] f : fields)
            ((EditText) basket.findViewById(basket.getResources().getIdentifier("frg_main_basket_edt_" + f[0], "id", basket.getPackageName()))).setText(f[1]);
        // The first shipping row is Post at 30000 and the first payment row is Cash on delivery,
        // matching the order checked below.
        tap(shipping, 0);
        tap(payment, 0);
        basket.findViewById(R.id.frg_main_basket_btn_submit).performClick();
        // Done when the shop holds an order and the basket manager's order is empty, the two
        // results of a successful checkout.
        TestShop.waitFor(() -> !shop.server.orders().isEmpty() && basketManager.getOrder().items.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // The order as the shop received it: lines in basket order with their quantities, the
        // total, the address fields and the chosen payment title.
        JSONObject order = shop.server.orders().get(0);
        JSONArray items = order.getJSONArray("items");
        assertEquals(2, items.length());
        assertEquals(11, items.getJSONObject(0).getInt("product_id"));
        assertEquals(2, items.getJSONObject(0).getInt("quantity"));
        assertEquals(16, items.getJSONObject(1).getInt("product_id"));
        assertEquals("315000", order.getString("total"));
        assertEquals("Tehran", order.getJSONObject("shipping").getString("city"));
        assertEquals("reza@example.com", order.getJSONObject("billing").getString("email"));
        assertEquals("Cash on delivery", order.getJSONObject("payment_details").getString("method_title"));
        // The order key the shop returned is stored in Pref under LastOrderToken and passed to the
        // detail screen.
        String key = order.getString("order_key");
        assertEquals(key, new Pref(context).GetValue("LastOrderToken", ""));
        assertEquals(View.VISIBLE, basket.findViewById(R.id.frg_main_basket_txt_empty).getVisibility());

        Intent next = shadowOf(basket).getNextStartedActivity();
        assertEquals(Act_Orderdetail.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("ext_order"));
        // Builds the detail screen from the very intent the basket started, so it loads the order
        // by that key.
        Act_Orderdetail detail = Robolectric.buildActivity(Act_Orderdetail.class, next).setup().get();
        TextView status = detail.findViewById(R.id.act_orderdetail_txt_status);
        // The status is filled only after the shop answers, so the test waits for it to be
        // non-empty.
        TestShop.waitFor(() -> status.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.in_process), status.getText().toString());
        assertEquals("Shipping: Post", ((TextView) detail.findViewById(R.id.act_orderdetail_txt_shipping_method)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.act_orderdetail_rec)).getAdapter().getItemCount());
        // The files button lists the order's downloadable files; the brewing guide comes with
        // product 16.
        detail.findViewById(R.id.act_orderdetail_btn_files).performClick();
        Dialog files = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(files.findViewById(R.id.dlg_downloadfile_reclist)).contains("Brewing guide (PDF)"));
    }

    @Test
    public void checkoutIsHeldBackByTheRulesAndTheShopsStock() throws Exception {
        // Fetched up front and added to the basket only after the shop's stock of it is gone.
        ObjProduct cup = product(13);
        add(11, 1);
        // A minimum of 500000 is above the 120000 basket, so checkout is refused with the minimum
        // in the toast.
        setSetting("minimum_purchase_amount", "\"0\"", "\"500000\"");
        basket.findViewById(R.id.frg_main_basket_btn_checkout).performClick();
        assertEquals(basket.getString(R.string.minimum_purchase) + " " + amount(500000.0), ShadowToast.getTextOfLatestToast());

        setSetting("minimum_purchase_amount", "\"500000\"", "\"0\"");
        // Minimum back to 0 and login required; with no login stored, checkout shows please_login
        // and the checkout section stays hidden.
        setSetting("BUY_WITH_LOGIN", "false", "true");
        basket.findViewById(R.id.frg_main_basket_btn_checkout).performClick();
        assertEquals(basket.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, basket.findViewById(R.id.frg_main_basket_ll_checkout).getVisibility());

        // another customer buys every cup left
        setSetting("BUY_WITH_LOGIN", "true", "false");
        // Orders all 12 cups at the shop directly, not through the app; a reply holding an
        // order_key means the shop accepted it.
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("items", "[{\"product_id\":13,\"variation_id\":0,\"quantity\":12}]"));
        assertTrue(((String) shop.fetch("/api/submit_order", params, false)).contains("order_key"));
        // The basket now holds products 11 and 13; checkout has the shop check stock and lists
        // only the line that failed.
        basketManager.addOneUnitBasket(cup, 0);
        basket.findViewById(R.id.frg_main_basket_btn_checkout).performClick();
        // Waits until the stock check dialog is the latest one, since it appears only after the
        // shop answers.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_CheckProduct);
        shadowOf(Looper.getMainLooper()).idle();
        String listed = text(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_downloadfile_reclist));
        // Only the cup is listed, with Out of stock, and the checkout section stays hidden.
        assertEquals("Espresso Cup\n\nOut of stock\n", listed);
        assertEquals(View.GONE, basket.findViewById(R.id.frg_main_basket_ll_checkout).getVisibility());
    }

    @Test
    public void savedAddressIsAddedAndChosen() {
        add(11, 1);
        // The add address button starts the user address form as its own activity.
        basket.findViewById(R.id.frg_main_basket_btn_add_address).performClick();
        Intent next = shadowOf(basket).getNextStartedActivity();
        assertEquals(Act_UserAddress.class.getName(), next.getComponent().getClassName());
        Act_UserAddress form = Robolectric.buildActivity(Act_UserAddress.class, next).setup().get();
        ((EditText) form.findViewById(R.id.edt_country)).setText("Iran");
        ((EditText) form.findViewById(R.id.edt_city)).setText("Shiraz");
        ((EditText) form.findViewById(R.id.edt_addres)).setText("7 Zand St");
        ((EditText) form.findViewById(R.id.edt_mobile)).setText("09170000000");
        // Saving shows the save_address toast and finishes the form.
        form.findViewById(R.id.btn_add).performClick();
        assertEquals(form.getString(R.string.save_address), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Pausing and resuming the basket stands for coming back from the form; the test expects
        // the saved address to be listed after resume.
        controller.pause().resume();
        View row = ((ViewGroup) basket.findViewById(R.id.frg_main_basket_ll_addresses)).getChildAt(0);
        assertTrue(((TextView) row).getText().toString().contains("Shiraz 7 Zand St 09170000000"));
        // Clicking the row copies its city and mobile into the checkout fields, and the list still
        // has a single row, so one save added one address.
        row.performClick();
        assertEquals("Shiraz", ((EditText) basket.findViewById(R.id.frg_main_basket_edt_city)).getText().toString());
        assertEquals("09170000000", ((EditText) basket.findViewById(R.id.frg_main_basket_edt_phone)).getText().toString());
        assertFalse(((ViewGroup) basket.findViewById(R.id.frg_main_basket_ll_addresses)).getChildCount() > 1);

        // an edit of it outlasts leaving the form for a moment
        row.performLongClick();
        // A long click starts the form for that address, prefilled with its city.
        ActivityController<Act_UserAddress> edit = Robolectric.buildActivity(Act_UserAddress.class, shadowOf(basket).getNextStartedActivity()).setup();
        assertEquals("Shiraz", ((EditText) edit.get().findViewById(R.id.edt_city)).getText().toString());
        ((EditText) edit.get().findViewById(R.id.edt_city)).setText("Marvdasht");
        // Runs pause, stop, restart, start and resume on the same activity instance, without
        // recreating it.
        edit.pause().stop().restart().start().resume();
        assertEquals("Marvdasht", ((EditText) edit.get().findViewById(R.id.edt_city)).getText().toString());
    }
}
