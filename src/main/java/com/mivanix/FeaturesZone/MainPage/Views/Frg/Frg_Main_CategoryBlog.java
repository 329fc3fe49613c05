/*
 * Shows the blog's categories in a ListView. The view is returned at once; FetchData later
 * delivers the categories' JSON, which is parsed, narrowed to the children of 0 and set as the
 * adapter. A tap passes that category's term id and name to ActionManager.goPostsListWithCatID.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpCat;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPostCategory;
import com.senfsaz.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

// The blog's top categories; a tap opens the posts of one.
public class Frg_Main_CategoryBlog extends Fragment {

    private Activity act;

    public Frg_Main_CategoryBlog() {
    }

    public Frg_Main_CategoryBlog(Activity act) {
        this.act = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (act == null)
            act = getActivity();
        ListView lv = (ListView) inflater.inflate(R.layout.frg_main_categoryblog, container, false);
        new FetchData(act, LinkMaker.getPostCategoriesLINK(act), new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                List<ObjPostCategory> cats = new ArrayList<>();
                // On a JSONException cats stays the empty list, so the list gets an adapter with
                // no rows.
                try {
                    cats = ObjPostCategory.getChildren(Parse.getCatsPost(result), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // cats is reassigned in the try, so the listeners need this effectively final
                // copy, and the click handler indexes the same list the adapter shows.
                final List<ObjPostCategory> shown = cats;
                lv.setAdapter(new AdpCat(act, R.layout.list_cat_post, shown));
                lv.setOnItemClickListener((parent, view, position, id) ->
                        new ActionManager(act).goPostsListWithCatID(shown.get(position).getTerm_id(), shown.get(position).getName()));
            }

            // On a failed fetch nothing is set, and the list stays without an adapter.
            @Override
            public void onError(Exception e) {
            }
        });
        return lv;
    }
}
