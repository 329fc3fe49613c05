/*
 * Checks two URLs that LinkMaker builds with the application context: the settings URL uses https,
 * and a comment link carries its subject and phone as query parameters.
 */
package com.mivanix.API;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LinkMaker builds the shop's URLs from its base address. */
@RunWith(RobolectricTestRunner.class)
public class LinkMakerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theBuiltInShopIsReachedOverHttps() {
        assertEquals("https", Uri.parse(LinkMaker.getSettingsURL(context)).getScheme());
    }

    @Test
    public void aCommentCarriesItsSubjectAndPhone() throws Exception {
        // getQueryParameter decodes the values, so these asserts hold for the text as given,
        // whatever encoding LinkMaker applies.
        Uri link = Uri.parse(LinkMaker.sendCommentLINK(context, 13, "Reza", "reza@example.com", "url", "Fine cup", 0, -1,
                "Taste", "09120000000", new JSONObject().put("rating", 5)));
        assertEquals("Taste", link.getQueryParameter("subject"));
        assertEquals("09120000000", link.getQueryParameter("phone"));
    }
}
