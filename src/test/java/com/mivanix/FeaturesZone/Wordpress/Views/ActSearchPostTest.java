package com.mivanix.FeaturesZone.Wordpress.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPostListPage;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The post search (the search tab's page in a screen of its own). */
@RunWith(RobolectricTestRunner.class)
public class ActSearchPostTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;
    private ActSearchPost act;

    @Before
    public void setUp() {
        shop = new TestShop(context);
        act = Robolectric.buildActivity(ActSearchPost.class).setup().get();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    private List<ObjPost> found() {
        return ((AdpPostListPage) ((RecyclerView) act.findViewById(R.id.frg_main_search_post_rcv)).getAdapter()).lst;
    }

    private void search(String query) {
        ((EditText) act.findViewById(R.id.frg_main_search_post_edt)).setText(query);
        act.findViewById(R.id.frg_main_search_post_ico).performClick();
    }

    @Test
    public void findsPostsByAWordOfTheirContentOnly() throws Exception {
        search("grind");
        TestShop.waitFor(() -> found().size() == 1);
        assertEquals("Cold brew at home", found().get(0).getPost_title());

        search("  ");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found().size());

        search("matcha");
        TestShop.waitFor(() -> found().isEmpty());
        assertEquals(0, found().size());
    }
}
