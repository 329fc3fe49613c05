/*
 * Holds one basket line and round-trips it through JSON, storing the whole product object next to
 * its ids so that a restored line carries the product itself.
 */
package com.mivanix.FeaturesZone.Order.Objects.OrderObjects;

import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;

import org.json.JSONException;
import org.json.JSONObject;

// A basket line: the product, the chosen variation (0 for a simple product) and the quantity.
public class ObjOrderItem {

    public long quantity;
    public int product_id;
    public int variation_id;
    /**
     * Private, unlike the ids, and reached through getProduct and setProduct.
     */
    private ObjProduct product;

    public ObjOrderItem(long quantity, int product_id, int variation_id, ObjProduct product) {
        this.quantity = quantity;
        this.product_id = product_id;
        this.variation_id = variation_id;
        this.product = product;
    }

    public ObjProduct getProduct() {
        return product;
    }

    public void setProduct(ObjProduct product) {
        this.product = product;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("quantity", quantity);
        json.put("product_id", product_id);
        json.put("variation_id", variation_id);
        // The product is converted with ObjProduct.GetProduct, the same helper that initFromJson
        // uses on the way back.
        json.put("product", ObjProduct.GetProduct(product));
        return json;
    }

    public static ObjOrderItem initFromJson(String js) throws JSONException {
        JSONObject json = new JSONObject(js);
        // All four keys are required, so a missing one throws JSONException.
        return new ObjOrderItem(json.getLong("quantity"), json.getInt("product_id"), json.getInt("variation_id"),
                ObjProduct.GetProduct(json.getJSONObject("product")));
    }
}
