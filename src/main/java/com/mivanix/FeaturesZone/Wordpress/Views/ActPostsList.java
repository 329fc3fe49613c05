/*
 * Lists posts a page of COUNT at a time, loading the next page when the last row scrolls into
 * view, with the sub-categories of the current category shown above them. loadPosts picks the tag,
 * all-posts or category URL and appends each answered page to the adapter's list, while loading
 * and ended keep the scroll listener from asking twice or past the last page. goDown changes catId
 * in place, so a reply checks the catId captured when its request was made and drops itself if
 * they differ. The category tree is fetched once into allCats, and showCats filters it again for
 * each catId.
 */
package com.mivanix.FeaturesZone.Wordpress.Views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPostCategory;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPostListPage;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPostCategory;
import com.senfsaz.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

// The posts of a category (extra "cat_id"; none or "0": of all) or of a tag (extra "tag"), a page at a time, and the
// category's sub-categories: a tap goes down into one, its indicator opens its own list.
public class ActPostsList extends AppCompatActivity {

    /**
     * Page size, also used as the end test: a page shorter than this marks the end of the list.
     */
    private static final int COUNT = 10;
    private final List<ObjPostCategory> cats = new ArrayList<>();
    /**
     * The whole tree as fetched; cats holds only the children of catId and is the list adpCat was
     * built on, so it is cleared and refilled rather than replaced.
     */
    private List<ObjPostCategory> allCats = new ArrayList<>();
    private TextView txt_title;
    private RecyclerView rcv_cats;
    private AdpPostCategory adpCat;
    private AdpPostListPage adp;
    /**
     * catId may be null for all posts; when tag is set it takes precedence in loadPosts, and no
     * category list is loaded.
     */
    private String catId, tag;
    private boolean loading, ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection myDirection = new MyDirection(this);
        myDirection.Init();
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        setContentView(R.layout.act_posts_list);

        catId = getIntent().getStringExtra("cat_id");
        tag = getIntent().getStringExtra("tag");
        txt_title = findViewById(R.id.act_posts_list_txt_title);
        txt_title.setTypeface(Pref.GetFontApp(this));
        txt_title.setText(getIntent().getStringExtra("title"));

        rcv_cats = findViewById(R.id.act_posts_list_rcv_cats);
        rcv_cats.setLayoutManager(new LinearLayoutManager(this));
        adpCat = new AdpPostCategory(this, 1, cats, new AdpPostCategory.OnClickCallback() {
            @Override
            public void onClick(int i) {
                goDown(cats.get(i));
            }

            @Override
            public void onClickShowPost(int i) {
                // The indicator opens the sub-category in a new screen, while a row tap reuses
                // this screen through goDown.
                new ActionManager(ActPostsList.this).goPostsListWithCatID(cats.get(i).getTerm_id(), cats.get(i).getName());
            }
        });
        rcv_cats.setAdapter(adpCat);

        RecyclerView rcv_posts = findViewById(R.id.act_posts_list_rcv_posts);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rcv_posts.setLayoutManager(llm);
        adp = new AdpPostListPage(this, new ArrayList<>(), AdpPostListPage.CELL_TYPE_1);
        rcv_posts.setAdapter(adp);
        rcv_posts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so both flags are needed to stop a second request
                // while one is in flight or after the last page; for example, with 10 posts shown,
                // position 9 coming into view asks for offset 10.
                if (!loading && !ended && llm.findLastVisibleItemPosition() >= adp.lst.size() - 1)
                    loadPosts();
            }
        });

        loadPosts();
        // A tag list has no sub-categories, so the category tree is never fetched for it.
        if (tag == null)
            loadCats();
    }

    private void loadPosts() {
        loading = true;
        // The offset is the number of posts already shown, so each page starts where the previous
        // one ended.
        int offset = adp.lst.size();
        String url;
        if (tag != null)
            url = LinkMaker.getPostTagLINK(this, COUNT, offset, tag);
        else if (catId == null || catId.equals("0"))
            url = LinkMaker.getPostLINK(this, COUNT, offset);
        else
            url = LinkMaker.getPostCatLINK(this, COUNT, offset, catId);
        // Captured so that a reply can be matched against the category that is current when it
        // arrives.
        final String forCat = catId;
        new FetchData(this, url, new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                if (!TextUtils.equals(forCat, catId))
                    return; // a page of the category shown before goDown
                // If parsing fails, page stays empty, which sets ended and stops further paging.
                List<ObjPost> page = new ArrayList<>();
                try {
                    page = Parse.getPost(ActPostsList.this, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example, a page of 7 with COUNT 10 sets ended, while a full page of 10
                // leaves it false, so one more request may come back with 0 posts.
                ended = page.size() < COUNT;
                adp.lst.addAll(page);
                adp.notifyDataSetChanged();
                loading = false;
            }

            @Override
            public void onError(Exception e) {
                // A stale failure leaves loading alone, because the flag now belongs to the
                // request for the new category.
                if (TextUtils.equals(forCat, catId))
                    loading = false;
            }
        });
    }

    private void loadCats() {
        new FetchData(this, LinkMaker.getPostCategoriesLINK(this), new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    // If parsing fails, allCats keeps its previous value, empty at first, and
                    // showCats then hides the list.
                    allCats = Parse.getCatsPost(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCats();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    private void showCats() {
        cats.clear();
        // catId must hold a number here; null is taken as the root 0.
        cats.addAll(ObjPostCategory.getChildren(allCats, catId == null ? 0 : Integer.parseInt(catId)));
        adpCat.notifyDataSetChanged();
        rcv_cats.setVisibility(cats.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // this screen becomes the list of the sub-category cat
    private void goDown(ObjPostCategory cat) {
        catId = String.valueOf(cat.getTerm_id());
        txt_title.setText(cat.getName());
        showCats();
        // Clearing the list first makes the offset in loadPosts 0 for the new category, and
        // resetting ended lets paging resume.
        adp.lst.clear();
        adp.notifyDataSetChanged();
        ended = false;
        loadPosts();
    }
}
