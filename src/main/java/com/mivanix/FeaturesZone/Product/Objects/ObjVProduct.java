/*
 * Represents one product variation and converts it to and from JSON. GetVProduct(JSONObject,
 * ObjProduct) builds an instance through the private constructor. It normalises the stock count,
 * falls back to the parent product's stock flag, and keeps the whole incoming object as PJson.
 * GetVProduct(ObjVProduct) writes the fields back under the key constants, with PJson under its
 * own key. Several accessors parse stored JSON text lazily: images for the gallery, dimensions for
 * serialisation and PJson for the on-sale flag.
 */
package com.mivanix.FeaturesZone.Product.Objects;

import android.content.Context;

import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjVProduct {

    /**
     * Both GetVProduct overloads use these keys, so changing one alters both the written and the
     * read JSON.
     */
    private static final String VProduct_Id = "id";
    private static final String VProduct_Price = "price";
    private static final String VProduct_Sale_Price = "sale_price";
    private static final String VProduct_Regular_Price = "regular_price";
    private static final String VProduct_Stockcount = "stock_quantity";
    private static final String VProduct_Images = "image";
    private static final String VProduct_InStock = "in_stock";
    private static final String VProduct_Dimensions = "dimensions";
    private static final String VProduct_Weight = "weight";
    private static final String VProduct_Attributes = "attributes";
    private static final String VProduct_Purchaseable = "purchaseable";
    private static final String VProduct_Visible = "visible";
    private static final String VProduct_MStock = "managing_stock";
    private static final String VProduct_PJson = "pjson";

    public static final int IsStock = 1;
    public static final int IsNotStock = 0;
    /**
     * images holds a JSON array string of objects with a src key. Dimensions holds JSON object
     * text. PJson holds the full JSON the variation was parsed from.
     */
    private String images;
    private String price;
    private String price_sale;
    private String price_regular;
    private String Stockcount;
    private Boolean instock;
    private String Dimensions;
    private String Weight;
    private JSONArray Attributes;
    private Boolean purchaseable;
    private Boolean visible;
    private Boolean Managestock;
    private int id;
    private String PJson;

    public ObjVProduct(int id, String images, String price, String price_sale, String price_regular, String stockcount, Boolean instock, String weight, String dimensions, JSONArray attributes, Boolean purchaseable, Boolean visible, Boolean manageStock, String pjson) {

        this.id = id;
        this.images = images;
        this.price = price;
        this.price_sale = price_sale;
        this.price_regular = price_regular;
        Stockcount = stockcount;
        this.instock = instock;
        Weight = weight;
        Dimensions = dimensions;
        Attributes = attributes;
        this.purchaseable = purchaseable;
        this.visible = visible;
        Managestock = manageStock;
        PJson = pjson;

    }


    /**
     * Used only by the parsing factory, which assigns every field directly.
     */
    private ObjVProduct() {

    }


    public int getProductId() {
        return this.id;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_sale() {
        return price_sale;
    }

    public String getPrice_regular() {
        return price_regular;
    }


    public Boolean getinstock() {
        return instock;
    }

    public Boolean getManageStock() {
        return Managestock;
    }

    public List<String> getGalleryProduct(Context context) {
        List<String> lst = new ArrayList<>();
        try {
            // Each element's src is passed through ObjMainPage.Convert_pic with the given context.
            // On a parse error, the list holds the entries converted so far.
            JSONArray cells = new JSONArray(this.images);
            for (int i = 0; i < cells.length(); i++) {
                lst.add(ObjMainPage.Convert_pic(context, cells.getJSONObject(i).getString("src")));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lst;
    }

    private String getImages() {
        return images;
    }

    private JSONObject getDimensions() {
        JSONObject obj = null;
        try {
            // Returns null when the text is not a JSON object. org.json's put then leaves the
            // dimensions key out of the serialised output.
            obj = new JSONObject(this.Dimensions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public JSONArray getAttributes() {
        return Attributes;
    }


    public Boolean getPurchaseable() {
        return purchaseable;
    }

    private Boolean getVisible() {
        return visible;
    }

    private String getWeight() {
        return Weight;
    }

    /**
     * Returns regular minus sale price only when both parse and are above zero, otherwise 0.
     * Example: regular "120" and sale "90" give 30. An empty sale price throws
     * NumberFormatException, which is caught here and gives 0.
     */
    public double discountAmount() {
        double discouAddmount = 0;
        try {
            double salePrice = Double.parseDouble(getPrice_sale());
            double regularPrice = Double.parseDouble(getPrice_regular());
            if (salePrice > 0 && regularPrice > 0) {
                discouAddmount = regularPrice - salePrice;
            }
        } catch (NumberFormatException e1) {
        }
        return discouAddmount;
    }

    public String getStockcount() {
        return Stockcount;
    }

    public static JSONObject GetVProduct(ObjVProduct model) throws JSONException {
        JSONObject p = new JSONObject();

        // A stock count that is null, empty or the text null in any case is written as the string
        // 0.
        String StockCount = "0";
        if (model.getStockcount() != null && !model.getStockcount().toLowerCase().equals("null") && !model.getStockcount().toLowerCase().equals("")) {
            StockCount = model.getStockcount();
        }


        p.put(ObjVProduct.VProduct_Id, model.getProductId());
        p.put(ObjVProduct.VProduct_Images, model.getImages());
        p.put(ObjVProduct.VProduct_Price, model.getPrice());
        p.put(ObjVProduct.VProduct_Sale_Price, model.getPrice_sale());
        p.put(ObjVProduct.VProduct_Regular_Price, model.getPrice_regular());
        p.put(ObjVProduct.VProduct_Stockcount, StockCount);
        p.put(ObjVProduct.VProduct_InStock, model.getinstock());
        p.put(ObjVProduct.VProduct_Dimensions, model.getDimensions());
        p.put(ObjVProduct.VProduct_Weight, model.getWeight());
        p.put(ObjVProduct.VProduct_Attributes, model.getAttributes());
        p.put(ObjVProduct.VProduct_Purchaseable, model.getPurchaseable());
        p.put(ObjVProduct.VProduct_Visible, model.getVisible());

        p.put(ObjVProduct.VProduct_MStock, model.getManageStock());

        // PJson is read straight from the field. Being a String, it is stored as text, not as a
        // nested object.
        p.put(ObjVProduct.VProduct_PJson, model.PJson);
        return p;
    }

    public static ObjVProduct GetVProduct(JSONObject obj, ObjProduct model) throws JSONException {
        ObjVProduct Vmodel = new ObjVProduct();


        String StockCount = "0";
        try {
            // If the key is absent, getString throws and the catch keeps the default of 0. Empty
            // values and the text null also stay 0.
            if (!obj.getString(ObjVProduct.VProduct_Stockcount).toLowerCase().equals("null") && !obj.getString(ObjVProduct.VProduct_Stockcount).toLowerCase().equals("") && obj.getString(ObjVProduct.VProduct_Stockcount) != null) {
                StockCount = obj.getString(ObjVProduct.VProduct_Stockcount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These reads have no catch, so a missing id, price, in_stock, dimensions, weight,
        // attributes, purchaseable or visible key makes the whole call throw JSONException.
        Vmodel.id = obj.getInt(ObjVProduct.VProduct_Id);
        Vmodel.images = obj.getString(ObjVProduct.VProduct_Images);
        Vmodel.price = obj.getString(ObjVProduct.VProduct_Price);
        Vmodel.price_sale = obj.getString(ObjVProduct.VProduct_Sale_Price);
        Vmodel.price_regular = obj.getString(ObjVProduct.VProduct_Regular_Price);
        Vmodel.Stockcount = StockCount;
        Vmodel.instock = obj.getBoolean(ObjVProduct.VProduct_InStock);

        // fall back to the parent product's stock management flag
        try {
            // Any exception triggers the fallback, whether the key is missing or its value is not
            // a boolean.
            Vmodel.Managestock = obj.getBoolean(ObjVProduct.VProduct_MStock);
        } catch (Exception ex) {
            ex.printStackTrace();
            Vmodel.Managestock = model.getManaging_stock();
        }


        Vmodel.Dimensions = obj.getString(ObjVProduct.VProduct_Dimensions);
        Vmodel.Weight = obj.getString(ObjVProduct.VProduct_Weight);
        Vmodel.Attributes = obj.getJSONArray(ObjVProduct.VProduct_Attributes);
        Vmodel.purchaseable = obj.getBoolean(ObjVProduct.VProduct_Purchaseable);
        Vmodel.visible = obj.getBoolean(ObjVProduct.VProduct_Visible);


        // The whole incoming object is kept so that get_OnSale can later read on_sale, which has
        // no field of its own.
        Vmodel.PJson = obj.toString();
        return Vmodel;
    }

    /**
     * Parses PJson on each call. Returns false when the text is not valid JSON or lacks a boolean
     * on_sale key.
     */
    public Boolean get_OnSale() {
        try {
            JSONObject object = new JSONObject(PJson);
            return object.getBoolean("on_sale");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies only the stock, purchase and price fields plus PJson, and marks the result as a
     * simple product. The id, images and other fields stay as ObjProduct's no-argument constructor
     * sets them.
     */
    public ObjProduct ConvertToProduct(){
        ObjProduct product = new ObjProduct();
        product.instock = this.instock;
        product.purchaseable = this.purchaseable;
        product.type = "simple";
        product.price = this.price;
        product.price_regular = this.price_regular;
        product.price_sale = this.price_sale;
        product.PJson = this.PJson;

        return product;
    }
}
