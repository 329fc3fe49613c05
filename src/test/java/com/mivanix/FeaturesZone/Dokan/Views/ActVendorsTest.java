/*
 * Drives the vendors' list screen and a vendor's profile screen under Robolectric, each test
 * against its own local shop that is built before the test and stopped after it. The list test
 * first shows that the action manager opens nothing and raises the inactive toast. It then waits
 * for three rows, narrows them through the city dialog, opens a profile from the remaining row and
 * widens the list again. The profile test replays the intent the action manager starts and waits
 * for products and reviews to load. It then takes a review from the guest redirect through login,
 * a refused empty submit and an accepted one, reads the stored review back from the shop, and ends
 * with the screen re-created while the dialog is open.
 */
package com.mivanix.FeaturesZone.Dokan.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mivanix.TestShop.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_LoginCustomer;
import com.mivanix.TestShop;
import com.rey.material.widget.Spinner;
import com.senfsaz.R;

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

/** The vendors' list with its city filter, and a vendor's page with its products and reviews. */
@RunWith(RobolectricTestRunner.class)
public class ActVendorsTest {

    /**
     * The Robolectric application, used both to build the shop and as the context of the screens
     * under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() {
        // Each test gets a fresh shop, and tearDown stops it, so a review posted in one test is
        // not read by another.
        shop = new TestShop(context);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /**
     * Opens the city dialog by clicking the filter text, moves its spinner to position choice and
     * confirms. The click must come first, because the dialog is found as the latest one shown.
     * Position 0 is the first spinner entry, which lifts the filter (the test's last step shows
     * all three rows come back).
     */
    private static void filter(ActVendorsList list, int choice) {
        list.findViewById(R.id.act_vendors_list_txt_filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.dlg_select_city_spn)).setSelection(choice);
        dialog.findViewById(R.id.dlg_select_city_btn).performClick();
    }

    @Test
    public void listShowsVendorsAndCityFilterNarrowsIt() throws Exception {
        ActVendorsList list = Robolectric.buildActivity(ActVendorsList.class).setup().get();
        // Asked for the vendors' list here, the action manager starts no activity and shows the
        // dokan_inactive toast instead, as the next two lines check.
        new ActionManager(list).goDokanVendorsList();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.dokan_inactive), ShadowToast.getTextOfLatestToast());

        RecyclerView rcv = list.findViewById(R.id.act_vendors_list_rcv);
        // The rows load asynchronously, so the test polls until three are laid out before reading
        // their text, which lists the store names in order, one per line.
        TestShop.waitFor(() -> rcv.getChildCount() == 3);
        assertEquals("Senfsaz Roastery\nCup & Co\nBean Corner\n", text(rcv));

        // Position 2 is the third spinner entry; the adapter read on the next lines holds the
        // all-cities entry, Tehran and Isfahan, so this picks Isfahan and leaves one vendor.
        filter(list, 2);
        // The dialog is looked up again after confirming, so this checks the entries it was built
        // with, not a new selection.
        Spinner spn = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_select_city_spn);
        assertEquals("همه Tehran Isfahan", spn.getAdapter().getItem(0) + " " + spn.getAdapter().getItem(1) + " " + spn.getAdapter().getItem(2));
        TestShop.waitFor(() -> rcv.getChildCount() == 1);
        assertEquals("Cup & Co\n", text(rcv));

        // Tapping the only row must start the profile screen with the vendor's id (8) under
        // store_Id and its JSON under ext_vendor.
        rcv.getChildAt(0).performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(ActVendorProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals(8, profile.getIntExtra("store_Id", 0));
        assertEquals("Cup & Co", new JSONObject(profile.getStringExtra("ext_vendor")).getString("store_name"));

        filter(list, 0);
        TestShop.waitFor(() -> rcv.getChildCount() == 3);
        assertEquals(3, rcv.getChildCount());
    }

    @Test
    public void profileShowsVendorAndTakesReviewsOfCustomer() throws Exception {
        // A plain host activity is enough to capture the intent that goDokanVendorProfile starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionManager(home).goDokanVendorProfile(ObjVendor.GetList(shop.get("/api/vendors?search=roastery")).get(0));
        // The captured intent is fed into a controller so the profile gets the same extras, and
        // the controller is kept for the re-creation at the end.
        ActivityController<ActVendorProfile> controller = Robolectric.buildActivity(ActVendorProfile.class, shadowOf(home).getNextStartedActivity()).setup();
        ActVendorProfile profile = controller.get();
        RecyclerView cats = profile.findViewById(R.id.act_vendor_profile_rcv_cats);
        RecyclerView products = profile.findViewById(R.id.act_vendor_profile_rcv_products);
        RecyclerView reviews = profile.findViewById(R.id.act_vendor_profile_rcv_cnt);
        // Products and reviews load separately, so the wait covers both counts before any of the
        // lists is read.
        TestShop.waitFor(() -> products.getChildCount() == 4 && reviews.getChildCount() == 1);
        assertEquals("Senfsaz Roastery", ((TextView) profile.findViewById(R.id.act_vendor_profile_txt_name)).getText().toString());
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.act_vendor_profile_pager)).getAdapter().getCount());
        assertEquals("Drinks\nCoffee\nAccessories\n", text(cats));
        assertTrue(text(products).contains("Arabica Coffee Beans 250g"));
        assertTrue(text(products).contains("Barista T-Shirt"));
        assertEquals("Sara Karimi\nFresh and well roasted.\n", text(reviews));

        // a guest is sent to log in
        profile.findViewById(R.id.act_vendor_profile_txt_send_cnt).performClick();
        // A guest's tap on the send-review text starts the login screen instead of opening the
        // dialog.
        assertEquals(Act_LoginCustomer.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the callback lambda write the login state; 0 means no callback
        // has come yet.
        int[] login = {0};
        // The login must succeed before the second tap, otherwise the tap would go to the login
        // screen again.
        new LoginManager(profile, state -> login[0] = state).loginWithUserPass("ali", "ali123", null, true, false, false);
        TestShop.waitFor(() -> login[0] != 0);
        assertEquals(LoginManager.CALLBACK_STATE_SUCC, login[0]);
        profile.findViewById(R.id.act_vendor_profile_txt_send_cnt).performClick();
        // Running the pending transactions adds the dialog fragment now, so it can be found by its
        // tag and its dialog exists.
        profile.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) profile.getFragmentManager().findFragmentByTag("send_cnt_vendor")).getDialog();

        // too short: refused, nothing sent, and the button can be pressed again
        dialog.findViewById(R.id.button_submit).performClick();
        // With the fields still empty, submitting only raises the error toast, and the dialog
        // stays usable for the next try.
        assertEquals(profile.getString(R.string.error_in_pursing_data), ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.editText_subject)).setText("Good");
        ((EditText) dialog.findViewById(R.id.editText_content)).setText("Lovely beans");
        dialog.findViewById(R.id.button_submit).performClick();
        // A successful send adds the new review at the end of the list, giving two rows.
        TestShop.waitFor(() -> reviews.getChildCount() == 2);
        assertEquals("Sara Karimi\nFresh and well roasted.\nAli Rahimi\nLovely beans\n", text(reviews));
        assertTrue(!dialog.isShowing());
        // The shop's stored reviews confirm the send: the second entry carries rating 4.0 and
        // subject "Good".
        JSONArray kept = new JSONArray(shop.get("/api/vendor_reviews?store_id=7"));
        assertEquals(2, kept.length());
        assertEquals(4.0, kept.getJSONObject(1).getDouble("rating"), 0);
        assertEquals("Good", kept.getJSONObject(1).getString("subject"));

        // the page re-created with the dialog open: the page is whole, the dialog closed
        profile.findViewById(R.id.act_vendor_profile_txt_send_cnt).performClick();
        profile.getFragmentManager().executePendingTransactions();
        // recreate destroys the activity and builds a new one, so later lookups go through
        // controller.get() rather than profile.
        controller.recreate();
        assertEquals("Senfsaz Roastery", ((TextView) controller.get().findViewById(R.id.act_vendor_profile_txt_name)).getText().toString());
        // No fragment with the dialog's tag survives in the new activity.
        assertNull(controller.get().getFragmentManager().findFragmentByTag("send_cnt_vendor"));
    }
}
