/*
 * Searches posts on demand. Pressing the keyboard's search action or the icon runs search(), which
 * fetches the search link for the trimmed query and replaces the adapter's list with the parsed
 * posts. The edit text and the adapter are kept as fields so that search() can read the query and
 * refill the list once onCreateView has set them.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPostListPage;
import com.senfsaz.R;

import org.json.JSONException;

import java.util.ArrayList;

// The post search: the posts whose title or content holds the query.
public class Frg_Main_Search_Post extends Fragment {

    private EditText edt;
    private AdpPostListPage adp;

    public Frg_Main_Search_Post() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_search_post, container, false);
        edt = view.findViewById(R.id.frg_main_search_post_edt);
        edt.setTypeface(Pref.GetFontApp(getActivity()));
        // Returning false leaves the editor's default action handling in place, and only the
        // search action starts a query.
        edt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                search();
            return false;
        });
        TextView ico = view.findViewById(R.id.frg_main_search_post_ico);
        ico.setTypeface(Pref.GetFontAwesome(getActivity()));
        ico.setOnClickListener(v -> search());
        RecyclerView rcv = view.findViewById(R.id.frg_main_search_post_rcv);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list, and each search clears and refills adp.lst in place.
        adp = new AdpPostListPage(getActivity(), new ArrayList<>(), AdpPostListPage.CELL_TYPE_1);
        rcv.setAdapter(adp);
        return view;
    }

    private void search() {
        String query = edt.getText().toString().trim();
        // A blank or whitespace-only query sends no request and keeps the current results.
        if (query.isEmpty())
            return;
        new FetchData(getActivity(), LinkMaker.getPostSearchLINK(getActivity(), query), new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                // The old results are cleared before parsing, so a response that fails to parse
                // leaves the list empty rather than stale.
                adp.lst.clear();
                try {
                    adp.lst.addAll(Parse.getPostSerach(getActivity(), result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adp.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
