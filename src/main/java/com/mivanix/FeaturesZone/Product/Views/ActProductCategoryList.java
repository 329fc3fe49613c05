/*
 * Shows one level of the category tree. onCreate reads the parent id and the back-button flag from
 * the intent, then hands its recycler to ShowCategories. ShowCategories is static and takes the
 * context and recycler as arguments, so it can fill any RecyclerView. It fetches every category in
 * one request and filters the level on the device. A tap then either opens the next level or lists
 * the products of the chosen category.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.FeaturesZone.Product.Adaptors.AdpProductCategory;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.senfsaz.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/* The product categories under extra "paretn-id" (0: the top ones); "call-from-tabhost" hides the back button. */
public class ActProductCategoryList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_category_list);
        View back = findViewById(R.id.act_product_category_list_back);
        back.setVisibility(getIntent().getBooleanExtra("call-from-tabhost", false) ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ShowCategories(this, findViewById(R.id.act_product_category_list_recycler), getIntent().getIntExtra("paretn-id", 0));
    }

    // the shop's categories under parentId, cell type from setting category_them; a category with children opens them, else its products
    public static void ShowCategories(Context context, RecyclerView recycler, int parentId) {
        String them = new App_Setting(context).GetValue(App_Setting.CATEGORY_THEM, "1");
        // Any value other than "2" or "3", including the default "1", gives linear cells; for
        // example "2" gives a two-column grid.
        int type = them.equals("2") ? AdpProductCategory.CELL_GRID : them.equals("3") ? AdpProductCategory.CELL_BIG : AdpProductCategory.CELL_LINEAR;
        recycler.setLayoutManager(type == AdpProductCategory.CELL_GRID ? new GridLayoutManager(context, 2) : new LinearLayoutManager(context));
        FetchData fetchData = new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                // all keeps the whole parsed list so the tap handler can look for children without
                // a second request.
                List<ObjProductCategory> all, shown = new ArrayList<>();
                try {
                    all = Parse.getCats(context, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                for (ObjProductCategory c : all) {
                    // Only direct children are kept; with parentId 0 that means the categories
                    // whose parent is 0.
                    if (c.getParent() == parentId)
                        shown.add(c);
                }
                recycler.setAdapter(new AdpProductCategory(context, type, shown, position -> {
                    ObjProductCategory chosen = shown.get(position);
                    // One child is enough to open the next level for the chosen id; a category
                    // with no children falls through to a product list filtered by its slug.
                    for (ObjProductCategory c : all) {
                        if (c.getParent() == chosen.getId()) {
                            new ActionManager(context).goProductCatList(chosen.getId());
                            return;
                        }
                    }
                    ProductFilter filter = new ProductFilter();
                    filter.cat_slug = chosen.getSlug();
                    new ActionManager(context).goProductList(filter);
                }));
            }

            // A failed request also leaves the recycler without an adapter.
            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(LinkMaker.getProductCategoriesLINK(context));
    }
}
