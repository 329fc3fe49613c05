package com.mivanix.FeaturesZone.Wordpress.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPostListPage;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.TestShop;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The posts of a category or a tag, page by page, with the category's sub-categories. */
@RunWith(RobolectricTestRunner.class)
public class ActPostsListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;
    private ActPostsList act;

    @Before
    public void setUp() {
        shop = new TestShop(context);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    private void open(String extra, String value, String title) {
        Intent intent = new Intent(context, ActPostsList.class).putExtra(extra, value).putExtra("title", title);
        act = Robolectric.buildActivity(ActPostsList.class, intent).setup().get();
    }

    private List<ObjPost> posts() {
        RecyclerView rcv = act.findViewById(R.id.act_posts_list_rcv_posts);
        return ((AdpPostListPage) rcv.getAdapter()).lst;
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (ObjPost p : posts())
            ids.add(p.post_id);
        return ids;
    }

    @Test
    public void categoryPostsComePageByPageAndOpen() throws Exception {
        JSONArray data = shop.server.posts();
        for (int i = 0; i < 11; i++)
            data.put(new JSONObject(data.getJSONObject(0).toString()).put("id", 200 + i)
                    .put("Post_title", "Old news " + i).put("Post_date", "2023-01-" + (10 + i) + " 10:00:00"));
        open("cat_id", "5", "News");
        assertEquals("News", ((TextView) act.findViewById(R.id.act_posts_list_txt_title)).getText().toString());
        TestShop.waitFor(() -> posts().size() >= 10);
        assertEquals("Summer opening hours", posts().get(0).getPost_title());

        RecyclerView rcv = act.findViewById(R.id.act_posts_list_rcv_posts);
        rcv.scrollToPosition(posts().size() - 1);
        TestShop.waitFor(() -> posts().size() == 13);
        assertEquals("Old news 0", posts().get(12).getPost_title());
        assertEquals(13, new HashSet<>(ids()).size());

        rcv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rcv.getChildAt(0).findViewById(R.id.vh_post_list_page_1_rl).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ActViewPost.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("id", 0));
    }

    @Test
    public void tagPostsOfAnyCategory() {
        open("tag", "summer", "Summer");
        TestShop.waitFor(() -> posts().size() == 2);
        assertEquals("[103, 102]", ids().toString());
        assertEquals(View.GONE, act.findViewById(R.id.act_posts_list_rcv_cats).getVisibility());
    }

    @Test
    public void subCategoryOpensInPlaceOrAsItsOwnList() {
        open("cat_id", "6", "Recipes");
        RecyclerView cats = act.findViewById(R.id.act_posts_list_rcv_cats);
        TestShop.waitFor(() -> posts().size() == 2 && cats.getAdapter().getItemCount() == 1 && cats.getChildCount() == 1);
        assertEquals("Espresso", ((TextView) cats.getChildAt(0).findViewById(R.id.textView_cat_title)).getText().toString());

        cats.getChildAt(0).findViewById(R.id.textView_indicator).performClick();
        Intent own = shadowOf(act).getNextStartedActivity();
        assertEquals(ActPostsList.class.getName(), own.getComponent().getClassName());
        assertEquals("7", own.getStringExtra("cat_id"));

        cats.getChildAt(0).findViewById(R.id.cell_cat_main).performClick();
        TestShop.waitFor(() -> posts().size() == 1);
        assertEquals("[104]", ids().toString());
        assertEquals("Espresso", ((TextView) act.findViewById(R.id.act_posts_list_txt_title)).getText().toString());
        assertEquals(View.GONE, cats.getVisibility());
    }
}
