/*
 * Pages through the products that match a ProductFilter decoded from the intent, appending each
 * page to one shared list that the grid adapter shows. Reload resets the list and the paging
 * state, then calls LoadPage. The scroll listener calls LoadPage when the last row is visible, no
 * load is running and the end has not been reached. Choosing a sort or applying the attribute
 * filter changes filter in place and then calls Reload. The filter dialog fetches the attributes
 * available under the current filter, ticks those already chosen, and writes the choices back as a
 * JSON object mapping each slug to an array of values.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.Product.Adaptors.Adp_Feature;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjFilter;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* The products of extra ext_pfilter (ProductFilter JSON), a page at a time as the list is scrolled, with a sort chooser
   and a filter by the attributes of the listed products. */
public class ActProductsList extends AppCompatActivity {

    /**
     * The order here is the order of the sort dialog; the index it reports picks the entry.
     */
    private static final String[] SORTS = {ObjMainPage.Sort_NewDate, ObjMainPage.Sort_Selling, ObjMainPage.Sort_Popularity,
            ObjMainPage.Sort_DownPrice, ObjMainPage.Sort_UpPrice};
    private ProductFilter filter;
    /**
     * The same list instance is given to Adp_Product and is only cleared or appended in place, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private final List<ObjProduct> products = new ArrayList<>();
    private RecyclerView recycler;
    private Button btn_sort;
    /**
     * The next page to request: 1 after Reload, and one higher after each successful page.
     */
    private int page;
    /**
     * loading stops a second request while one is pending; end stops paging after an empty page or
     * an error.
     */
    private boolean loading, end;
    private int reloads; // an answer to a load from before the last Reload is dropped

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_products_list);
        try {
            // A missing or malformed extra falls back to an empty filter instead of closing the
            // screen.
            filter = ProductFilter.fromJSON(getIntent().getStringExtra("ext_pfilter"));
        } catch (Exception e) {
            filter = new ProductFilter();
        }
        findViewById(R.id.act_products_list_back).setOnClickListener(v -> finish());
        btn_sort = findViewById(R.id.act_products_list_sort);
        btn_sort.setOnClickListener(v -> ChooseSort());
        ShowSortName();
        findViewById(R.id.act_products_list_filter).setOnClickListener(v -> ShowFilter());
        recycler = findViewById(R.id.act_products_list_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(new Adp_Product(this, Adp_Product.CELL_TYPE.TYPE1, products));
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // For example, with 20 products loaded, last visible position 19 >= 19 asks for
                // the next page.
                if (!loading && !end && last >= products.size() - 1)
                    LoadPage();
            }
        });
        Reload();
    }

    private void Reload() {
        // Bumping the counter first makes any answer still pending for the old filter be dropped
        // in LoadPage.
        reloads++;
        products.clear();
        // Clearing before the first page arrives empties the grid at once.
        recycler.getAdapter().notifyDataSetChanged();
        page = 1;
        end = false;
        LoadPage();
    }

    private void LoadPage() {
        loading = true;
        int reload = reloads;
        new FetchProduct(this, filter, new FetchProduct.FetchProductCallback() {
            @Override
            public void onComplete(List<ObjProduct> list) {
                if (reload != reloads)
                    return;
                // An empty page marks the end; a non-empty one keeps paging open.
                end = list.isEmpty();
                products.addAll(list);
                page++;
                loading = false;
                recycler.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (reload != reloads)
                    return;
                loading = false;
                // After an error, scrolling does not retry; only a Reload clears end.
                end = true;
            }
        }).fetch(page);
    }

    private void ShowSortName() {
        String name = ObjMainPage.GetNameSort(this, filter.sort);
        // An empty sort name falls back to the generic sort label.
        btn_sort.setText(name.isEmpty() ? getString(R.string.sort) : name);
    }

    private void ChooseSort() {
        String[] names = new String[SORTS.length];
        for (int i = 0; i < SORTS.length; i++)
            names[i] = ObjMainPage.GetNameSort(this, SORTS[i]);
        new AlertDialog.Builder(this).setItems(names, (d, which) -> {
            filter.sort = SORTS[which];
            ShowSortName();
            Reload();
        }).show();
    }

    // the attributes of the listed products (left, Adp_Feature) and the values of the chosen one (right)
    private void ShowFilter() {
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    ShowFilterDialog(ObjFilter.GetFilters(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(LinkMaker.getProductFiltersURL(this, filter));
    }

    private void ShowFilterDialog(List<ObjFilter> filters) throws JSONException {
        // filter.attributes is either "" or a JSON object string; "" is treated as an empty
        // object.
        JSONObject chosen = new JSONObject(filter.attributes.isEmpty() ? "{}" : filter.attributes);
        for (ObjFilter f : filters) {
            // Values already in the filter are preselected, so the checkboxes show the current
            // choice.
            JSONArray values = chosen.optJSONArray(f.getSlug());
            for (int i = 0; values != null && i < values.length(); i++)
                f.lst_select_item.add(values.getString(i));
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dlg_product_filter);
        LinearLayout options = dialog.findViewById(R.id.dlg_product_filter_options);
        RecyclerView groups = dialog.findViewById(R.id.dlg_product_filter_groups);
        groups.setLayoutManager(new LinearLayoutManager(this));
        // A one-element array lets the click lambda reach the adapter that is created in the same
        // statement.
        Adp_Feature[] adapter = new Adp_Feature[1];
        adapter[0] = new Adp_Feature(this, R.layout.cell_feature, filters, position -> {
            adapter[0].select_slug = filters.get(position).getSlug();
            adapter[0].notifyDataSetChanged();
            ShowOptions(filters.get(position), options, adapter[0]);
        });
        groups.setAdapter(adapter[0]);
        // The first group's options are shown when the dialog opens; with no groups the right side
        // stays empty.
        if (!filters.isEmpty())
            ShowOptions(filters.get(0), options, adapter[0]);
        dialog.findViewById(R.id.dlg_product_filter_apply).setOnClickListener(v -> {
            JSONObject attributes = new JSONObject();
            try {
                for (ObjFilter f : filters) {
                    // Groups with nothing ticked are left out, and with none ticked attributes is
                    // stored as "". For example, ticking red and blue under color gives
                    // {"color":["red","blue"]}.
                    if (!f.lst_select_item.isEmpty())
                        attributes.put(f.getSlug(), new JSONArray(f.lst_select_item));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filter.attributes = attributes.length() == 0 ? "" : attributes.toString();
            dialog.dismiss();
            Reload();
        });
        dialog.show();
    }

    private void ShowOptions(ObjFilter group, LinearLayout options, Adp_Feature adapter) {
        options.removeAllViews();
        // option_slugs and option_names are read at the same index, so they must stay parallel and
        // of equal length.
        for (int i = 0; i < group.option_slugs.size(); i++) {
            String slug = group.option_slugs.get(i);
            CheckBox box = new CheckBox(this);
            box.setText(group.option_names.get(i));
            box.setChecked(group.lst_select_item.contains(slug));
            box.setOnCheckedChangeListener((b, checked) -> {
                // Removing first and then adding only when checked keeps each slug in the list at
                // most once.
                group.lst_select_item.remove(slug);
                if (checked)
                    group.lst_select_item.add(slug);
                // Redraws the group list from the changed selection.
                adapter.notifyDataSetChanged();
            });
            options.addView(box);
        }
    }
}
