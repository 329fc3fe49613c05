/*
 * Shows the start popup with HTML holding one link, then makes its web view client handle a tap on
 * that link. The client must claim the link and start the web view screen with the address.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.FeaturesZone.Splash.Views.ActWebview;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start popup: a tapped link opens in the web view screen, the popup keeps its content. */
@RunWith(RobolectricTestRunner.class)
public class Dialog_PopupTest {

    @Test
    public void linkOpensItsScreenAndLeavesThePopup() {
        // A plain compat activity hosts the popup and records the activity the popup starts.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The popup's content is HTML text holding a single link.
        Dialog_Popup popup = new Dialog_Popup(host, "<a href=\"https://senfsaz.example/offer\">Summer offer</a>");
        popup.show();
        WebView web = popup.findViewById(R.id.popup_content);
        // Returning true means the client handles the link itself, so the popup's web view keeps
        // its own content instead of loading the address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://senfsaz.example/offer"));
        // The handled link starts ActWebview, carrying the address under url_link.
        assertEquals("https://senfsaz.example/offer", TestShop.next(host, ActWebview.class).getStringExtra("url_link"));
    }
}
