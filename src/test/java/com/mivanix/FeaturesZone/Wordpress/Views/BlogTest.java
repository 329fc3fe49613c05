/*
 * Robolectric tests of the blog screens against TestShop's server. A fresh server is made for each
 * test in setUp and stopped in tearDown, so edits to its post data never reach another test. Post
 * lists are opened by category id or by tag through intent extras and read back from the adapter's
 * list. The tests cover paging on scroll, subcategory navigation, the post page with its zoom,
 * share and related links, the search screen, and the blog category fragment. They also cover
 * overlapping loads and recreated screens. Some tests add posts to the server before opening a
 * screen so that a second page exists.
 */
package com.mivanix.FeaturesZone.Wordpress.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mivanix.TestShop.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_CategoryBlog;
import com.mivanix.FeaturesZone.PictureGallery.Views.Act_ZoomImage;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The blog: post lists of a category or a tag, a post's page, the post search and the blog category tab. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    /**
     * Robolectric's application context, used for intents and ActionManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reassigned in setUp before every test.
     */
    private TestShop shop;

    @Before
    public void setUp() {
        shop = new TestShop(context);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /**
     * Builds a list screen filtered by one extra (cat_id or tag) with its title, and runs it
     * through setup.
     */
    private ActPostsList openList(String extra, String value, String title) {
        Intent intent = new Intent(context, ActPostsList.class).putExtra(extra, value).putExtra("title", title);
        return Robolectric.buildActivity(ActPostsList.class, intent).setup().get();
    }

    /**
     * Returns the adapter's lst field itself, not a copy; tests that keep it and poll its size
     * rely on the adapter filling that same list.
     */
    private static List<ObjPost> shown(Activity act, int rcvId) {
        return ((AdpPostListPage) ((RecyclerView) act.findViewById(rcvId)).getAdapter()).lst;
    }

    /**
     * Post ids in display order, for example "[103, 102]", so one assertion checks both the
     * content and the order.
     */
    private static String ids(Activity act) {
        List<Integer> ids = new ArrayList<>();
        for (ObjPost p : shown(act, R.id.act_posts_list_rcv_posts))
            ids.add(p.post_id);
        return ids.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryPostsComePageByPageAndOpen() throws Exception {
        // posts() is the server's live array; anything added here is served to the app.
        JSONArray data = shop.server.posts();
        // Adds 11 copies of the first post with ids 200–210, titled "Old news 0" to "Old news 10",
        // each later index carrying a later date.
        for (int i = 0; i < 11; i++)
            data.put(new JSONObject(data.getJSONObject(0).toString()).put("id", 200 + i)
                    .put("Post_title", "Old news " + i).put("Post_date", "2023-01-" + (10 + i) + " 10:00:00"));
        ActPostsList act = openList("cat_id", "5", "News");
        List<ObjPost> posts = shown(act, R.id.act_posts_list_rcv_posts);
        assertEquals("News", text(act.getWindow().getDecorView(), R.id.act_posts_list_txt_title));
        // Newest first: "Summer opening hours" heads the first page.
        TestShop.waitFor(() -> posts.size() >= 10);
        assertEquals("Summer opening hours", posts.get(0).getPost_title());

        RecyclerView rcv = act.findViewById(R.id.act_posts_list_rcv_posts);
        // Showing the last row is expected to load the next page.
        rcv.scrollToPosition(posts.size() - 1);
        // 13 in all: two original posts, then Old news 10 down to 3 fill the first ten rows, and
        // Old news 2, 1 and 0 arrive on the second page as rows 10–12.
        TestShop.waitFor(() -> posts.size() == 13);
        assertEquals("Old news 3", posts.get(9).getPost_title());
        assertEquals("Old news 2", posts.get(10).getPost_title());
        assertEquals("Old news 0", posts.get(12).getPost_title());

        rcv.scrollToPosition(0);
        // After scrolling back, idling lays out row 0 again so its views exist for the click.
        shadowOf(Looper.getMainLooper()).idle();
        rcv.getChildAt(0).findViewById(R.id.vh_post_list_page_1_rl).performClick();
        // The first row's post opens the post screen with id 102.
        assertEquals(102, next(act, ActViewPost.class).getIntExtra("id", 0));
    }

    @Test
    public void tagPostsOfAnyCategory() {
        ActPostsList act = openList("tag", "summer", "Summer");
        TestShop.waitFor(() -> shown(act, R.id.act_posts_list_rcv_posts).size() == 2);
        // Tag "summer" is expected to yield 103 then 102 whatever their category, and a tag list
        // hides the category strip.
        assertEquals("[103, 102]", ids(act));
        assertEquals(View.GONE, act.findViewById(R.id.act_posts_list_rcv_cats).getVisibility());
    }

    @Test
    public void subCategoryOpensInPlaceOrAsItsOwnList() {
        ActPostsList act = openList("cat_id", "6", "Recipes");
        RecyclerView cats = act.findViewById(R.id.act_posts_list_rcv_cats);
        // Category 6 has two posts and one subcategory, and both lists load separately, so the
        // wait needs both.
        TestShop.waitFor(() -> shown(act, R.id.act_posts_list_rcv_posts).size() == 2 && cats.getChildCount() == 1);
        assertEquals(1, cats.getAdapter().getItemCount());
        assertEquals("Espresso", text(cats.getChildAt(0), R.id.textView_cat_title));

        // The indicator opens the subcategory as a new list screen with cat_id 7.
        cats.getChildAt(0).findViewById(R.id.textView_indicator).performClick();
        assertEquals("7", next(act, ActPostsList.class).getStringExtra("cat_id"));

        // The cell itself reloads this same screen in place.
        cats.getChildAt(0).findViewById(R.id.cell_cat_main).performClick();
        TestShop.waitFor(() -> shown(act, R.id.act_posts_list_rcv_posts).size() == 1);
        // After the in-place switch only post 104 shows, the title becomes the subcategory's, and
        // the strip is hidden.
        assertEquals("[104]", ids(act));
        assertEquals("Espresso", text(act.getWindow().getDecorView(), R.id.act_posts_list_txt_title));
        assertEquals(View.GONE, cats.getVisibility());
    }

    @Test
    public void postShowsItsPartsAndOpensZoomShareAndOthers() {
        // Started from the application context, so the intent is taken from the application's
        // shadow, not an activity's.
        new ActionManager(context).goPostPageWithID(101);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActViewPost act = Robolectric.buildActivity(ActViewPost.class, intent).setup().get();
        RecyclerView cf = act.findViewById(R.id.act_view_post_rcv_cf);
        RecyclerView related = act.findViewById(R.id.act_view_post_rcv_related);
        // The custom fields and the related posts load separately; both must be bound before the
        // checks.
        TestShop.waitFor(() -> related.getChildCount() == 1 && cf.getChildCount() == 1);

        assertEquals("Our new roastery is open", text(act.getWindow().getDecorView(), R.id.act_view_post_txt_title));
        String html = shadowOf((WebView) act.findViewById(R.id.act_view_post_web)).getLastLoadDataWithBaseURL().data;
        // The body goes to the WebView as HTML that must keep the post's markup and name the
        // AppFont font family.
        assertTrue(html, html.contains("<p>We moved to a bigger roastery.</p>") && html.contains("font-family:AppFont"));
        // The label is expected on two lines: caption, newline, value.
        assertEquals("Reading time :\n2 min", text(cf.getChildAt(0), R.id.list_cf_txt_label));

        act.findViewById(R.id.act_view_post_img).performClick();
        Intent zoom = next(act, Act_ZoomImage.class);
        // The zoom screen gets the post image's full URL under the server's /img path.
        assertEquals(shop.url("/img/post-101.png"), zoom.getStringExtra("url"));
        // Starting the zoom screen with that intent must not throw.
        Robolectric.buildActivity(Act_ZoomImage.class, zoom).setup();

        act.findViewById(R.id.act_view_post_txt_share).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the title, a newline, then the post's ?p= link on the server.
        assertEquals("Our new roastery is open\n" + shop.url("/?p=101"), share.getStringExtra(Intent.EXTRA_TEXT));

        related.getChildAt(0).findViewById(R.id.background_list_post_one).performClick();
        // The only related post is 102.
        assertEquals(102, next(act, ActViewPost.class).getIntExtra("id", 0));
    }

    @Test
    public void searchFindsPostsByAWordOfTheirContentOnly() throws Exception {
        ActSearchPost act = Robolectric.buildActivity(ActSearchPost.class).setup().get();
        EditText query = act.findViewById(R.id.frg_main_search_post_edt);
        List<ObjPost> found = shown(act, R.id.frg_main_search_post_rcv);
        // "grind" is expected to match exactly one post through its content.
        query.setText("grind");
        act.findViewById(R.id.frg_main_search_post_ico).performClick();
        TestShop.waitFor(() -> found.size() == 1);
        assertEquals("Cold brew at home", found.get(0).getPost_title());

        query.setText("  ");
        act.findViewById(R.id.frg_main_search_post_ico).performClick();
        // A whitespace-only query may or may not send a request; the sleep and idle give a late
        // answer time to land before the list is checked unchanged.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());

        query.setText("matcha");
        act.findViewById(R.id.frg_main_search_post_ico).performClick();
        // A word found in no post must empty the list, not leave the previous result.
        TestShop.waitFor(found::isEmpty);
        assertEquals(0, found.size());
    }

    @Test
    public void blogCategoryTabListsTopCategoriesAndOpensOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Frg_Main_CategoryBlog(host)).commitNow();
        ListView lv = host.findViewById(R.id.frg_main_categoryblog_lv);
        TestShop.waitFor(() -> lv.getAdapter() != null);
        // Only top-level categories: two rows.
        assertEquals(2, lv.getAdapter().getCount());
        // getView builds the second row directly, with no layout pass needed.
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("Recipes", text(second, R.id.textView_cat_title));

        // Position 1 and id 1 stand for the second row; its list opens with cat_id "6" and title
        // "Recipes".
        lv.performItemClick(second, 1, 1);
        Intent posts = next(host, ActPostsList.class);
        assertEquals("6", posts.getStringExtra("cat_id"));
        assertEquals("Recipes", posts.getStringExtra("title"));
    }

    @Test
    public void subCategoryTappedWhileAPageLoadsShowsOnlyItsPosts() throws Exception {
        JSONArray data = shop.server.posts();
        // 11 copies of the third post, ids 200–210, give category 6 enough posts for a second
        // page.
        for (int i = 0; i < 11; i++)
            data.put(new JSONObject(data.getJSONObject(2).toString()).put("id", 200 + i).put("Post_date", "2023-01-" + (10 + i) + " 10:00:00"));
        ActPostsList act = openList("cat_id", "6", "Recipes");
        RecyclerView cats = act.findViewById(R.id.act_posts_list_rcv_cats);
        List<ObjPost> posts = shown(act, R.id.act_posts_list_rcv_posts);
        TestShop.waitFor(() -> posts.size() == 10 && cats.getChildCount() == 1);
        ((RecyclerView) act.findViewById(R.id.act_posts_list_rcv_posts)).scrollBy(0, 100000);
        // The subcategory is tapped while that page is still loading.
        cats.getChildAt(0).findViewById(R.id.cell_cat_main).performClick();
        TestShop.waitFor(() -> !posts.isEmpty());
        // The sleep and idle let the stale page arrive; only post 104 must remain.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[104]", ids(act));
    }

    @Test
    public void relatedPostsOfTheFirstPostBindInItsOwnScreen() {
        new ActionManager(context).goPostPageWithID(101);
        ActViewPost first = Robolectric.buildActivity(ActViewPost.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView related = first.findViewById(R.id.act_view_post_rcv_related);
        TestShop.waitFor(() -> related.getChildCount() == 1);
        // The related post opens a second post screen, whose own related list is loaded before it
        // is destroyed.
        related.getChildAt(0).findViewById(R.id.background_list_post_one).performClick();
        ActivityController<ActViewPost> second = Robolectric.buildActivity(ActViewPost.class, next(first, ActViewPost.class)).setup();
        RecyclerView related2 = second.get().findViewById(R.id.act_view_post_rcv_related);
        TestShop.waitFor(() -> related2.getChildCount() == 1);
        second.pause().stop().destroy();
        // Rebinding the first screen's related list after the second screen is gone must still
        // show the row's image.
        related.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, related.getChildAt(0).findViewById(R.id.list_post_one_img).getVisibility());
    }

    @Test
    public void recreatedSearchScreenHoldsOneSearch() {
        ActivityController<ActSearchPost> controller = Robolectric.buildActivity(ActSearchPost.class).setup();
        // After recreation exactly one fragment is expected, so the restored one is not joined by
        // a second.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void recreatedBlogCategoryTabListsItsCategories() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Frg_Main_CategoryBlog(controller.get())).commitNow();
        // The fragment restored on recreation must load its categories again.
        controller.recreate();
        ListView lv = controller.get().findViewById(R.id.frg_main_categoryblog_lv);
        TestShop.waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
    }
}
