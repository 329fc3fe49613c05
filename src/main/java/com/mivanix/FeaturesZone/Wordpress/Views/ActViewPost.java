/*
 * Loads the post named by extra "id" and renders it once the request succeeds. Direction is set
 * before inflating the layout. The post is then parsed, filled into the views, and its first
 * category is used to fetch related posts. Opening a related post goes through ActionManager.
 * Tapping the picture opens the zoom screen.
 */
package com.mivanix.FeaturesZone.Wordpress.Views;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PictureGallery.Views.Act_ZoomImage;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpCF;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPost_one;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.Helper.HTMLBuilder;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

// The post of extra "id" from the shop: picture, title, content, custom fields, share, other posts of its category.
public class ActViewPost extends AppCompatActivity {

    private MyDirection myDirection;
    private ObjPost post;
    private ImageView img;
    private TextView txt_title, txt_share;
    private WebView web;
    private RecyclerView rcv_cf, rcv_related;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init must run before GetLayoutDirection is read here and in show.
        myDirection = new MyDirection(this);
        myDirection.Init();
        getWindow().getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());
        // The direction is set before setContentView, so the inflated layout is laid out with it.
        setContentView(R.layout.act_view_post);

        img = findViewById(R.id.act_view_post_img);
        txt_title = findViewById(R.id.act_view_post_txt_title);
        txt_title.setTypeface(Pref.GetFontApp(this));
        web = findViewById(R.id.act_view_post_web);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        rcv_cf = findViewById(R.id.act_view_post_rcv_cf);
        rcv_cf.setLayoutManager(new LinearLayoutManager(this));
        txt_share = findViewById(R.id.act_view_post_txt_share);
        txt_share.setTypeface(Pref.GetFontApp(this));
        rcv_related = findViewById(R.id.act_view_post_rcv_related);
        rcv_related.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // A missing extra requests id 0.
        new FetchData(this, LinkMaker.getPostByIdLINK(this, getIntent().getIntExtra("id", 0)), new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    // show runs only after a successful parse. On JSONException the trace is
                    // printed and the screen stays empty.
                    post = Parse.getNotifPost(ActViewPost.this, result);
                    show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    private void show() throws JSONException {
        txt_title.setText(post.getPost_title());
        // Glide gets the escaped URL, while the zoom screen receives the raw one.
        Glide.with(this).load(HelperClass.Encode_Url(post.getPost_pic())).into(img);
        img.setOnClickListener(v -> {
            Intent zoom = new Intent(this, Act_ZoomImage.class);
            zoom.putExtra("url", post.getPost_pic());
            startActivity(zoom);
        });
        // The content is wrapped in a page with the app font, the screen direction, and a 15px
        // text size.
        String html = HTMLBuilder.SetFontHtml(myDirection.GetLayoutDirection(), Pref.GetNameFontApp(this), post.getPost_content(), "15");
        web.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        // "NO_CF" means the post has no custom fields, so the list stays without an adapter.
        if (!post.post_cf.equals("NO_CF"))
            rcv_cf.setAdapter(new AdpCF(this, Parse.getCFs(post.post_cf)));
        txt_share.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared text is the title, a newline, then the post link.
            share.putExtra(Intent.EXTRA_TEXT, post.getPost_title() + "\n" + post.post_link);
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        });
        // Only the first category drives the related list.
        if (!post.intCats.isEmpty())
            loadRelated(post.intCats.get(0));
    }

    private void loadRelated(int catId) {
        // Passes 10, 0 and the category id to LinkMaker.
        new FetchData(this, LinkMaker.getPostCatLINK(this, 10, 0, String.valueOf(catId)), new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                List<ObjPost> others = new ArrayList<>();
                try {
                    // Drops the post already on screen from the related list. If parsing fails
                    // partway, the posts collected so far are still shown.
                    for (ObjPost p : Parse.getPost(ActViewPost.this, result))
                        if (p.post_id != post.post_id)
                            others.add(p);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rcv_related.setAdapter(new AdpPost_one(ActViewPost.this, others,
                        v -> new ActionManager(ActViewPost.this).goPostPageWithID(((ObjPost) v.getTag()).post_id)));
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
