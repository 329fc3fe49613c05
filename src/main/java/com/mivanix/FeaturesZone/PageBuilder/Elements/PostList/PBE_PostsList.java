/*
 * Shows a titled block of posts with a "more" button. The constructor inflates the layout, styles
 * the title and button from saved preferences, and wires the button. Setup must then be called to
 * pick a layout manager and start loading. Setup installs an empty Adp_Main_Post with a shimmer
 * placeholder, fetches posts for a category or for all posts, parses the reply and appends the
 * results before hiding the shimmer. catID and title are kept in fields so the button can open the
 * full list later.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.PostList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.CustomViewes.StyleShape;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Elements.PostList.Adaptors.Adp_Main_Post;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PBE_PostsList extends RelativeLayout {
    private Button btn;
    private TextView txt;
    private ShimmerRecyclerView reclist;
    private final Context context;
    private Adp_Main_Post adp;
    private String title;
    /**
     * These are filled by Setup; until then catID is 0 and title is null, which is what the button
     * passes if it is tapped before Setup.
     */
    private int catID,cellType;


    public PBE_PostsList(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_postslist, this, true);
        findView();
        prapre();
        setListeners();
    }

    private void findView(){
        btn= findViewById(R.id.inflate_liner_btnmore);
        txt= findViewById(R.id.inflate_liner_txt);
        reclist= findViewById(R.id.inflate_recyclerview_reclist);
    }

    private void prapre(){
        Pref pref=new Pref(context);
        MyDirection myDirection=new MyDirection(context);
        myDirection.Init();

        btn.setText(context.getResources().getString(R.string.more));
        Typeface f =Pref.GetFontApp(context);
        btn.setTypeface(f);
        // The preference values are hex without a leading '#', so one is prefixed before parsing;
        // for example, the default f5363e becomes #f5363e.
        btn.setBackgroundDrawable(StyleShape.StrockShape(2,1, Color.parseColor("#"+pref.GetValue("COLOR_MOREBUTTON_BG", "f5363e"))-10, Color.parseColor("#"+pref.GetValue("COLOR_MOREBUTTON_BG", "f5363e"))));
        btn.setTextColor(Color.parseColor("#"+pref.GetValue("COLOR_MOREBUTTON_TEXT", "ffffff")));

        txt.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_LIST_TITLE_TEXT", "000000")));
        txt.setTypeface(f);
        txt.setTextDirection(myDirection.GetTextDirection());
        txt.setLayoutDirection(myDirection.GetLayoutDirection());
        reclist.setNestedScrollingEnabled(false);
    }

    private void setListeners(){
        btn.setOnClickListener(view -> {
            ActionManager am=new ActionManager(context);
            am.goPostsListWithCatID(catID,title);
        });
    }

    public void Setup(String title,String catIDtext,int Celltype){
        this.cellType =Celltype;
        // A blank or whitespace-only id means no category: catID becomes 0 and the fetch below
        // uses the all-posts link. Any other text must be an integer, so " 12 " trims to 12, or
        // parseInt throws NumberFormatException.
        if(catIDtext.trim().equals("")){
            catID =0;
        }else {
            catID =Integer.parseInt(catIDtext.trim());
        }

        this.title=title;

        this.txt.setText(String.valueOf(title));
        // Types 1 and 3 scroll in one horizontal row, type 2 uses a two-column vertical grid, and
        // type 4 uses a horizontal grid three rows high.
        switch (cellType) {
            case Adp_Main_Post.CELL_TYPE_1:
            case Adp_Main_Post.CELL_TYPE_3:
                SpacesItemDecoration decoration1 = new SpacesItemDecoration(2, 2, 2, 2);
                reclist.addItemDecoration(decoration1);
                LinearLayoutManager llm = new LinearLayoutManager(context);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                reclist.setLayoutManager(llm);
                break;
            case Adp_Main_Post.CELL_TYPE_2:
                GridLayoutManager glm = new GridLayoutManager(context, 2);
                reclist.setLayoutManager(glm);
                SpacesItemDecoration decoration = new SpacesItemDecoration(2, 2, 2, 2);
                reclist.addItemDecoration(decoration);
                break;
            case Adp_Main_Post.CELL_TYPE_4:
                reclist.setLayoutManager(new GridLayoutManager(context,3,GridLayoutManager.HORIZONTAL,false));
                break;
        }

        adp=new Adp_Main_Post(context,new ArrayList<>(),cellType);
        reclist.setAdapter(adp);
        // The shimmer placeholder stays until one of the two callbacks hides it.
        reclist.showShimmerAdapter();

        // The untrimmed catIDtext, not the parsed catID, is what goes into the category link.
        String url = catIDtext.trim().equals("") ? LinkMaker.getPostLINK(context, 10, 0) : LinkMaker.getPostCatLINK(context, 10, 0, catIDtext);

        FetchData fetchData = new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String Result) {
                List<ObjPost> lst_post = new ArrayList<>();
                // A JSONException leaves lst_post empty, so nothing is added, but the shimmer is
                // still hidden and the list shows no items.
                try {
                    lst_post = Parse.getPost(context,Result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Results are appended to the adapter's own list and the whole list is refreshed,
                // since the adapter started out empty.
                adp.lst.addAll(lst_post);
                adp.notifyDataSetChanged();
                reclist.hideShimmerAdapter();
            }
            @Override
            public void onError(Exception e) {
                // On a failed request the user sees a toast and an empty list in place of the
                // shimmer.
                ToastAlert.makeText(context, getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                reclist.hideShimmerAdapter();
            }
        });
        fetchData.excute(url);

    }

}
