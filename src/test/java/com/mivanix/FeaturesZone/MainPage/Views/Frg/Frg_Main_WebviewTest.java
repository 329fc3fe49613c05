/*
 * Checks that a web page tab, made with an address and the search action, loads that address again
 * after its host activity is re-created, and that it never allows mixed content.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.FeaturesZone.Tabbar.TabbarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A web page tab: it loads its address, again after its screen is re-created, and no plain-http parts in a secure page. */
@RunWith(RobolectricTestRunner.class)
public class Frg_Main_WebviewTest {

    @Test
    public void pageKeepsItsAddressWhenRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // newInstance takes the address and a tab action; commitNow adds the fragment before the
        // re-creation.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                Frg_Main_Webview.newInstance("https://senfsaz.example/about", TabbarModel.Action_SERACH)).commitNow();
        // Re-creation destroys the activity, and the fragment manager restores the fragment in the
        // new one, so the page is fetched again from there.
        controller.recreate();
        Frg_Main_Webview page = (Frg_Main_Webview) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The restored web view's last loaded address is the one newInstance was given.
        assertEquals("https://senfsaz.example/about", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getWebView().getSettings().getMixedContentMode());
    }
}
