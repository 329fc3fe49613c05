/*
 * Lists a product's comments. onCreate sets the title and the write button, and Load fetches the
 * comments for postId and sets a new adapter. Load runs once on create and again each time the
 * send dialog is dismissed, so a just-sent comment shows up after a fresh fetch.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.FeaturesZone.Product.Adaptors.Adp_Comment;
import com.senfsaz.R;

import org.json.JSONException;

/* All the comments of a product (extras ext-post-id, ext-post-title, ext-post-image); a new one reloads the list. */
public class ActProductComments extends AppCompatActivity {

    /**
     * Read from the extras with 0 as the default; used both to build the request link and to pick
     * the comments out of the answer.
     */
    private int postId;
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_comments);
        postId = getIntent().getIntExtra("ext-post-id", 0);
        String title = getIntent().getStringExtra("ext-post-title");
        String image = getIntent().getStringExtra("ext-post-image");
        ((TextView) findViewById(R.id.act_product_comments_title)).setText(title);
        recycler = findViewById(R.id.act_product_comments_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.act_product_comments_write).setOnClickListener(v -> {
            DlgSendProductComment dlg = new DlgSendProductComment(this, postId, title, image, 0);
            // Any dismissal, whether a comment was sent or not, triggers a reload.
            dlg.setOnDismissListener(d -> Load());
            dlg.show();
        });
        Load();
    }

    private void Load() {
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    // Each load builds a new adapter that replaces the old one rather than adding
                    // to it, so repeated reloads never duplicate rows.
                    recycler.setAdapter(new Adp_Comment(ActProductComments.this, Parse.getCommentPost(result, postId), Adp_Comment.ADP_VIEW_TYPE1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(LinkMaker.getCommentsLINK(this, postId));
    }
}
