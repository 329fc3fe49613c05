/*
 * Opens the product page in two ways: by an id it fetches, and by a product serialized as JSON in
 * the intent. On these pages it checks the price label, adding to the basket, toggling favourites,
 * the description dialog, and the ad banners. Two more tests check the description web view's
 * settings and its survival across a recreate. Another checks that each page's ad adapter builds
 * rows in its own page's context. The byObject and descriptionView helpers supply the JSON intent,
 * and idle the looper before looking up the description fragment by its "description" tag.
 */
package com.mivanix.FeaturesZone.Product.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.Parse;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The product page, from an id it fetches or from a product object. */
public class ActViewProductTest extends ProductScreenTest {

    @Test
    public void pageFromIdShowsAddsToBasketAndMarksFavourite() {
        // ext_call 1 with the id as a string makes the page fetch product 11 itself, so the title
        // arrives asynchronously.
        Intent byId = new Intent(context, ActViewProduct.class).putExtra("ext_call", 1).putExtra("ext_id", "11");
        ActViewProduct page = Robolectric.buildActivity(ActViewProduct.class, byId).setup().get();
        TextView title = page.findViewById(R.id.act_view_product_title);
        TestShop.waitFor(() -> title.getText().length() > 0);
        assertEquals("Arabica Coffee Beans 250g", text(title));
        // the linear label: sale price, then the regular price struck through
        TextView price = page.findViewById(R.id.act_view_product_price);
        Spanned label = (Spanned) price.getText();
        StrikethroughSpan strike = label.getSpans(0, label.length(), StrikethroughSpan.class)[0];
        String struck = label.subSequence(label.getSpanStart(strike), label.getSpanEnd(strike)).toString();
        // The sale price 120,000 must come before the regular 150,000, and the struck-through span
        // must cover the regular price.
        assertTrue(label + " / " + struck, label.toString().indexOf("120,000") < label.toString().indexOf("150,000") && struck.contains("150,000"));

        page.findViewById(R.id.act_view_product_add).performClick();
        // Tapping add puts one line with quantity 1 straight into the basket, with no dialog.
        assertEquals(1, new BasketManager(context).getOrder().items.size());
        assertEquals(1, new BasketManager(context).getOrder().items.get(0).quantity);

        page.findViewById(R.id.act_view_product_fav).performClick();
        // The favourite button's label flips to the remove text once the product is marked.
        assertEquals(context.getString(R.string.remove_from_fav), text(page.findViewById(R.id.act_view_product_fav)));
        ActFavoriteProducts favs = Robolectric.buildActivity(ActFavoriteProducts.class).setup().get();
        RecyclerView list = favs.findViewById(R.id.act_pfav_lstview);
        // The favourites screen loads its list asynchronously and should then show exactly this
        // one product.
        TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        page.findViewById(R.id.act_view_product_fav).performClick();
        favs = Robolectric.buildActivity(ActFavoriteProducts.class).setup().get();
        // Tapping again unmarks the product, so a new favourites screen shows its empty-list
        // alarm.
        assertEquals(View.VISIBLE, favs.findViewById(R.id.act_pfav_txtalarm).getVisibility());
    }

    @Test
    public void pageFromObjectShowsItChoosesAVariationAndShowsTheDescription() throws Exception {
        // ext_call 2 hands the page the whole product as JSON, so the title is there at once
        // without waiting.
        ObjProduct product = Parse.getProduct(context, shop.get("/api/products?pids=15")).get(0);
        Intent byObject = new Intent(context, ActViewProduct.class).putExtra("ext_call", 2)
                .putExtra("ext_product", ObjProduct.GetProduct(product).toString());
        ActViewProduct page = Robolectric.buildActivity(ActViewProduct.class, byObject).setup().get();
        assertEquals("Barista T-Shirt", text(page.findViewById(R.id.act_view_product_title)));
        assertTrue(text(page.findViewById(R.id.act_view_product_price)).contains("350,000"));
        page.findViewById(R.id.act_view_product_add).performClick();
        // Product 15 has variations, so add opens a dialog to pick one, and the basket stays
        // empty.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, new BasketManager(context).getOrder().items.size());

        page.findViewById(R.id.act_view_product_description).performClick();
        TestShop.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("description") != null);
        Dialog_description_product dialog = (Dialog_description_product) page.getSupportFragmentManager().findFragmentByTag("description");
        android.webkit.WebView web = dialog.getDialog().findViewById(R.id.act_product_content);
        // The description HTML is loaded into the web view with loadDataWithBaseURL, so its data
        // string holds the product text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Cotton t-shirt with the Senfsaz logo."));
        View attributes = dialog.getDialog().findViewById(R.id.lnmain);
        assertTrue(allText(attributes).contains("Size") && allText(attributes).contains("Small"));

        // the settings' two ad banners, under the page: one opens its product, the other its link
        RecyclerView ads = page.findViewById(R.id.act_view_product_ads).findViewById(R.id.pb_recycler);
        // Idling lets the ad banners, taken from the shop's settings, bind before their count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ads.getAdapter().getItemCount());
        TestShop.tap(ads, 0);
        // The first banner opens product 14 by id.
        assertEquals("14", shadowOf(page).getNextStartedActivity().getStringExtra("ext_id"));
        TestShop.tap(ads, 1);
        // shop.url builds the absolute address of the test shop, so the second banner's link
        // points there.
        assertEquals(shop.url("/?p=101"), shadowOf(page).getNextStartedActivity().getStringExtra("url_link"));
    }

    @Test
    public void descriptionGivesItsScriptNoFilesAndOutlivesARecreate() throws Exception {
        // The controller is kept so the activity can be recreated below.
        ActivityController<ActViewProduct> controller = Robolectric.buildActivity(ActViewProduct.class, byObject()).setup();
        controller.get().findViewById(R.id.act_view_product_description).performClick();
        android.webkit.WebView web = descriptionView(controller.get());
        // Both file and content access must be off for the description's web view.
        assertFalse(web.getSettings().getAllowFileAccess());
        assertFalse(web.getSettings().getAllowContentAccess());

        // Recreate rebuilds the activity; the description dialog must come back under the same tag
        // with its content loaded again.
        controller.recreate();
        assertTrue(shadowOf(descriptionView(controller.get())).getLastLoadDataWithBaseURL().data.contains("Cotton t-shirt with the Senfsaz logo."));
    }

    @Test
    public void adsOfEachPageAreMadeInThatPage() throws Exception {
        ActViewProduct first = Robolectric.buildActivity(ActViewProduct.class, byObject()).setup().get();
        // A second page is built and dropped; it exists only so that the first page's adapter is
        // checked after another page has opened.
        Robolectric.buildActivity(ActViewProduct.class, byObject()).setup();
        RecyclerView ads = first.findViewById(R.id.act_view_product_ads).findViewById(R.id.pb_recycler);
        // The first page's ad adapter must inflate rows with the first page as their context.
        assertSame(first, ads.getAdapter().createViewHolder(ads, 0).itemView.getContext());
    }

    private Intent byObject() throws Exception {
        ObjProduct product = Parse.getProduct(context, shop.get("/api/products?pids=15")).get(0);
        return new Intent(context, ActViewProduct.class).putExtra("ext_call", 2)
                .putExtra("ext_product", ObjProduct.GetProduct(product).toString());
    }

    private static android.webkit.WebView descriptionView(ActViewProduct page) {
        // Idling lets the dialog fragment's transaction run, so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog_description_product dialog = (Dialog_description_product) page.getSupportFragmentManager().findFragmentByTag("description");
        return dialog.getDialog().findViewById(R.id.act_product_content);
    }
}
