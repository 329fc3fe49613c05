/*
 * Builds the endpoint URLs of the shop API and the name/value lists that go with the POST ones
 * (sent through FetchData.excute(url, params)). Every URL starts from GetUrlBase, and query values
 * pass through encode, so a null argument becomes an empty parameter rather than the text "null".
 * Order-related forms start from the login credentials in getCustomerOrdersParms.
 * getPaymentMethodsParse turns the payment-methods answer into objects.
 */
package com.mivanix.API;

import android.content.Context;
import android.net.Uri;

import com.mivanix.AppSetting.Application;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderPaymentMethod;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LinkMaker {

    public static String GetUrlBase(Context context) {
        // Read from Pref on each call, so a changed subdomain applies to the next URL built;
        // without one, Application.Base_Url is used.
        return new Pref(context).GetValue(Pref.Pref_SubDomain_Url, Application.Base_Url);
    }

    public static String getSettingsURL(Context context) {
        return GetUrlBase(context) + "/api/settings";
    }

    // page 0: all the products of the filter
    public static String getProductsURL(Context context, ProductFilter filter, int page) {
        StringBuilder pids = new StringBuilder();
        // Product ids are joined by commas, e.g. [3,7] gives "pids=3,7"; an empty list gives
        // "pids=".
        for (int pid : filter.get_pids()) {
            if (pids.length() > 0)
                pids.append(',');
            pids.append(pid);
        }
        String url = GetUrlBase(context) + "/api/products?cat_slug=" + encode(filter.cat_slug)
                + "&tag_slug=" + encode(filter.tag_slug)
                + "&pids=" + pids
                + "&search=" + encode(filter.search)
                + "&attributes=" + encode(filter.attributes)
                + "&count=" + (page > 0 ? filter.count : 0)
                + "&page=" + Math.max(page, 1);
        // sort is appended unescaped, so it must already be a ready query fragment.
        if (filter.sort != null && !filter.sort.isEmpty())
            url += "&" + filter.sort;
        return url;
    }

    // the attributes (and their values) of the products the filter lists
    public static String getProductFiltersURL(Context context, ProductFilter filter) {
        // Reuses the page-0 URL, so the filter parameters match the product list exactly and only
        // the path changes.
        return getProductsURL(context, filter, 0).replace("/api/products?", "/api/product_filters?");
    }

    public static String getProductLINK(Context context, String id) {
        return GetUrlBase(context) + "/api/product?id=" + encode(id);
    }

    public static String getCommentsLINK(Context context, int productId) {
        return GetUrlBase(context) + "/api/comments?product_id=" + productId;
    }

    public static String sendCommentLINK(Context context, int postId, String author, String email, String url, String content, int parent, int userId, String subject, String phone, JSONObject meta) {
        // Every field goes in the query string, each one escaped; meta is serialised to JSON text
        // first, so it must not be null.
        return GetUrlBase(context) + "/api/send_comment?product_id=" + postId + "&author=" + encode(author) + "&email=" + encode(email)
                + "&url=" + encode(url) + "&content=" + encode(content) + "&parent=" + parent + "&user_id=" + userId
                + "&subject=" + encode(subject) + "&phone=" + encode(phone) + "&meta=" + encode(meta.toString());
    }

    // the newest posts of all the categories
    public static String getPostLINK(Context context, int count, int offset) {
        return GetUrlBase(context) + "/api/posts?count=" + count + "&offset=" + offset;
    }

    // the newest posts of the categories catIds (comma-separated ids)
    public static String getPostCatLINK(Context context, int count, int offset, String catIds) {
        // catIds must not be null because it is trimmed; encode then escapes the commas, which the
        // server decodes.
        return GetUrlBase(context) + "/api/posts?cat=" + encode(catIds.trim()) + "&count=" + count + "&offset=" + offset;
    }

    // the newest posts with the tag tagSlug
    public static String getPostTagLINK(Context context, int count, int offset, String tagSlug) {
        return GetUrlBase(context) + "/api/posts?tag=" + encode(tagSlug) + "&count=" + count + "&offset=" + offset;
    }

    // the posts whose title or content holds search
    public static String getPostSearchLINK(Context context, String search) {
        return GetUrlBase(context) + "/api/posts?search=" + encode(search);
    }

    // the post with this id
    public static String getPostByIdLINK(Context context, int id) {
        return GetUrlBase(context) + "/api/posts?id=" + id;
    }

    // all the post categories
    public static String getPostCategoriesLINK(Context context) {
        return GetUrlBase(context) + "/api/post_categories";
    }

    // all the product categories
    public static String getProductCategoriesLINK(Context context) {
        return GetUrlBase(context) + "/api/product_categories";
    }

    public static String getVendor(Context context, String city, String search) {
        return GetUrlBase(context) + "/api/vendors?city=" + encode(city) + "&search=" + encode(search);
    }

    // a vendor's products and their categories
    public static String getVendorProducts(Context context, int storeId) {
        return GetUrlBase(context) + "/api/vendor_products?store_id=" + storeId;
    }

    // a vendor's reviews
    public static String getVendorComments(Context context, int storeId) {
        return GetUrlBase(context) + "/api/vendor_reviews?store_id=" + storeId;
    }

    public static String Post_Send_CntVendor(Context context) {
        return GetUrlBase(context) + "/api/send_vendor_review";
    }

    /**
     * Pairs with Post_Send_CntVendor; a null value is kept here, and FetchData sends it as an
     * empty field.
     */
    public static ArrayList<NameValuePair> ValuePair_Send_CntVendor(String customerId, String rating, String subject, String content, String storeId) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("customer_id", customerId));
        params.add(new BasicNameValuePair("rating", rating));
        params.add(new BasicNameValuePair("subject", subject));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("store_id", storeId));
        return params;
    }

    // the balance of the customer's wallet: a number
    public static String Get_Stock_Wallet(Context context, String userId) {
        return GetUrlBase(context) + "/api/wallet_balance?user_id=" + encode(userId);
    }

    // the transactions of the customer's wallet, newest first
    public static String Get_TA_Wallet(Context context, String userId) {
        return GetUrlBase(context) + "/api/wallet_transactions?user_id=" + encode(userId);
    }

    // the site's page of a post or product
    public static String getPostSiteUrl(Context context, String id) {
        // id is put in the URL unescaped.
        return GetUrlBase(context) + "/?p=" + id;
    }

    public static String getSendFeedbackURL(Context context, String email, String text, float rating, String installId, String appVersion, String osVersion) {
        // The float is written in Java's form, e.g. 4.5f becomes "4.5".
        return GetUrlBase(context) + "/api/feedback?email=" + encode(email)
                + "&text=" + encode(text)
                + "&rating=" + rating
                + "&install_id=" + encode(installId)
                + "&app_version=" + encode(appVersion)
                + "&os_version=" + encode(osVersion);
    }

    // sets the logged-in customer's own invite (marketer) code
    public static String GetMake_Icode(Context context) {
        return GetUrlBase(context) + "/api/make_icode";
    }

    /**
     * Form for GetMake_Icode.
     */
    public static ArrayList<NameValuePair> ValuePair_Make_Icode(String icode) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("icode", icode));
        return params;
    }

    // records who invited the customer
    public static String GetSubmit_CodeReagent(Context context) {
        return GetUrlBase(context) + "/api/submit_inviter";
    }

    /**
     * Form for GetSubmit_CodeReagent: the customer's login plus the inviter's code.
     */
    public static ArrayList<NameValuePair> ValuePair_Submit_CodeReagent(String user, String pass, String icode) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", user));
        params.add(new BasicNameValuePair("pass", pass));
        params.add(new BasicNameValuePair("icode", icode));
        return params;
    }

    // the customer's invite code and score
    public static String Get_Icode(Context context) {
        return GetUrlBase(context) + "/api/my_icode";
    }

    /**
     * Form for Get_Icode.
     */
    public static ArrayList<NameValuePair> ValuePair_Get_Icode(String userId) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user_id", userId));
        return params;
    }

    // mails the customer with this email a new password
    public static String getRecoveryPasswordWithEmail(Context context, String email) {
        return GetUrlBase(context) + "/api/recover_password?email=" + encode(email);
    }

    // texts the customer with this mobile a new password
    public static String getRecoveryPasswordWithSMS(Context context, String mobile) {
        return GetUrlBase(context) + "/api/recover_password_sms?mobile=" + encode(mobile);
    }

    // texts a code to the mobile; the answer holds it XOR 15
    public static String Link_GET_VerifySms(Context context) {
        return GetUrlBase(context) + "/api/verify_sms";
    }

    /**
     * Form for Link_GET_VerifySms.
     */
    public static ArrayList<NameValuePair> ValuePair_GET_VerifySms(String mobile, String appSignature) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("signature", appSignature));
        return params;
    }

    private static String encode(String value) {
        // Uri.encode escapes everything except letters, digits and "-_.!~*'()", so a space becomes
        // "%20" and a comma "%2C".
        return value == null ? "" : Uri.encode(value);
    }

    public static String getSubmitOrderURL(Context context) {
        return GetUrlBase(context) + "/api/submit_order";
    }

    // the order of these params: the basket's lines and choices, for the shipping quote, the payment methods and the submit
    public static ArrayList<NameValuePair> getShippingMethodsParms(Context context, ObjOrder order) throws JSONException {
        // Starting from getCustomerOrdersParms puts user and pass first; each missing choice is
        // sent as "", but meta must not be null.
        ArrayList<NameValuePair> params = getCustomerOrdersParms(context);
        params.add(new BasicNameValuePair("items", items(order.items).toString()));
        params.add(new BasicNameValuePair("coupon", order.coupon == null ? "" : order.coupon.code));
        params.add(new BasicNameValuePair("payment_method", order.payment_method == null ? "" : order.payment_method.id));
        params.add(new BasicNameValuePair("shipping_method", order.shipping_method == null ? "" : order.shipping_method.id));
        // billing and shipping are sent as their toString() text.
        params.add(new BasicNameValuePair("billing", order.billing == null ? "" : order.billing.toString()));
        params.add(new BasicNameValuePair("shipping", order.shipping == null ? "" : order.shipping.toString()));
        params.add(new BasicNameValuePair("meta", order.meta.toString()));
        return params;
    }

    private static JSONArray items(List<ObjOrderItem> lines) throws JSONException {
        JSONArray items = new JSONArray();
        // Each basket line becomes {product_id, variation_id, quantity, price}; price is "" when
        // the line has no loaded product.
        for (ObjOrderItem item : lines)
            items.put(new JSONObject().put("product_id", item.product_id).put("variation_id", item.variation_id).put("quantity", item.quantity)
                    .put("price", item.getProduct() == null ? "" : item.getProduct().price));
        return items;
    }

    // the shipping methods the shop quotes for the order, and its lines the shop can no longer sell
    public static String getShippingMethodsURL(Context context) {
        return GetUrlBase(context) + "/api/shipping_methods";
    }

    public static String getPaymentMethodsURL(Context context) {
        return GetUrlBase(context) + "/api/payment_methods";
    }

    public static List<ObjOrderPaymentMethod> getPaymentMethodsParse(String json) throws JSONException {
        // A missing payment_methods key throws JSONException; getString gives each element's text,
        // whether it is a string or an object, to initFromJson.
        JSONArray methods = new JSONObject(json).getJSONArray("payment_methods");
        List<ObjOrderPaymentMethod> list = new ArrayList<>();
        for (int i = 0; i < methods.length(); i++)
            list.add(ObjOrderPaymentMethod.initFromJson(methods.getString(i)));
        return list;
    }

    // checks a discount code against the basket's lines
    public static String getApplyCouponURL(Context context) {
        return GetUrlBase(context) + "/api/apply_coupon";
    }

    public static ArrayList<NameValuePair> getApplyCouponParms(Context context, String code, String email, String userId, List<ObjOrderItem> lines) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("user_id", userId));
        try {
            // If items can't be built, the error is only printed and the list goes out without
            // "items", holding just code, email and user_id.
            params.add(new BasicNameValuePair("items", items(lines).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    // the logged-in customer's orders (with their files)
    public static String getCustomerOrdersURL(Context context) {
        return GetUrlBase(context) + "/api/orders";
    }

    public static ArrayList<NameValuePair> getCustomerOrdersParms(Context context) {
        Pref pref = new Pref(context);
        ArrayList<NameValuePair> params = new ArrayList<>();
        // Credentials come from the saved login; when nobody is logged in both are "".
        params.add(new BasicNameValuePair("user", pref.GetValue(Pref.Pref_UserName_Login, "")));
        params.add(new BasicNameValuePair("pass", pref.GetValue(Pref.Pref_Password_Login, "")));
        return params;
    }

    // one order, found by its key
    public static String getOrderURL(Context context, String orderKey) {
        // The order key is escaped before it goes in the query.
        return GetUrlBase(context) + "/api/order?key=" + encode(orderKey);
    }
}
