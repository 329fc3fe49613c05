/*
 * Turns JSON text from a store and blog backend into the app's model objects: orders, product
 * categories, products, product comments, blog posts, blog categories, post custom fields and
 * order line items. Every method is static and keeps no state. The string constants at the top
 * name the JSON keys the parsers read, and the public ones can also be used by other classes. Most
 * parsers take a root object, pull one named array and build one model per element, passing image
 * fields through ObjMainPage.Convert_pic with the caller's Context first. Error handling differs
 * by method: some let JSONException reach the caller, while others catch it and fall back to
 * defaults, null or a shorter list.
 */
package com.mivanix.API;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;
import com.mivanix.FeaturesZone.Product.Objects.ObjComment;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPostCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parse {
    /**
     * Keys read from each blog post element; POSTS is the array key looked up by getPost and
     * getPostSerach. Lookups in org.json are case-sensitive, so the capitalised forms such as
     * "Post_author" must match the server exactly.
     */
    private static final String POSTS = "posts",
            POSTS_AUTHOR = "Post_author", POSTS_DATE = "Post_date", POSTS_CONTENT = "Post_content",
            POSTS_TITLE = "Post_title", POSTS_COMMENT_COUNT = "Comment_count", POSTS_COMMENT_STATUS = "Comment_status",
            POSTS_POST_PIC = "Post_pic", POSTS_POST_LINK = "Post_link", POSTS_CF = "Custom_fields", POSTS_ID = "id";
    /**
     * Keys for each product category inside the CATS array. The value under CATS_Image is not
     * stored as received; getCats passes it through Convert_pic first.
     */
    public static final String CATS_NAME = "name", CATS_PARENT = "parent", CATS_Slug = "slug",
            CATS_Description = "description", CATS_Image = "image", CATS_Display = "display", CATS_ID = "id";
    /**
     * The category count key is private and is read only by getCats, as an int.
     */
    private static final String CATS_Count = "count";
    /**
     * Comment keys read by getCommentPost. Parent, id and rating are fetched as strings and then
     * parsed, so the server may send them either quoted or as bare numbers.
     */
    private static final String COMMENTS = "comments",
            COMMENTS_AUTHOR = "Comment_author", COMMENTS_DATE = "Comment_date", COMMENTS_EMAIL = "Comment_email",
            COMMENTS_CONTENT = "Comment_content", COMMENTS_PARENT = "Comment_parent", COMMENTS_RATING = "rating",
            COMMENTS_ID = "Comment_id";
    /**
     * Blog category keys used by getCatsPost; the category id comes from "term_id", not from an
     * "id" key.
     */
    private static final String CatsPost = "cats",
            CatsPost_NAME = "name", CatsPost_PARENT = "parent",
            CatsPost_COUNT = "count", CatsPost_DESCRIPTION = "description", CatsPost_TERM_TAXONOMY_ID = "term_id";
    /**
     * Root key of the category array expected by getCats.
     */
    public static final String CATS = "product_categories";

    /**
     * No parser in this class reads these coupon keys; being public, they are available to other
     * classes.
     */
    public static final String
            Coupon_Data = "data", Coupon_Success = "success",
            Coupon_Code = "code", Coupon_Amount = "amount", Coupon_Id = "id";

    /*BEGIN{PRODUCT}*/
    private static final String Product = "products";
    /**
     * Keys for product elements read by getProduct and getProductOne. Several keys here, such as
     * on_sale, pjson, average_rating, rating_count and the favourite-list keys, are not looked up
     * by either parser.
     */
    public static final String Product_ID = "id",
            Product_Categories = "categories", Product_SKU = "sku",
            Product_Title = "title", Product_Description = "description", Product_ON_SALE = "on_sale", Product_Sale_Price = "sale_price",
            Product_Regular_Price = "regular_price", Product_Related_Ids = "related_ids", Product_Stock_Quantity = "stock_quantity",
            Product_Images = "images", Product_In_Stock = "in_stock", Product_IndexPic = "featured_src",
            Product_Weight = "weight", Product_Dimensions = "dimensions", Product_Attributes = "attributes",
            Product_Purchaseable = "purchaseable", Product_Visible = "visible", Product_Type = "type",
            Product_Variations = "variations", Product_ManageStock = "managing_stock",
            Product_permalink = "permalink", Product_PJson = "pjson", Product_Price = "price",
            Product_Downloadable = "downloadable", Product_Virtual = "virtual", Product_Download_Limit = "download_limit",
            Product_Download_Expiry = "download_expiry", Product_Download_Type = "download_type", Product_Downloads = "downloads",
            Product_Date = "updated_at", Product_Short_Description = "short_description", Product_PriceHtml = "price_html",
            Product_Average_Rating = "average_rating", Product_Rating_Count = "rating_count", Product_Sold_Individually = "sold_individually",
            Product_Fav_Ids = "favlist_ids", Product_FavList_Title = "favlist_title";
    /**
     * The store key is optional: both product parsers check isNull first and pass "" when it is
     * absent or JSON null, whereas every other product key is required.
     */
    public static final String Product_Store = "store";

    /*END{PRODUCT}*/
    public static final String Lang = "lang", Address = "address", City = "city", State = "state",
            Calendar = "calendar", Cal_Solar = "solar",
            PostalCode = "postalcode", Country = "country", Phone = "phone";
    /**
     * Slider keys; no method in this class reads them.
     */
    public static final String Slider_Imgs = "imgs", Slider_Pic = "sl_pic", Slider_Type = "sl_type", Slider_Value = "sl_value",
            Slider_Title = "sl_title", Slider_FlagShow = "sl_flagshow";

    /**
     * Builds one ObjOrder_2Remove per element of list. Optional parts are each read in their own
     * try block, so a missing key only prints a trace and falls back: an empty JSONObject or
     * JSONArray for structures, "0" for money strings, false for flags. The required fields share
     * the single try around the constructor, so if any of them is missing or mistyped that order
     * is skipped and the loop goes on. The returned list can therefore be shorter than list, and
     * it never contains a partially built order.
     */
    public static List<ObjOrder_2Remove> getOrder(JSONArray list) {
        List<ObjOrder_2Remove> result = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // Defaults are created before each lookup so that a failed get leaves an empty object
            // rather than null. For example, if element i is not an object, item stays empty,
            // every optional lookup fails harmlessly, and the constructor call then fails on "id",
            // so nothing is added for that index.
            JSONObject item = new JSONObject();
            JSONArray shipping_lines = new JSONArray();
            JSONObject shipping_line = new JSONObject();
            JSONObject payment_details = new JSONObject();
            String total_shipping;
            String total_discount;
            String total;
            String total_tax;
            boolean has_downloadable_item;
            boolean is_download_permitted;
            JSONArray downloadable_items = new JSONArray();
            try {
                item = list.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                shipping_lines = item.getJSONArray("shipping_lines");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                payment_details = item.getJSONObject("payment_details");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Only the first shipping line is kept. An empty shipping_lines array, or a
                // missing one, makes this lookup throw and leaves shipping_line as an empty
                // object.
                shipping_line = shipping_lines.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The local named total holds the "subtotal" value; the "total" key itself is read
                // separately inside the constructor call below, so the two are distinct arguments.
                total = item.getString("subtotal");
            } catch (JSONException e) {
                e.printStackTrace();
                total = "0";
            }
            try {
                total_shipping = item.getString("total_shipping");
            } catch (JSONException e) {
                e.printStackTrace();
                total_shipping = "0";
            }
            try {
                total_discount = item.getString("total_discount");
            } catch (JSONException e) {
                e.printStackTrace();
                total_discount = "0";
            }
            try {
                total_tax = item.getString("total_tax");
            } catch (JSONException e) {
                e.printStackTrace();
                total_tax = "0";
            }
            try {
                has_downloadable_item= item.getBoolean("has_downloadable_item");
            } catch (JSONException e) {
                e.printStackTrace();
                has_downloadable_item = false;
            }
            try {
                is_download_permitted = item.getBoolean("is_download_permitted");
            } catch (JSONException e) {
                e.printStackTrace();
                is_download_permitted = false;
            }
            try {
                downloadable_items = item.getJSONArray("downloadable_items");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Required fields are id, order_key, customer_id, customer_note, status,
                // date_created (read as a long), total, shipping and items. Catching Exception
                // here confines any failure to this one order.
                result.add(new ObjOrder_2Remove(
                        item.getInt("id"),
                        item.getString("order_key"),
                        item.getInt("customer_id"),
                        item.getString("customer_note"),
                        item.getString("status"),
                        item.getLong("date_created"),
                        item.getString("total"),
                        item.getJSONObject("shipping"),
                        item.getJSONArray("items"),
                        shipping_line,
                        total,
                        total_tax,
                        total_shipping,
                        total_discount,
                        payment_details,
                        has_downloadable_item,
                        is_download_permitted,
                        downloadable_items));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Expects an object of the form {"product_categories":[...]}. The literal text "null" gives an
     * empty list. Any other malformed input, or a missing key in any element, throws JSONException
     * to the caller, discarding categories already parsed, because all eight fields are read
     * without fallback.
     */
    public static List<ObjProductCategory> getCats(Context c, String json) throws JSONException {
        List<ObjProductCategory> result = new ArrayList<>();
        if (json.equals("null")) {
            return result;
        }
        JSONObject root = new JSONObject(json);
        JSONArray articles = root.getJSONArray(CATS);
        int len_cats = articles.length();
        JSONObject temp;
        for (int i = 0; i < len_cats; i++) {
            temp = articles.getJSONObject(i);
            // The raw image value is converted with the caller's Context before the category is
            // built, so the stored picture is the converted form.
            String tempPicQ = ObjMainPage.Convert_pic(c, temp.getString(CATS_Image));
            result.add(new ObjProductCategory(
                    temp.getInt(CATS_ID),
                    temp.getString(CATS_NAME),
                    temp.getString(CATS_Slug),
                    temp.getInt(CATS_PARENT),
                    temp.getString(CATS_Description),
                    temp.getString(CATS_Display),
                    tempPicQ,
                    temp.getInt(CATS_Count)));
        }
        return result;
    }

    /**
     * Expects {"products":[...]} and builds one ObjProduct per element; the input "0" gives an
     * empty list. Unlike getOrder, every field except store is required, and a missing or mistyped
     * key throws JSONException out of the method, losing the products already built in this call.
     */
    public static List<ObjProduct> getProduct(Context c, String json) throws JSONException {
        List<ObjProduct> result = new ArrayList<>();
        if (json.equals("0")) {
            return result;
        }
        JSONObject root = new JSONObject(json);
        JSONArray articles = root.getJSONArray(Product);
        int len_cats = articles.length();
        JSONObject temp;
        for (int i = 0; i < len_cats; i++) {
            temp = articles.getJSONObject(i);
            String tempPicQ;
            String t;
            String sval;
            // getString turns a JSON null into the text "null", so both null and an empty value
            // map to "", which is what Convert_pic then receives. An array value arrives as its
            // JSON text.
            if (!temp.getString(Product_Images).equals("null") && !temp.getString(Product_Images).equals("") && temp.getString(Product_Images) != null) {
                t = temp.getString(Product_Images);
            } else {
                t = "";
            }
            tempPicQ = ObjMainPage.Convert_pic(c, t);
            ObjProduct item;
            // A null or empty stock quantity becomes "0"; a number such as 12 is coerced by
            // getString to "12", so the stock argument is always passed as a string.
            if ((!temp.getString(Product_Stock_Quantity).equals("null") && !temp.getString(Product_Stock_Quantity).equals("") && !temp.getString(Product_Stock_Quantity).equals(null))) {
                sval = temp.getString(Product_Stock_Quantity);
            } else {
                sval = "0";
            }
            // Arguments are positional and the inline comments name the parameter slots. Array and
            // object fields such as categories, related_ids, dimensions, attributes and variations
            // go in as their JSON text via getString, and the whole element is passed serialized
            // as well through temp.toString().
            item = new ObjProduct(
                    //String _Code, String _Name, String _Description, String _Cat
                    temp.getInt(Product_ID),
                    temp.getString(Product_Title), temp.getString(Product_Description), temp.getString(Product_Categories),
                    //_Pic, _Price, _OffPrice, prefP,
                    tempPicQ, temp.getString(Product_Price), temp.getString(Product_Sale_Price), temp.getString(Product_Regular_Price),
                    //_Related_Ids, date, _Stock, _In_stock
                    temp.getString(Product_Related_Ids), temp.getString(Product_Date), sval, temp.getBoolean(Product_In_Stock),
                    // _Index, _Weight, _Dimensions,
                    temp.getString(Product_IndexPic), temp.getString(Product_Weight), temp.getString(Product_Dimensions),
                    // _Attributes, _PriceHtml, _Purchaseable
                    temp.getString(Product_Attributes), temp.getString(Product_PriceHtml), temp.getBoolean(Product_Purchaseable),
                    // _Visible, _Type, _Variations
                    temp.getBoolean(Product_Visible), temp.getString(Product_Type), temp.getString(Product_Variations),
                    //_ManageStock, _permalink, _ShortDesc qqq
                    temp.getBoolean(Product_ManageStock), temp.getString(Product_permalink), temp.getString(Product_Short_Description),
                    //_pjson
                    temp.toString(),
                    //_sold_individually
                    temp.getBoolean(Product_Sold_Individually),
                    //bDownload
                    temp.getBoolean(Product_Downloadable),
                    //_Virtual, _DLimit, _DExpire
                    temp.getBoolean(Product_Virtual), temp.getInt(Product_Download_Limit), temp.getInt(Product_Download_Expiry),
                    //_DType, _Downloads,
                    temp.getString(Product_Download_Type), temp.getJSONArray(Product_Downloads),
                    //_Store, _SKU
                    temp.isNull(Product_Store) ? "" : temp.getString(Product_Store), temp.getString(Product_SKU));
            JSONObject jzz = new JSONObject();
            jzz.put("product", temp.toString());
            result.add(item);
        }
        return result;
    }

    /**
     * Single-product form of getProduct with the same field mapping. It expects {"product":...}
     * and, unlike getProduct, catches JSONException and returns null, so callers must check for
     * null; the input "0" also returns null.
     */
    public static ObjProduct getProductOne(Context c, String json) {
        if (json.equals("0")) {
            return null;
        }
        ObjProduct item = null;
        try {
            JSONObject root = new JSONObject(json);
            // Converting the value to a string and parsing it again accepts either a nested object
            // or a string that itself holds JSON object text under "product".
            JSONObject temp = new JSONObject(root.get("product").toString());
            String tempPicQ;
            String t;
            String sval;
            // Same null and empty handling as in getProduct: both become "" before Convert_pic.
            if (!temp.getString(Product_Images).equals("null") && !temp.getString(Product_Images).equals("") && temp.getString(Product_Images) != null) {
                t = temp.getString(Product_Images);
            } else {
                t = "";
            }
            tempPicQ = ObjMainPage.Convert_pic(c, t);
            // A null or empty stock quantity becomes "0", matching getProduct.
            if (!temp.getString(Product_Stock_Quantity).equals("null") && !temp.getString(Product_Stock_Quantity).equals("") && !temp.getString(Product_Stock_Quantity).equals(null)) {
                sval = temp.getString(Product_Stock_Quantity);
            } else {
                sval = "0";
            }
            item = new ObjProduct(
                    //String _Code, String _Name, String _Description, String _Cat
                    temp.getInt(Product_ID),
                    temp.getString(Product_Title), temp.getString(Product_Description), temp.getString(Product_Categories),
                    //_Pic, _Price, _OffPrice, prefP,
                    tempPicQ, temp.getString(Product_Price), temp.getString(Product_Sale_Price), temp.getString(Product_Regular_Price),
                    //_Related_Ids, date, _Stock, _In_stock
                    temp.getString(Product_Related_Ids), temp.getString(Product_Date), sval, temp.getBoolean(Product_In_Stock),
                    // _Index, _Weight, _Dimensions,
                    temp.getString(Product_IndexPic), temp.getString(Product_Weight), temp.getString(Product_Dimensions),
                    // _Attributes, _PriceHtml, _Purchaseable
                    temp.getString(Product_Attributes), temp.getString(Product_PriceHtml), temp.getBoolean(Product_Purchaseable),
                    // _Visible, _Type, _Variations
                    temp.getBoolean(Product_Visible), temp.getString(Product_Type), temp.getString(Product_Variations),
                    //_ManageStock, _permalink, _ShortDesc qqq
                    temp.getBoolean(Product_ManageStock), temp.getString(Product_permalink), temp.getString(Product_Short_Description),
                    //_pjson
                    temp.toString(),
                    //_sold_individually
                    temp.getBoolean(Product_Sold_Individually),
                    //bDownload
                    temp.getBoolean(Product_Downloadable),
                    //_Virtual, _DLimit, _DExpire
                    temp.getBoolean(Product_Virtual), temp.getInt(Product_Download_Limit), temp.getInt(Product_Download_Expiry),
                    //_DType, _Downloads,
                    temp.getString(Product_Download_Type), temp.getJSONArray(Product_Downloads),
                    //_Store, _SKU
                    temp.isNull(Product_Store) ? "" : temp.getString(Product_Store), temp.getString(Product_SKU));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Expects {"comments":[...]}; PostId comes from the caller and is set on every comment rather
     * than read from the JSON. Author, date, content and email are required, and any missing one
     * throws JSONException to the caller.
     */
    public static List<ObjComment> getCommentPost(String json, int PostId) throws JSONException {
        List<ObjComment> result = new ArrayList<>();
        JSONObject root = new JSONObject(json);
        JSONArray articles = root.getJSONArray(COMMENTS);
        int len_cats = articles.length();
        JSONObject temp;
        ObjComment comment;
        for (int i = 0; i < len_cats; i++) {
            temp = articles.getJSONObject(i);
            int _p = -1, _id = -1;
            float rating = 0;
            try {
                // Parent, id and rating are parsed in this order inside one try, so a
                // NumberFormatException leaves the values after it at their defaults. Example:
                // parent "0", id "abc", rating "4.5" gives _p=0, _id=-1 and rating=0, because the
                // rating line is never reached.
                _p = Integer.parseInt(temp.getString(COMMENTS_PARENT));
                _id = Integer.parseInt(temp.getString(COMMENTS_ID));
                rating = Float.valueOf(temp.getString(COMMENTS_RATING));
            } catch (NumberFormatException e) {
                Log.e("ContentValues", "getCommentPost: ", e.fillInStackTrace());
            }
            comment = new ObjComment(
                    _id,
                    PostId,
                    temp.getString(COMMENTS_AUTHOR),
                    temp.getString(COMMENTS_DATE),
                    temp.getString(COMMENTS_CONTENT),
                    temp.getString(COMMENTS_EMAIL),
                    _p,
                    rating
            );
            result.add(comment);
        }
        return result;
    }

    /**
     * Reads "result" as text and parses it, so {"result":1} and {"result":"1"} both return 1. A
     * non-integer value throws NumberFormatException, which is unchecked and not covered by the
     * throws clause.
     */
    public static int SendComment(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        int result = Integer.parseInt(root.getString("result"));
        return result;
    }

    /**
     * If the model string already starts with the manufacturer (case-sensitive), only the model is
     * used, to avoid repeating the name. Example: manufacturer "abc" and model "Z9" give "Abc Z9";
     * model "abc Z9" gives "Abc Z9" from the first branch.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and leaves other characters
     * unchanged; null or empty input is returned as is. A non-letter does not clear the flag, so
     * "2nd gen" becomes "2Nd Gen": '2' is kept, 'n' is raised, the space re-arms the flag and 'g'
     * is raised.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Parses a bare JSON array, not wrapped in an object, of {label, value} pairs into ObjPost.CF
     * entries in input order. Either key missing throws JSONException; the log lines only trace
     * progress.
     */
    public static List<ObjPost.CF> getCFs(String json) throws JSONException {
        Log.i("Place", "XX1");
        List<ObjPost.CF> result = new ArrayList<>();
        JSONArray articles = new JSONArray(json);
        int len_cats = articles.length();
        JSONObject temp;
        ObjPost.CF cf;
        for (int i = 0; i < len_cats; i++) {
            temp = articles.getJSONObject(i);
            cf = new ObjPost.CF(temp.getString("label"), temp.getString("value"));
            result.add(cf);
            Log.i("Place", "XX2");
        }
        Log.i("Place", "XX3");
        return result;
    }

    /**
     * Reads only the first element of the "post" array, so an empty array throws JSONException.
     * Unlike the list parsers, "cat" is required here and is not checked for "null" text before
     * getMyCat, while link and custom fields fall back to the markers "NO_LINK" and "NO_CF".
     */
    public static ObjPost getNotifPost(Context c, String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray articles = root.getJSONArray("post");
        JSONObject temp = articles.getJSONObject(0);
        String tempPicQ;
        String t;
        if (!temp.getString(POSTS_POST_PIC).equals("null") && !temp.getString(POSTS_POST_PIC).equals("") && temp.getString(POSTS_POST_PIC) != null) {
            t = temp.getString(POSTS_POST_PIC);
        } else {
            t = "";
        }
        tempPicQ = ObjMainPage.Convert_pic(c, t);
        //_ID, _Author, _Date, _Content, _Title, _CommentCount, _CommentStatus, _Pic
        ObjPost post = new ObjPost(
                temp.getInt(POSTS_ID), temp.getString(POSTS_AUTHOR), temp.getString(POSTS_DATE), temp.getString(POSTS_CONTENT),
                temp.getString(POSTS_TITLE), Integer.parseInt(temp.getString(POSTS_COMMENT_COUNT)), temp.getString(POSTS_COMMENT_STATUS),
                encodeUrl(tempPicQ));
        String cat = temp.getString("cat");
        post.intCats.addAll(getMyCat(cat));
        try {
            post.post_link = temp.getString(POSTS_POST_LINK);
        } catch (Exception e) {
            post.post_link = "NO_LINK";
        }
        try {
            post.post_cf = temp.getString(POSTS_CF);
        } catch (Exception e) {
            post.post_cf = "NO_CF";
        }
        return post;
    }

    /**
     * Percent-encodes characters outside the allowed set. The listed characters, including '/',
     * ':', '?' and '%', stay as they are, so a formed URL keeps its structure and existing escapes
     * are not encoded again; a space, for example, becomes %20.
     */
    private static String encodeUrl(String url) {
        return Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }

    /**
     * Turns a category list such as "3, 12,7" into [3, 12, 7]: commas become spaces and the text
     * is trimmed, giving "3  12 7", double spaces collapse to "3 12 7", then each token is parsed.
     * Parsing stops at the first non-integer token and the exception is caught, so earlier values
     * are kept: "3,x,5" gives [3], and "" gives an empty list.
     */
    private static List<Integer> getMyCat(String str) {
        List<Integer> result = new ArrayList<>();
        try {
            String repl = str;
            String[] chars = {","};
            for (int i = 0; i < chars.length; i++) {
                repl = repl.replace(chars[i], " ").trim();
            }
            // Collapsing repeated spaces keeps split(" ") from producing empty tokens that would
            // fail to parse.
            while (repl.contains("  ")) {
                repl = repl.replace("  ", " ");
            }
            String[] sArray = repl.split(" ");
            int[] iArray = new int[sArray.length];
            for (int i = 0; i < sArray.length; i++) {
                iArray[i] = Integer.parseInt(sArray[i].trim());
                result.add(iArray[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects {"cats":[...]}; the literal "null" gives an empty list. Each category takes its id
     * from term_id, and a missing key in any element throws JSONException to the caller.
     */
    public static List<ObjPostCategory> getCatsPost(String json) throws JSONException {
        List<ObjPostCategory> result = new ArrayList<>();
        if (json.equals("null")) {
            return result;
        }
        JSONObject root = new JSONObject(json);
        JSONArray articles = root.getJSONArray(CatsPost);
        int len_cats = articles.length();
        JSONObject temp;
        for (int i = 0; i < len_cats; i++) {
            temp = articles.getJSONObject(i);
            result.add(new ObjPostCategory(
                    temp.getInt(CatsPost_TERM_TAXONOMY_ID),
                    temp.getString(CatsPost_NAME),
                    temp.getInt(CatsPost_PARENT),
                    temp.getInt(CatsPost_COUNT),
                    temp.getString(CatsPost_DESCRIPTION)));
        }
        return result;
    }

    /**
     * Before parsing, everything in front of the first {"posts": marker is cut off, so a response
     * with leading text still parses. If the marker is absent, indexOf returns -1, Math.max turns
     * that into 0 and nothing is removed. Inputs of five characters or fewer skip trimming, which
     * lets "0" and "null" reach the empty-result check unchanged.
     */
    public static List<ObjPost> getPost(Context c, String json) throws JSONException {
        List<ObjPost> result = new ArrayList<>();
        if (json.length() > 5) {
            int jsonStart = json.indexOf("{\"posts\":");
            StringBuffer strBuffer = new StringBuffer(json);
            strBuffer.delete(0, Math.max(jsonStart, 0));
            json = strBuffer.toString();
        }
        if (json.equals("0") || json.equals("null")) {
            return result;
        }
        JSONObject root = new JSONObject(json);
        JSONArray jsonArray = root.getJSONArray(POSTS);
        int len_posts = jsonArray.length();
        JSONObject temp;
        for (int i = 0; i < len_posts; i++) {
            temp = jsonArray.getJSONObject(i);
            String tempPicQ;
            String t;
            if (!temp.getString(POSTS_POST_PIC).equals("null") && !temp.getString(POSTS_POST_PIC).equals("") && temp.getString(POSTS_POST_PIC) != null) {
                t = temp.getString(POSTS_POST_PIC);
            } else {
                t = "";
            }
            tempPicQ = ObjMainPage.Convert_pic(c, t);
            ObjPost post;
            //_ID, _Author, _Date, _Content, _Title, _CommentCount, _CommentStatus, _Pic
            post = new ObjPost(
                    temp.getInt(POSTS_ID), temp.getString(POSTS_AUTHOR), temp.getString(POSTS_DATE), temp.getString(POSTS_CONTENT),
                    temp.getString(POSTS_TITLE), temp.getInt(POSTS_COMMENT_COUNT), temp.getString(POSTS_COMMENT_STATUS),
                    encodeUrl(tempPicQ));
            // The post is added before its optional fields are set. result.get(i) then refers to
            // this same post, because exactly one post is added per iteration, so the list index
            // always equals i.
            result.add(post);
            try {
                String cat = temp.getString("cat");
                // Category ids are optional: an empty, "null" or "NULL" value is skipped, and a
                // missing key or parse failure is caught, leaving intCats as the constructor left
                // it.
                if (!cat.equals("") && !cat.equals("null") && !cat.equals("NULL")) {
                    result.get(i).intCats.addAll(getMyCat(cat));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw element is kept on the post so later code can read fields that are not
            // mapped here.
            result.get(i).json = temp;
            try {
                // A missing link or custom-fields key is stored as the marker "NO_LINK" or "NO_CF"
                // rather than null.
                result.get(i).post_link = temp.getString(POSTS_POST_LINK);
            } catch (Exception e) {
                result.get(i).post_link = "NO_LINK";
            }
            try {
                result.get(i).post_cf = temp.getString(POSTS_CF);
            } catch (Exception e) {
                result.get(i).post_cf = "NO_CF";
            }
        }
        return result;
    }

    /**
     * Same mapping as getPost, but keyed on the singular "post", both in the prefix marker used
     * for trimming and in the array lookup.
     */
    public static List<ObjPost> getPost2(Context c, String json) throws JSONException {
        List<ObjPost> result = new ArrayList<>();
        if (json.length() > 5) {
            int jsonStart = json.indexOf("{\"post\":");
            StringBuffer strBuffer = new StringBuffer(json);
            strBuffer.delete(0, Math.max(jsonStart, 0));
            json = strBuffer.toString();
        }
        if (json.equals("0") || json.equals("null")) {
            return result;
        }
        JSONObject root = new JSONObject(json);
        JSONArray jsonArray = root.getJSONArray("post");
        int len_posts = jsonArray.length();
        JSONObject temp;
        for (int i = 0; i < len_posts; i++) {
            temp = jsonArray.getJSONObject(i);
            String tempPicQ;
            String t;
            if (!temp.getString(POSTS_POST_PIC).equals("null") && !temp.getString(POSTS_POST_PIC).equals("") && temp.getString(POSTS_POST_PIC) != null) {
                t = temp.getString(POSTS_POST_PIC);
            } else {
                t = "";
            }
            tempPicQ = ObjMainPage.Convert_pic(c, t);
            ObjPost post;
            //_ID, _Author, _Date, _Content, _Title, _CommentCount, _CommentStatus, _Pic
            post = new ObjPost(
                    temp.getInt(POSTS_ID), temp.getString(POSTS_AUTHOR), temp.getString(POSTS_DATE), temp.getString(POSTS_CONTENT),
                    temp.getString(POSTS_TITLE), temp.getInt(POSTS_COMMENT_COUNT), temp.getString(POSTS_COMMENT_STATUS),
                    encodeUrl(tempPicQ));
            result.add(post);
            try {
                String cat = temp.getString("cat");
                if (!cat.equals("") && !cat.equals("null") && !cat.equals("NULL")) {
                    result.get(i).intCats.addAll(getMyCat(cat));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.get(i).json = temp;
            try {
                result.get(i).post_link = temp.getString(POSTS_POST_LINK);
            } catch (Exception e) {
                result.get(i).post_link = "NO_LINK";
            }
            try {
                result.get(i).post_cf = temp.getString(POSTS_CF);
            } catch (Exception e) {
                result.get(i).post_cf = "NO_CF";
            }
        }
        return result;
    }

    /**
     * Same per-post mapping as getPost, without prefix trimming and without the "0" or "null"
     * check, so such inputs throw JSONException from the JSONObject constructor instead of
     * yielding an empty list.
     */
    public static List<ObjPost> getPostSerach(Context c, String json) throws JSONException {
        List<ObjPost> result = new ArrayList<>();
        JSONObject root = new JSONObject(json);
        JSONArray jsonArray = root.getJSONArray(POSTS);
        int len_posts = jsonArray.length();
        JSONObject temp;
        for (int i = 0; i < len_posts; i++) {
            temp = jsonArray.getJSONObject(i);
            String tempPicQ;
            String t;
            if (!temp.getString(POSTS_POST_PIC).equals("null") && !temp.getString(POSTS_POST_PIC).equals("") && temp.getString(POSTS_POST_PIC) != null) {
                t = temp.getString(POSTS_POST_PIC);
            } else {
                t = "";
            }
            tempPicQ = ObjMainPage.Convert_pic(c, t);
            //_ID, _Author, _Date, _Content, _Title, _CommentCount, _CommentStatus, _Pic
            ObjPost post = new ObjPost(
                    temp.getInt(POSTS_ID), temp.getString(POSTS_AUTHOR), temp.getString(POSTS_DATE), temp.getString(POSTS_CONTENT),
                    temp.getString(POSTS_TITLE), temp.getInt(POSTS_COMMENT_COUNT), temp.getString(POSTS_COMMENT_STATUS),
                    encodeUrl(tempPicQ));
            result.add(post);
            try {
                String cat = temp.getString("cat");
                if (!cat.equals("") && !cat.equals("null") && !cat.equals("NULL")) {
                    result.get(i).intCats.addAll(getMyCat(cat));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.get(i).json = temp;
            try {
                result.get(i).post_link = temp.getString(POSTS_POST_LINK);
            } catch (Exception e) {
                result.get(i).post_link = "NO_LINK";
            }
            try {
                result.get(i).post_cf = temp.getString(POSTS_CF);
            } catch (Exception e) {
                result.get(i).post_cf = "NO_CF";
            }
        }
        return result;
    }

    /**
     * Parses a bare array of order line items; the literal "null" gives an empty list. Values are
     * coerced by org.json: an element such as
     * {"product_id":5,"quantity":2,"price":"9.5","variation_id":0,"name":"X"} yields price 9.5 as
     * a double and variation "0" as a string. Any missing key throws JSONException to the caller.
     */
    public static List<ObjOrder_2Remove.Obj_Factor> getFactor(String json) throws JSONException {
        List<ObjOrder_2Remove.Obj_Factor> result = new ArrayList<>();
        if (json.equals("null")) {
            return result;
        }
        JSONArray articles = new JSONArray(json);
        int len_factors = articles.length();
        JSONObject temp;
        for (int i = 0; i < len_factors; i++) {
            temp = articles.getJSONObject(i);
            //int _id, int _quantity, double _price,String _var, String _name
            result.add(new ObjOrder_2Remove.Obj_Factor(
                    temp.getInt("product_id"),
                    temp.getInt("quantity"),
                    temp.getDouble("price"),
                    temp.getString("variation_id"),
                    temp.getString("name")));
        }
        return result;
    }
}
