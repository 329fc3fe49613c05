/*
 * Builds the products request from the current filter and a page number, then sends it through
 * FetchData. A parsed list goes to the callback's onComplete, while a parse or request failure
 * goes to onError. With the one-argument constructor, the filter and callback must be set before
 * fetch.
 */
package com.mivanix.FeaturesZone.Product.Helper;

import android.content.Context;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

import org.json.JSONException;

import java.util.List;

/* Fetches a page of the products a ProductFilter selects (page 0: all of them) and hands them to the callback. */
public class FetchProduct {

    private final Context context;
    /**
     * Read when fetch is called, so changing it affects only later fetches.
     */
    private ProductFilter productFilter;
    private FetchProductCallback callback;

    public FetchProduct(Context context) {
        this.context = context;
    }

    public FetchProduct(Context context, ProductFilter productFilter, FetchProductCallback callback) {
        this.context = context;
        this.productFilter = productFilter;
        this.callback = callback;
    }

    public void setProductFilter(ProductFilter productFilter) {
        this.productFilter = productFilter;
    }

    public void setCallback(FetchProductCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call makes its own FetchData, so several pages can be requested one after another with
     * the same filter.
     */
    public void fetch(int page) {
        FetchData data = new FetchData(context);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                List<ObjProduct> list;
                try {
                    list = Parse.getProduct(context, result);
                } catch (JSONException e) {
                    callback.onError(e);
                    return;
                }
                callback.onComplete(list);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
        // The page goes into the URL together with the filter.
        data.excute(LinkMaker.getProductsURL(context, productFilter, page));
    }

    public interface FetchProductCallback {
        void onComplete(List<ObjProduct> list);

        void onError(Exception e);
    }
}
