/*
 * Robolectric tests drive the wallet screen against TestShop's local server, which is logged into
 * first by storing the server's settings in Pref and waiting for LoginManager's callback. The main
 * test walks a top-up. Amounts outside the limits show a toast and post no order. A valid amount
 * becomes an on-hold order and opens its detail screen. Marking that order paid on the server and
 * reopening the wallet shows the raised balance and a new deposit row. Other tests check that long
 * numbers are shown in full, that failed payment-method or transaction requests toast an error,
 * and that goWallet refuses without a licence.
 */
package com.mivanix.FeaturesZone.Wallet.Views;

import static com.mivanix.TestShop.tap;
import static com.mivanix.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Views.Act_Orderdetail;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

/** The wallet of a logged-in customer: balance, a top-up within the settings' limits into an order, transactions. */
@RunWith(RobolectricTestRunner.class)
public class ActWalletTest {

    /**
     * Robolectric's application; Pref, LoginManager and the toast strings are all read through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The balance arrives asynchronously, so the tests poll this text inside waitFor rather than
     * reading it once.
     */
    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpBecomesAnOrderAndPaidCreditsTheWallet() throws Exception {
        TestShop shop = new TestShop(context);
        try {
            // The settings are stored before login and before the wallet opens; the limits in the
            // toasts below (10000 and 5000000) are expected to come from them.
            new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.get("/api/settings"));
            // A one-element array lets the lambda record the login state; 0 means the callback has
            // not run yet.
            int[] login = {0};
            new LoginManager(context, state -> login[0] = state).loginWithUserPass("ali", "ali123", null, true, false, false);
            // waitFor returns silently after 10 s, so a login that never finishes shows up as a
            // later failed assertion, not here.
            TestShop.waitFor(() -> login[0] != 0);

            ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().get();
            // The seeded user starts at 25000; matching a prefix tolerates whatever follows the
            // number in the label.
            TestShop.waitFor(() -> shown(wallet, R.id.act_charg_val_stockwallet).startsWith("25000"));
            RecyclerView methods = wallet.findViewById(R.id.act_charg_lst_pey);
            // Two payment methods are expected. Row 1 is chosen with a real touch through tap,
            // because the list reacts to touch events rather than to performClick.
            TestShop.waitFor(() -> methods.getChildCount() == 2);
            tap(methods, 1);
            EditText amount = wallet.findViewById(R.id.act_charg_edt_price);

            amount.setText("5000");
            wallet.findViewById(R.id.act_charg_btn).performClick();
            // 5000 is below the minimum, so it is refused before any request is made.
            assertEquals("The least amount is 10000", ShadowToast.getTextOfLatestToast());
            amount.setText("6000000");
            wallet.findViewById(R.id.act_charg_btn).performClick();
            assertEquals("The most amount is 5000000", ShadowToast.getTextOfLatestToast());
            amount.setText("3000000000"); // more than an int holds
            wallet.findViewById(R.id.act_charg_btn).performClick();
            // 3000000000 exceeds Integer.MAX_VALUE (2147483647), yet the test expects the same
            // maximum message, so the input must not wrap to a small or negative amount.
            assertEquals("The most amount is 5000000", ShadowToast.getTextOfLatestToast());
            // None of the three refused clicks may have posted an order.
            assertTrue(shop.server.orders().isEmpty());

            amount.setText("20000");
            wallet.findViewById(R.id.act_charg_btn).performClick();
            // The order is posted in the background, so the test polls the server's order list.
            TestShop.waitFor(() -> !shop.server.orders().isEmpty());
            JSONObject order = shop.server.orders().get(0);
            // Total equals the typed amount; the order has one line item, product id 90, for
            // customer 1, and stays on-hold until payment.
            assertEquals("20000", order.getString("total"));
            assertEquals(90, order.getJSONArray("items").getJSONObject(0).getInt("product_id"));
            assertEquals(1, order.getInt("customer_id"));
            assertEquals("on-hold", order.getString("status"));
            // The detail screen starts only after the server answers, hence another wait.
            TestShop.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
            Intent detail = shadowOf(wallet).getNextStartedActivity();
            assertEquals(Act_Orderdetail.class.getName(), detail.getComponent().getClassName());
            // The order detail screen receives the order_key as its ext_order extra.
            assertEquals(order.getString("order_key"), detail.getStringExtra("ext_order"));

            // The payment is settled on the server side only; the app learns of it only by
            // fetching again.
            assertTrue(shop.server.markPaid(order.getString("order_key")));
            // A new activity fetches afresh: 25000 + 20000 gives the expected 45000.
            ActWallet again = Robolectric.buildActivity(ActWallet.class).setup().get();
            TestShop.waitFor(() -> shown(again, R.id.act_charg_val_stockwallet).startsWith("45000"));
            ((ViewPager) again.findViewById(R.id.act_wallet_pager)).setCurrentItem(1);
            RecyclerView transactions = again.findViewById(R.id.act_charg_lst_trans);
            // Two rows: the seeded transaction plus the new deposit.
            TestShop.waitFor(() -> transactions.getChildCount() == 2);
            // Row 0 holds the newest entry; text joins every TextView in the row, so the amount
            // and running balance can be checked together.
            String newest = text(transactions.getChildAt(0));
            assertTrue(newest, newest.contains("Deposit transaction") && newest.contains("20000") && newest.contains("45000"));
        } finally {
            // Runs even after a failed assertion, so the port does not stay bound.
            shop.stop();
        }
    }

    /**
     * The same login steps as in the first test, shared by the tests below.
     */
    private void login(TestShop shop) {
        new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.get("/api/settings"));
        int[] login = {0};
        new LoginManager(context, state -> login[0] = state).loginWithUserPass("ali", "ali123", null, true, false, false);
        TestShop.waitFor(() -> login[0] != 0);
    }

    @Test
    public void largeAmountsAreShownWhole() throws Exception {
        TestShop shop = new TestShop(context);
        try {
            login(shop);
            // Edits the server's in-memory user before the wallet opens: the balance and the first
            // transaction's amount and balance all become 123456789.
            JSONObject credit = shop.server.user("ali").getJSONObject("wallet").put("balance", 123456789)
                    .getJSONArray("transactions").getJSONObject(0);
            credit.put("amount", "123456789").put("balance", "123456789");
            ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().get();
            // The wait uses only 7 digits, then the full 9 are asserted, so a shortened number
            // fails with a message instead of a silent timeout.
            TestShop.waitFor(() -> shown(wallet, R.id.act_charg_val_stockwallet).startsWith("1234567"));
            assertTrue(shown(wallet, R.id.act_charg_val_stockwallet).startsWith("123456789"));
            ((ViewPager) wallet.findViewById(R.id.act_wallet_pager)).setCurrentItem(1);
            RecyclerView transactions = wallet.findViewById(R.id.act_charg_lst_trans);
            // The edited user has exactly one transaction.
            TestShop.waitFor(() -> transactions.getChildCount() == 1);
            String row = text(transactions.getChildAt(0));
            assertTrue(row, row.contains("123456789"));
        } finally {
            shop.stop();
        }
    }

    // a site that answers every address with something else (as a Wi-Fi sign-in page does): no payment methods
    @Test
    public void unreadablePaymentMethodsAreReported() {
        TestShop shop = new TestShop(context);
        try {
            login(shop);
            // Login already ran against the real API path; only the wallet's own requests go to
            // /img.
            new Pref(context).SetValue(Pref.Pref_SubDomain_Url, shop.url("/img"));
            ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().get();
            TestShop.waitFor(() -> ShadowToast.showedToast(wallet.getString(R.string.error_on_server)));
            assertTrue(ShadowToast.showedToast(wallet.getString(R.string.error_on_server)));
            ((EditText) wallet.findViewById(R.id.act_charg_edt_price)).setText("20000");
            wallet.findViewById(R.id.act_charg_btn).performClick();
            // With no payment method loaded, a valid amount is still refused, this time asking for
            // a method.
            assertEquals(wallet.getString(R.string.select_payment_method), ShadowToast.getTextOfLatestToast());
        } finally {
            shop.stop();
        }
    }

    @Test
    public void transactionsFailingAfterTheWalletIsClosedAreReported() throws Exception {
        // No try/finally here: the server is stopped right after login, so every wallet request
        // reaches only the socket below.
        TestShop shop = new TestShop(context);
        login(shop);
        shop.stop();
        // a shop that takes the requests and answers none until it goes away
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // Port 0 lets the system pick a free port. The socket never calls accept, so
            // connections sit in its backlog of 50 with no answer.
            new Pref(context).SetValue(Pref.Pref_SubDomain_Url, "http://127.0.0.1:" + slow.getLocalPort());
            ActivityController<ActWallet> controller = Robolectric.buildActivity(ActWallet.class).setup();
            ((ViewPager) controller.get().findViewById(R.id.act_wallet_pager)).setCurrentItem(1);
            // Idling the looper lets the transactions tab start its request before the screen goes
            // away.
            shadowOf(Looper.getMainLooper()).idle();
            // The activity is destroyed while the requests still hang. Closing the socket at the
            // end of the try block then makes them fail after the screen is gone.
            controller.pause().stop().destroy();
        }
        // The error toast is expected even though no activity is alive, so it is looked up through
        // the application context.
        TestShop.waitFor(() -> ShadowToast.showedToast(context.getString(R.string.error_on_server)));
        assertTrue(ShadowToast.showedToast(context.getString(R.string.error_on_server)));
    }

    @Test
    public void walletNeedsItsLicence() {
        // A bare Activity with no TestShop and no login: goWallet is expected to show
        // wallet_inactive and start nothing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionManager(activity).goWallet();
        assertEquals(activity.getString(R.string.wallet_inactive), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
