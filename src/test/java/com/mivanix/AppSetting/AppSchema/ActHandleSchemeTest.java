/*
 * Checks that both the app's own scheme and a shop https link, marked BROWSABLE, resolve to
 * ActHandleScheme, and that the screen finishes at once without starting anything when the
 * deep-link licence is absent. Because of that early close, the second test calls the private
 * dataWithURL by reflection and checks that a search-style link is passed on unchanged as the data
 * of the next started screen.
 */
package com.mivanix.AppSetting.AppSchema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

/** The app's scheme and the shop's links reach ActHandleScheme, which closes at once without the deep-link licence. */
@RunWith(RobolectricTestRunner.class)
public class ActHandleSchemeTest {

    @Test
    public void linksReachItAndItClosesWithoutTheLicence() {
        for (String link : new String[]{"app://com.senfsaz/last-order", "https://shop.example/?p=15"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            // Only the first match is checked, so ActHandleScheme must come before any other
            // activity for these links.
            assertEquals(ActHandleScheme.class.getName(), found.get(0).activityInfo.name);

            ActHandleScheme scheme = Robolectric.buildActivity(ActHandleScheme.class, intent).setup().get();
            assertTrue(scheme.isFinishing());
            assertNull(shadowOf(scheme).getNextStartedActivity());
        }
    }

    @Test
    public void aLinkWithAWordAfterItsEqualsSignOpensInTheBrowser() throws Exception {
        // the deep-link licence closes the screen before its link is read; its reading is tried directly
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/?s=coffee"));
        ActHandleScheme scheme = Robolectric.buildActivity(ActHandleScheme.class, intent).setup().get();
        // getDeclaredMethod ties the test to the private method's name and its String parameter,
        // so renaming either one breaks the test at run time, not at compile time.
        Method dataWithURL = ActHandleScheme.class.getDeclaredMethod("dataWithURL", String.class);
        dataWithURL.setAccessible(true);
        dataWithURL.invoke(scheme, "https://shop.example/?s=coffee");
        assertEquals("https://shop.example/?s=coffee", shadowOf(scheme).getNextStartedActivity().getDataString());
    }
}
