package com.mivanix.FeaturesZone.Product.Helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* The shop's product categories, kept in Pref "pref_product_cat"; they are fetched again when a slug is not among them. */
public class CategoryManager {

    /**
     * Static and single-threaded, so fetches from every instance run one at a time, in order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Pref pref;

    public CategoryManager(Context context) {
        this.context = context;
        this.pref = new Pref(context);
    }

    // hands done, on the UI thread, the category of the slug, or null when the shop has none (or can't be reached)
    public void getCategoryBySlug(String slug, OnCategory done) {
        // When the slug is found in the cache, done runs right away on the caller's thread, before
        // this method returns.
        ObjProductCategory category = findBySlug(pref.GetValue(Pref.Pref_ProductCat, "null"), slug);
        if (category != null) {
            done.onCategory(category);
            return;
        }
        executor.execute(() -> {
            String json = fetchCategories();
            handler.post(() -> {
                // A failed fetch does not overwrite the cached list.
                if (!json.equals(""))
                    pref.SetValue(Pref.Pref_ProductCat, json);
                done.onCategory(findBySlug(json, slug));
            });
        });
    }

    public interface OnCategory {
        void onCategory(ObjProductCategory category);
    }

    private ObjProductCategory findBySlug(String json, String slug) {
        try {
            for (ObjProductCategory category : Parse.getCats(context, json)) {
                if (category.getSlug().equals(slug))
                    return category;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // all the categories as the shop sends them ("" on failure); it runs on the worker thread, as the UI thread may neither use the network nor wait for it
    private String fetchCategories() {
        String url = LinkMaker.getProductCategoriesLINK(context);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buf)) > 0)
                    out.write(buf, 0, n);
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
