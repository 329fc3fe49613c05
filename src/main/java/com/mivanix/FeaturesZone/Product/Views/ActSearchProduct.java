/*
 * Searches products by text and keeps the queries in Pref. SetupSearch is static and takes a root
 * view, so it can bind these views wherever the layout is inflated; onCreate passes the window's
 * decor view. The search Runnable saves the query, redraws the history and fetches the matches
 * into a new adapter. The button, the keyboard's search action and each history row all run that
 * same Runnable.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SearchHelper.SearchItem;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.senfsaz.R;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/* Product search ("call-from-tabhost" hides the back button): the products whose title or description has the text;
   the queries are kept (Pref.SetLastSearch) and offered again. */
public class ActSearchProduct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_product);
        View back = findViewById(R.id.act_search_product_back);
        back.setVisibility(getIntent().getBooleanExtra("call-from-tabhost", false) ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> finish());
        SetupSearch(this, getWindow().getDecorView());
    }

    // wires the search views of act_search_product inside root
    public static void SetupSearch(Context context, View root) {
        EditText edt = root.findViewById(R.id.act_search_product_edt);
        RecyclerView recycler = root.findViewById(R.id.act_search_product_list);
        recycler.setLayoutManager(new GridLayoutManager(context, 2));
        TextView empty = root.findViewById(R.id.act_search_product_empty);
        LinearLayout history = root.findViewById(R.id.act_search_product_history);
        Runnable search = new Runnable() {
            @Override
            public void run() {
                String text = edt.getText().toString().trim();
                // Blank or whitespace-only text is ignored: nothing is saved and nothing is
                // fetched.
                if (text.isEmpty())
                    return;
                Pref pref = new Pref(context);
                // The stored queries are copied into a new TreeSet before adding, so a repeated
                // query collapses to one entry; for example, searching "tea" twice keeps a single
                // "tea".
                Set<String> last = new TreeSet<>(pref.GetLastSearch(context));
                last.add(text);
                pref.SetLastSearch(last);
                // Here this is the Runnable itself, passed on so that the history rows rerun the
                // same search.
                ShowHistory(context, history, edt, this);
                ProductFilter filter = new ProductFilter();
                filter.search = text;
                new FetchProduct(context, filter, new FetchProduct.FetchProductCallback() {
                    @Override
                    public void onComplete(List<ObjProduct> list) {
                        // The empty message appears only when there are zero results; an error
                        // leaves the previous results and message as they were.
                        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        recycler.setAdapter(new Adp_Product(context, Adp_Product.CELL_TYPE.TYPE1, list));
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }).fetch(0);
            }
        };
        root.findViewById(R.id.act_search_product_btn).setOnClickListener(v -> search.run());
        edt.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the keyboard handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return false;
            search.run();
            return true;
        });
        ShowHistory(context, history, edt, search);
    }

    // one row per kept query; a tap searches it again
    private static void ShowHistory(Context context, LinearLayout history, EditText edt, Runnable search) {
        history.removeAllViews();
        // A TreeSet iterates in natural string order, so the rows are alphabetical rather than by
        // recency.
        for (String query : new TreeSet<>(new Pref(context).GetLastSearch(context))) {
            SearchItem item = new SearchItem(query);
            item.setIsHistory(true);
            TextView row = new TextView(context);
            row.setText(item.get_text());
            row.setPadding(16, 16, 16, 16);
            row.setOnClickListener(v -> {
                // Filling the edit text first matters because the search reads its query from
                // there, and it saves that query again.
                edt.setText(item.get_text());
                search.run();
            });
            history.addView(row);
        }
    }
}
