/*
 * Drives ActionManager from a bare Robolectric activity and reads the intents it starts. The next
 * helper checks each intent's target class and that the manifest resolves it, then returns the
 * intent so its extras can be checked against the keys the target screens read. The tests cover
 * the product, list, category, post and order routes, sharing the app's own APK, and the main page
 * chosen by NAVIGATION_BUTTON. They also cover two routes that start nothing at first: one shows a
 * toast, and the other shows a dialog that leads to the login screen.
 */
package com.mivanix.AppSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.mivanix.FeaturesZone.MainPage.Views.Act_NavigationButton;
import com.mivanix.FeaturesZone.Order.Views.Act_Orderdetail;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.mivanix.FeaturesZone.Product.Views.ActProductsList;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_LoginCustomer;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.senfsaz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hub's routes reach registered screens with the extras their readers expect. */
@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    private Activity activity;
    private ActionManager actionManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        actionManager = new ActionManager(activity);
    }

    private Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start
        // and calls must follow the order the routes were taken; it returns null when nothing was
        // started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent must resolve, which shows the target is declared in the manifest.
        assertTrue(activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0);
        return intent;
    }

    @Test
    public void routesCarryTheirExtras() throws Exception {
        actionManager.goProductPageWithPID(15);
        Intent product = next(ActViewProduct.class);
        // The product id travels as a string even though goProductPageWithPID takes an int.
        assertEquals("15", product.getStringExtra("ext_id"));
        assertEquals(1, product.getIntExtra("ext_call", 0));

        ProductFilter filter = new ProductFilter();
        filter.cat_slug = "coffee";
        actionManager.goProductList(filter);
        // The filter travels as JSON text, and fromJSON on the receiving side must restore
        // cat_slug.
        assertEquals("coffee", ProductFilter.fromJSON(next(ActProductsList.class).getStringExtra("ext_pfilter")).cat_slug);

        actionManager.goProductCatList(2);
        // The parent id goes under the key paretn-id, which both sides must use exactly as
        // written.
        assertEquals(2, next(ActProductCategoryList.class).getIntExtra("paretn-id", 0));

        actionManager.goPostsListWithCatID(6, "Recipes");
        Intent posts = next(ActPostsList.class);
        // The category id is sent as a string, matching ActPostsList, which compares it with 0 as
        // text and parses it to find sub-categories.
        assertEquals("6", posts.getStringExtra("cat_id"));
        assertEquals("Recipes", posts.getStringExtra("title"));

        actionManager.goOrderDetailWithToken("wc_order_1");
        assertEquals("wc_order_1", next(Act_Orderdetail.class).getStringExtra("ext_order"));
    }

    @Test
    public void sharingTheAppSendsItsApkAsContent() {
        // The path the share is built from is set first; the test then requires a content URI with
        // the APK MIME type and read permission granted.
        activity.getApplicationInfo().sourceDir = "/data/app/com.senfsaz-1/base.apk";
        actionManager.goShareItSelf("Share");
        // The started intent is a chooser, and the share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        assertEquals("application/vnd.android.package-archive", activity.getContentResolver().getType(stream));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void mainPageFollowsTheNavigationSetting() {
        Pref pref = new Pref(activity);
        // A value of 1 for NAVIGATION_BUTTON selects Act_NavigationButton, while an empty
        // shop_setting falls back to Act_Main.
        pref.SetValue(Pref.Pref_JsonSetting, "{\"shop_setting\":[{\"key\":\"NAVIGATION_BUTTON\",\"value\":1}]}");
        actionManager.goMainPage();
        next(Act_NavigationButton.class);
        pref.SetValue(Pref.Pref_JsonSetting, "{\"shop_setting\":[]}");
        actionManager.goMainPage();
        next(Act_Main.class);
    }

    @Test
    public void gatedAndLoginRoutes() {
        // With no setting enabling the QR feature, the route shows qr_inactive instead of starting
        // a screen.
        actionManager.goBarcodeReader();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.qr_inactive), ShadowToast.getTextOfLatestToast());

        // The purchased-files route first shows a dialog, and pressing OK on it starts the login
        // screen.
        actionManager.goPurchasedFiles();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_alert_btn_ok).performClick();
        next(Act_LoginCustomer.class);
    }
}
