/*
 * Runs FetchData against TestShop, a local shop server, from a Robolectric activity. One test
 * checks that a POST login stores the session cookie in Pref and that a later GET sends it back.
 * The other checks that an HTTP error and a stopped server both end in an Exception result, and
 * that the 404 shows a toast.
 */
package com.mivanix.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.TestShop;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FetchDataTest {

    private Activity activity;
    private TestShop shop;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shop = new TestShop(activity);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void postSavesCookiesThatLaterRequestsSend() throws Exception {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", "ali"));
        params.add(new BasicNameValuePair("pass", "ali123"));
        // fetch yields the answer text here, and an Exception in the error test.
        JSONObject login = new JSONObject((String) shop.fetch("/api/login", params, true));
        assertEquals(1, login.getInt("error"));
        assertEquals(1, new Pref(activity).getCookies().size());

        String products = shop.get("/api/products?count=2");
        assertEquals(2, Parse.getProduct(activity, products).size());
        // The server saw the logged-in user on a plain GET, which shows that the stored cookie was
        // sent.
        assertEquals("ali", shop.server.lastSessionUser());
    }

    @Test
    public void httpErrorReachesOnError() {
        Object result = shop.fetch("/api/no-such-route", null, false);
        assertTrue(result instanceof Exception);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(com.senfsaz.R.string.http_error404)));

        // With the server stopped, the next request fails to connect, and that failure also
        // arrives as an Exception.
        shop.stop();
        assertTrue(shop.fetch("/api/settings", null, false) instanceof Exception);
    }
}
