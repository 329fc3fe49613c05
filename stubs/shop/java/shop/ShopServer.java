// Stand-in for the shop's server (the app builder's WordPress plugin in front of the WooCommerce site): a loopback HTTP server for tests.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/*
 * Routes. Data: /shop.json on the classpath; "{base}" in it becomes the base URL. Answers are UTF-8 JSON.
 * Params come from the query string and, for POST, from an application/x-www-form-urlencoded body; an empty param
 * counts as absent. An unknown path answers 404, a known path with another method 405.
 *
 * GET  /api/settings
 *      The settings JSON the app keeps in Pref "pref_jsonsetting" (shop_setting, actionBar, menu, profile_items,
 *      main_page, slider, tabBar_setting, adBanners, price_view, product_page, ...). Its section "register_form" is
 *      the JSON the app keeps in Pref "pref_register_frm".
 * GET  /api/products  cat_slug, tag_slug, pids (ids, comma-separated), search, attributes, orderby (date|price|selling|
 *                     popularity), order (ASC|DESC, default DESC), count (per page, default 10, <= 0 for all), page (from 1)
 *      {"products":[P...]} as Parse.getProduct reads it, or 0 when the page is empty. cat_slug takes in the
 *      subcategories; search looks in title and description; attributes ({"pa_size":["s","l"]}) keeps the products
 *      that have, for each attribute named, one of its values; selling sorts by total_sales, popularity by
 *      average_rating; no orderby keeps the data order. Products with "visible": false are listed only through pids.
 * GET  /api/product_filters  the params of /api/products but attributes, orderby, order, count, page
 *      {"filters":[{slug,label,options:[{slug,name}]}]}: the attributes of the products listed, each with the values
 *      they have.
 * GET  /api/product  id                                  {"product":P}, or 0 for an unknown id.
 * GET  /api/product_categories  parent (optional)        {"product_categories":[{id,name,slug,parent,description,
 *                                                        display,image,count}]}; count = visible products in it.
 * GET  /api/posts  id                                    {"post":[post]}, or 0 for an unknown id.
 * GET  /api/posts  cat (ids, comma-separated; 0 = all), tag (slug), search, count (default 10), offset (default 0)
 *      {"posts":[{id,Post_title,Post_author,Post_date,Post_content,Comment_count,Comment_status,Post_pic,cat,tags,
 *      Post_link,Custom_fields}...]}, newest first; search looks in title and content.
 * GET  /api/post_categories                              {"cats":[{term_id,name,parent,description,count}]}
 * GET  /api/comments  product_id                         {"comments":[{Comment_id,Comment_author,Comment_email,
 *                                                        Comment_date,Comment_content,Comment_parent,rating,...}]}
 * GET  /api/send_comment  product_id, author, email, url, content, parent (default 0), user_id (default -1),
 *                         meta (JSON text, e.g. {"rating":4.5})
 *      {"result":"1"}: kept in memory and listed by /api/comments at once; {"result":"0"} for an unknown product
 *      or an empty content.
 * POST /api/login  user (login name, email or mobile), pass (or the last code /api/verify_sms sent to that mobile)
 *      {"error":1,"id","username","email","first_name","last_name","display_name","avatar","meta":{user_login,
 *      user_email,user_url,display_name,first_name,last_name,billing_state,billing_city,billing_address_1,
 *      billing_address_2,billing_company,billing_postcode,billing_country,billing_email,billing_phone}} with a
 *      Set-Cookie "shop_session"; {"error":-2} unknown user, {"error":-3} wrong password (the app's cookie and
 *      WebView steps POST the same params too). GET with the same params answers the same.
 * GET  /api/logout                                       ends the session of the cookie it carried (expires the
 *                                                        cookie); {"result":"1"}.
 * GET  /api/vendors  city, search                        [{store_id,store_name,icon,banners:[{sl_title,sl_pic,sl_type,
 *      sl_value}],address,city,phone,lat,lng,special}...] (Dokan stores); city matches case-blind, search looks in
 *      store_name.
 * GET  /api/vendor_products  store_id                    {"product_categories":[..],"products":[P...]}: the store's
 *      visible products (those whose "store" is its store_name) and the categories holding them, count = how many.
 * GET  /api/vendor_reviews  store_id                     [{author,subject,content,rating,date}...], oldest first.
 * POST /api/send_vendor_review  customer_id, rating, subject, content, store_id
 *      {"success":true,"msg"}: kept, author = the customer's display_name; {"success":false,"msg"} for an unknown
 *      store or customer or an empty content.
 * GET  /api/feedback  email, text, rating, install_id, app_version, os_version
 *      {"result":"1"}: kept in memory, listed by feedbacks(); {"result":"0"} (not kept) when there is no text and
 *      rating is 0.
 * POST /api/make_icode  icode                            sets the invite code of the session's user:
 *      {"status":true,"msg"}; {"status":false,"msg"} with no session, an empty code or one another user has.
 * POST /api/submit_inviter  user, pass, icode            records the user whose invite code this is as the inviter
 *      of user: {"status":true,"msg"}; {"status":false,"msg"} for a wrong login, an unknown or own code, or a user
 *      who already has an inviter.
 * POST /api/my_icode  user_id                            {"status":true,"my_score","my_invitecode","msg"}, my_score =
 *      how many users he invited; {"status":false,"msg"} for an unknown id.
 * GET  /api/wallet_balance  user_id                    the balance of the user's wallet as a JSON string, "0.00"
 *                                                        for a user with no wallet.
 * GET  /api/wallet_transactions  user_id               [{type (credit|debit),date,amount,balance,details}...] of
 *                                                        the user's wallet, newest first; [] for none.
 * GET  /api/recover_password  email                  1: a new password is mailed (mails()), -1: no such user.
 * GET  /api/recover_password_sms  mobile             {"result":{"status","msg"}}: true, a new password is texted
 *                                                        (sms()); false for an unknown mobile.
 * POST /api/verify_sms  mobile, signature              texts "<4 digits> (<signature>)" to the mobile (sms()):
 *      {"result":{"status":true,"rand":the digits, each character XOR 15,"msg"}}; status false for no mobile.
 * POST /api/register  the register form's fields (email, billing_phone, password, first_name, last_name, ...)
 *      a new user, login name = email, else billing_phone: {"status":true,"msg"}; {"status":false,"msg"} when
 *      password or both email and billing_phone are missing, or the email or mobile is taken.
 * POST /api/edit_customer  user, pass, first_name, last_name, email, billing_* (each optional: absent keeps it)
 *      the login answer above for the changed user; {"error":-2} / {"error":-3} for a wrong login.
 * POST /api/change_password  user, pass, new_pass     {"status":true,"msg"}; false for a wrong login or no new_pass.
 * GET  /  p (post or product id)                         the site's page of it (HTML: title and content), or 404.
 * GET  /img/<anything>                                   a small PNG.
 * GET  /files/<name>                                     a product download the data names there (its bytes: the
 *                                                        download's name), else 404.
 *
 * Every request but /img/ and /files/ records the user of the valid "shop_session" cookie it carried (null if none):
 * lastSessionUser().
 * POST /api/submit_order  user, pass, items ([{product_id, variation_id, quantity, price}]), coupon, payment_method,
 *                         shipping_method, billing, shipping (address JSON), meta ([{key, value}])
 *      Keeps a new order (a guest's when the login is wrong or empty) in the shape /api/order answers, its lines, coupon
 *      discount, shipping cost and total from the shop's data (a line of the settings' wallet product: its price, the
 *      top-up amount), and takes its lines from the managed stock:
 *      {"error":1,"order_key":...}; {"error":0} for no items or a line the shop can't sell (see shipping_methods).
 * POST /api/shipping_methods  the submit_order params
 *      {"shipping_methods":[{id,label}],"unavailable":[{name,fature,description,image}]}: the shipping methods with their
 *      cost for the lines (free over free_over), and the lines that are unknown, not for sale, out of stock or above
 *      the managed stock.
 * POST /api/payment_methods  (any params)                {"payment_methods":[{id,title,description,icon}]}, the enabled ones.
 * POST /api/apply_coupon  code, items, email, user_id    {"success":true,"data":{id,code,amount}}, amount = the discount
 *      on the lines (percent or fixed_cart, at most their sum); {"success":false,"data":{"error"}} for no or an unknown code.
 * POST /api/orders  user, pass                           [order...] of that customer, newest first; [] for a wrong login.
 * GET  /api/order  key                                   {id,order_key,customer_id,customer_note,status,date_created
 *      (epoch s),subtotal,total_discount,total_shipping,total_tax,total,billing,shipping,meta,items[{product_id,
 *      variation_id,quantity,price,name}],shipping_lines{method_id,method_title,total},payment_details{method_id,
 *      method_title},has_downloadable_item,is_download_permitted (processing or completed),downloadable_items[
 *      {download_name,download_url}]}, or 0 for an unknown key.
 */
public class ShopServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String SESSION_COOKIE = "shop_session";
    private static final List<String> ROUTES = Arrays.asList("/api/settings", "/api/products", "/api/product_filters", "/api/product",
            "/api/product_categories", "/api/posts", "/api/post_categories", "/api/comments", "/api/send_comment",
            "/api/login", "/api/logout", "/api/vendors", "/api/feedback", "/api/make_icode", "/api/submit_inviter",
            "/api/my_icode", "/api/submit_order", "/api/shipping_methods", "/api/payment_methods", "/api/apply_coupon",
            "/api/orders", "/api/order", "/api/recover_password", "/api/recover_password_sms",
            "/api/verify_sms", "/api/register", "/api/edit_customer", "/api/change_password",
            "/api/wallet_balance", "/api/wallet_transactions", "/api/vendor_products", "/api/vendor_reviews",
            "/api/send_vendor_review", "/");
    private static final List<String> POST_ROUTES = Arrays.asList("/api/login", "/api/make_icode", "/api/submit_inviter",
            "/api/my_icode", "/api/submit_order", "/api/shipping_methods", "/api/payment_methods", "/api/apply_coupon",
            "/api/orders", "/api/verify_sms", "/api/register", "/api/edit_customer", "/api/change_password",
            "/api/send_vendor_review");
    private static final byte[] PNG = png(8, 0x6d4c41);

    private final String dataText;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> vendorReviews = new ArrayList<>();
    private final List<String> mails = new ArrayList<>(), sms = new ArrayList<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private volatile String lastSessionUser;
    private HttpServer server;
    private ExecutorService executor;
    private JSONObject settings;
    private JSONArray products, productCategories, posts, postCategories, users, vendors, coupons, shippingMethods, paymentMethods;

    public ShopServer() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop.json")) {
            if (in == null)
                throw new IllegalStateException("shop.json is not on the classpath");
            dataText = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(new ShopServer().start());
    }

    /** Binds 127.0.0.1 on a free port and returns the base URL, e.g. http://127.0.0.1:41234 */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            JSONObject data = new JSONObject(dataText.replace("{base}", base));
            settings = data.getJSONObject("settings");
            products = data.getJSONArray("products");
            productCategories = data.getJSONArray("product_categories");
            posts = data.getJSONArray("posts");
            postCategories = data.getJSONArray("post_categories");
            users = data.getJSONArray("users");
            vendors = data.getJSONArray("vendors");
            coupons = data.getJSONArray("coupons");
            shippingMethods = data.getJSONArray("shipping_methods");
            paymentMethods = data.getJSONArray("payment_methods");
            JSONArray c = data.getJSONArray("product_comments");
            for (int i = 0; i < c.length(); i++)
                comments.add(c.getJSONObject(i));
            c = data.getJSONArray("vendor_reviews");
            for (int i = 0; i < c.length(); i++)
                vendorReviews.add(c.getJSONObject(i));
        } catch (JSONException e) {
            throw new IllegalStateException("bad shop.json", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return base;
    }

    public void stop() {
        if (server != null)
            server.stop(0);
        if (executor != null)
            executor.shutdownNow();
    }

    /** The settings the shop serves (after start), live: the shop's admin may change them. */
    public JSONObject settings() {
        return settings;
    }

    /** The posts the shop serves (after start), live: the shop's editors may add more. */
    public JSONArray posts() {
        return posts;
    }

    /** The login name of the session the last request carried, or null. */
    public String lastSessionUser() {
        return lastSessionUser;
    }

    /** The feedback the app sent, oldest first: {email,text,rating,install_id,app_version,os_version}. */
    public List<JSONObject> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** The mails ("to: text") and text messages ("mobile: text") the shop sent, oldest first. */
    public List<String> mails() {
        synchronized (mails) {
            return new ArrayList<>(mails);
        }
    }

    public List<String> sms() {
        synchronized (sms) {
            return new ArrayList<>(sms);
        }
    }

    /** The account with this login name, email or mobile (live), or null. */
    public JSONObject user(String name) {
        try {
            return findUser(name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The orders kept, oldest first, in the shape /api/order answers. */
    public List<JSONObject> orders() {
        synchronized (orders) {
            return new ArrayList<>(orders);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                // Every path under /img/ gets this one image, whereas a web server answers with
                // the named file or a 404.
                reply(ex, 200, "image/png", PNG);
                return;
            }
            if (path.startsWith("/files/")) {
                String name = download(path);
                if (name == null)
                    reply(ex, 404, TEXT, "not found".getBytes(StandardCharsets.UTF_8));
                else
                    reply(ex, 200, "application/octet-stream", name.getBytes(StandardCharsets.UTF_8));
                return;
            }
            lastSessionUser = sessionUser(ex);
            String method = ex.getRequestMethod();
            if (!ROUTES.contains(path)) {
                reply(ex, 404, TEXT, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!method.equals("GET") && !(method.equals("POST") && POST_ROUTES.contains(path))) {
                reply(ex, 405, TEXT, "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = params(ex);
            if (path.equals("/")) {
                String page = sitePage(q);
                if (page == null)
                    reply(ex, 404, TEXT, "not found".getBytes(StandardCharsets.UTF_8));
                else
                    reply(ex, 200, HTML, page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body;
            switch (path) {
                case "/api/settings":
                    body = settings.toString();
                    break;
                case "/api/products":
                    body = products(q);
                    break;
                case "/api/product_filters":
                    body = productFilters(q);
                    break;
                case "/api/product":
                    body = product(q);
                    break;
                case "/api/product_categories":
                    body = productCategories(q);
                    break;
                case "/api/posts":
                    body = posts(q);
                    break;
                case "/api/post_categories":
                    body = postCategories();
                    break;
                case "/api/comments":
                    body = comments(q);
                    break;
                case "/api/send_comment":
                    body = sendComment(q);
                    break;
                case "/api/logout":
                    body = logout(ex);
                    break;
                case "/api/vendors":
                    body = vendors(q);
                    break;
                case "/api/vendor_products":
                    body = vendorProducts(q);
                    break;
                case "/api/vendor_reviews":
                    body = vendorReviews(q);
                    break;
                case "/api/send_vendor_review":
                    body = sendVendorReview(q);
                    break;
                case "/api/feedback":
                    body = feedback(q);
                    break;
                case "/api/make_icode":
                    body = makeIcode(q, sessionUser(ex));
                    break;
                case "/api/submit_inviter":
                    body = submitInviter(q);
                    break;
                case "/api/my_icode":
                    body = myIcode(q);
                    break;
                case "/api/submit_order":
                    body = submitOrder(q);
                    break;
                case "/api/wallet_balance":
                    body = JSONObject.quote(String.format(Locale.US, "%.2f", wallet(num(q, "user_id", -1)).getDouble("balance")));
                    break;
                case "/api/wallet_transactions":
                    body = walletTransactions(q);
                    break;
                case "/api/shipping_methods":
                    body = shippingMethods(q);
                    break;
                case "/api/payment_methods":
                    body = paymentMethods();
                    break;
                case "/api/apply_coupon":
                    body = applyCoupon(q);
                    break;
                case "/api/orders":
                    body = customerOrders(q);
                    break;
                case "/api/order":
                    body = order(q);
                    break;
                case "/api/recover_password":
                    body = recoverPassword(q, false);
                    break;
                case "/api/recover_password_sms":
                    body = recoverPassword(q, true);
                    break;
                case "/api/verify_sms":
                    body = verifySms(q);
                    break;
                case "/api/register":
                    body = register(q);
                    break;
                case "/api/edit_customer":
                    body = editCustomer(q);
                    break;
                case "/api/change_password":
                    body = changePassword(q);
                    break;
                default:
                    body = login(ex, q);
            }
            reply(ex, 200, JSON, body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(ex, 500, TEXT, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String products(Map<String, String> q) throws JSONException {
        JSONObject attributes = new JSONObject(opt(q, "attributes") == null ? "{}" : opt(q, "attributes"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : listed(q)) {
            boolean has = true;
            for (Iterator<String> it = attributes.keys(); it.hasNext(); ) {
                String slug = it.next();
                JSONArray wanted = attributes.getJSONArray(slug);
                Set<String> values = new HashSet<>();
                for (int i = 0; i < wanted.length(); i++)
                    values.add(wanted.getString(i));
                JSONObject a = findBySlug(p.getJSONArray("attributes"), slug);
                has &= values.isEmpty() || a != null && containsAny(optionSlugs(a), values);
            }
            if (has)
                found.add(p);
        }
        sortProducts(found, opt(q, "orderby"), opt(q, "order"));
        int count = num(q, "count", 10);
        int from = count <= 0 ? 0 : (Math.max(num(q, "page", 1), 1) - 1) * count;
        List<JSONObject> page = slice(found, from, count <= 0 ? found.size() : count);
        if (page.isEmpty())
            return "0";
        return new JSONObject().put("products", new JSONArray(page)).toString();
    }

    private String productFilters(Map<String, String> q) throws JSONException {
        JSONArray filters = new JSONArray();
        for (JSONObject p : listed(q)) {
            JSONArray attributes = p.getJSONArray("attributes");
            for (int i = 0; i < attributes.length(); i++) {
                JSONObject a = attributes.getJSONObject(i);
                JSONObject f = findBySlug(filters, a.getString("slug"));
                if (f == null)
                    filters.put(f = new JSONObject().put("slug", a.getString("slug")).put("label", a.getString("name")).put("options", new JSONArray()));
                JSONArray options = a.getJSONArray("options");
                for (int j = 0; j < options.length(); j++) {
                    if (findBySlug(f.getJSONArray("options"), options.getJSONObject(j).getString("slug")) == null)
                        f.getJSONArray("options").put(options.getJSONObject(j));
                }
            }
        }
        return new JSONObject().put("filters", filters).toString();
    }

    // The products that the category, tag, ids and search text of q select, in the data's order.
    private List<JSONObject> listed(Map<String, String> q) throws JSONException {
        Set<Integer> pids = ids(opt(q, "pids"));
        String catSlug = opt(q, "cat_slug"), tag = opt(q, "tag_slug"), search = lower(opt(q, "search"));
        Set<String> catNames = catSlug == null ? null : categoryNamesUnder(catSlug);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (pids != null ? !pids.contains(p.getInt("id")) : !p.getBoolean("visible"))
                continue;
            if (catNames != null && !containsAny(p.getJSONArray("categories"), catNames))
                continue;
            if (tag != null && !containsAny(p.getJSONArray("tags"), Collections.singleton(tag)))
                continue;
            if (search != null && !lower(p.getString("title") + " " + p.getString("description")).contains(search))
                continue;
            found.add(p);
        }
        return found;
    }

    private String product(Map<String, String> q) throws JSONException {
        JSONObject p = findById(products, "id", num(q, "id", -1));
        return p == null ? "0" : new JSONObject().put("product", p).toString();
    }

    private String productCategories(Map<String, String> q) throws JSONException {
        boolean byParent = opt(q, "parent") != null;
        int parent = num(q, "parent", 0);
        JSONArray out = new JSONArray();
        for (int i = 0; i < productCategories.length(); i++) {
            JSONObject c = productCategories.getJSONObject(i);
            if (byParent && c.getInt("parent") != parent)
                continue;
            int count = 0;
            for (int j = 0; j < products.length(); j++) {
                JSONObject p = products.getJSONObject(j);
                if (p.getBoolean("visible") && containsAny(p.getJSONArray("categories"), Collections.singleton(c.getString("name"))))
                    count++;
            }
            out.put(new JSONObject(c.toString()).put("count", count));
        }
        return new JSONObject().put("product_categories", out).toString();
    }

    private String posts(Map<String, String> q) throws JSONException {
        if (opt(q, "id") != null) {
            JSONObject p = findById(posts, "id", num(q, "id", -1));
            return p == null ? "0" : new JSONObject().put("post", new JSONArray().put(p)).toString();
        }
        Set<Integer> cats = ids(opt(q, "cat"));
        if (cats != null && cats.contains(0))
            cats = null;
        String search = lower(opt(q, "search")), tag = opt(q, "tag");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject p = posts.getJSONObject(i);
            if (cats != null && Collections.disjoint(cats, ids(p.getString("cat"))))
                continue;
            if (tag != null && !containsAny(p.getJSONArray("tags"), Collections.singleton(tag)))
                continue;
            if (search != null && !lower(p.getString("Post_title") + " " + p.getString("Post_content")).contains(search))
                continue;
            found.add(p);
        }
        found.sort(Comparator.comparing((JSONObject p) -> p.optString("Post_date")).reversed());
        List<JSONObject> page = slice(found, Math.max(num(q, "offset", 0), 0), num(q, "count", 10));
        return new JSONObject().put("posts", new JSONArray(page)).toString();
    }

    private String postCategories() throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < postCategories.length(); i++) {
            JSONObject c = postCategories.getJSONObject(i);
            int count = 0;
            for (int j = 0; j < posts.length(); j++) {
                if (ids(posts.getJSONObject(j).getString("cat")).contains(c.getInt("term_id")))
                    count++;
            }
            out.put(new JSONObject(c.toString()).put("count", count));
        }
        return new JSONObject().put("cats", out).toString();
    }

    private String comments(Map<String, String> q) throws JSONException {
        int productId = num(q, "product_id", -1);
        JSONArray out = new JSONArray();
        synchronized (comments) {
            for (JSONObject c : comments) {
                if (c.getInt("product_id") == productId)
                    out.put(c);
            }
        }
        return new JSONObject().put("comments", out).toString();
    }

    private String sendComment(Map<String, String> q) throws JSONException {
        int productId = num(q, "product_id", -1);
        String content = opt(q, "content");
        if (content == null || findById(products, "id", productId) == null)
            return new JSONObject().put("result", "0").toString();
        String rating = "0";
        if (opt(q, "meta") != null) {
            try {
                rating = String.valueOf(new JSONObject(q.get("meta")).optDouble("rating", 0));
            } catch (JSONException ignored) {
                // no readable rating: 0
            }
        }
        synchronized (comments) {
            int next = 1;
            for (JSONObject c : comments)
                next = Math.max(next, Integer.parseInt(c.getString("Comment_id")) + 1);
            comments.add(new JSONObject()
                    .put("Comment_id", String.valueOf(next))
                    .put("product_id", productId)
                    .put("Comment_author", q.containsKey("author") ? q.get("author") : "")
                    .put("Comment_email", q.containsKey("email") ? q.get("email") : "")
                    .put("Comment_date", now())
                    .put("Comment_content", content)
                    .put("Comment_parent", String.valueOf(num(q, "parent", 0)))
                    .put("rating", rating)
                    .put("user_id", num(q, "user_id", -1)));
        }
        return new JSONObject().put("result", "1").toString();
    }

    private String login(HttpExchange ex, Map<String, String> q) throws JSONException {
        JSONObject user = findUser(opt(q, "user"));
        if (user == null)
            return new JSONObject().put("error", -2).toString();
        String code = smsCodes.get(user.getJSONObject("billing").getString("phone"));
        if (!user.getString("password").equals(q.get("pass")) && (code == null || !code.equals(q.get("pass"))))
            return new JSONObject().put("error", -3).toString();

        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("username"));
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
        return loginAnswer(user);
    }

    private static String loginAnswer(JSONObject user) throws JSONException {
        JSONObject meta = new JSONObject()
                .put("user_login", user.getString("username"))
                .put("user_email", user.getString("email"))
                .put("user_url", user.getString("url"))
                .put("display_name", user.getString("display_name"))
                .put("first_name", user.getString("first_name"))
                .put("last_name", user.getString("last_name"));
        JSONObject billing = user.getJSONObject("billing");
        for (String key : new String[]{"state", "city", "address_1", "address_2", "company", "postcode", "country", "email", "phone"})
            meta.put("billing_" + key, billing.getString(key));
        return new JSONObject()
                .put("error", 1)
                .put("id", user.getInt("id"))
                .put("username", user.getString("username"))
                .put("email", user.getString("email"))
                .put("first_name", user.getString("first_name"))
                .put("last_name", user.getString("last_name"))
                .put("display_name", user.getString("display_name"))
                .put("avatar", user.getString("avatar"))
                .put("meta", meta)
                .toString();
    }

    private String recoverPassword(Map<String, String> q, boolean bySms) throws JSONException {
        synchronized (users) {
            JSONObject user = findUser(opt(q, bySms ? "mobile" : "email"));
            if (user == null)
                return bySms ? new JSONObject().put("result", new JSONObject(status(false, "Unknown mobile"))).toString() : "-1";
            String pass = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            user.put("password", pass);
            List<String> box = bySms ? sms : mails;
            synchronized (box) {
                box.add((bySms ? user.getJSONObject("billing").getString("phone") : user.getString("email")) + ": Your new password: " + pass);
            }
            return bySms ? new JSONObject().put("result", new JSONObject(status(true, ""))).toString() : "1";
        }
    }

    private String verifySms(Map<String, String> q) throws JSONException {
        String mobile = opt(q, "mobile");
        if (mobile == null)
            return new JSONObject().put("result", new JSONObject(status(false, "Enter a mobile number"))).toString();
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        smsCodes.put(mobile, code);
        synchronized (sms) {
            sms.add(mobile + ": " + code + " (" + (q.containsKey("signature") ? q.get("signature") : "") + ")");
        }
        StringBuilder rand = new StringBuilder();
        for (char c : code.toCharArray())
            rand.append((char) (c ^ 15));
        return new JSONObject().put("result", new JSONObject(status(true, "")).put("rand", rand.toString())).toString();
    }

    private String register(Map<String, String> q) throws JSONException {
        String email = opt(q, "email"), mobile = opt(q, "billing_phone");
        synchronized (users) {
            if (opt(q, "password") == null || (email == null && mobile == null))
                return status(false, "Enter a password and an email or mobile");
            if (findUser(email) != null || findUser(mobile) != null)
                return status(false, "This account already exists");
            JSONObject billing = new JSONObject();
            for (String key : new String[]{"state", "city", "address_1", "address_2", "company", "postcode", "country", "email", "phone"})
                billing.put(key, q.containsKey("billing_" + key) ? q.get("billing_" + key) : "");
            JSONObject user = new JSONObject().put("id", users.length() + 1).put("username", email != null ? email : mobile)
                    .put("password", q.get("password")).put("email", email == null ? "" : email).put("url", "")
                    .put("first_name", q.containsKey("first_name") ? q.get("first_name") : "")
                    .put("last_name", q.containsKey("last_name") ? q.get("last_name") : "")
                    .put("avatar", "").put("invite_code", "").put("invited_by", "").put("billing", billing)
                    .put("fields", new JSONObject(q));
            user.put("display_name", (user.getString("first_name") + " " + user.getString("last_name")).trim());
            users.put(user);
            return status(true, "Your account is made");
        }
    }

    private String editCustomer(Map<String, String> q) throws JSONException {
        synchronized (users) {
            JSONObject user = findUser(opt(q, "user"));
            if (user == null)
                return new JSONObject().put("error", -2).toString();
            if (!user.getString("password").equals(q.get("pass")))
                return new JSONObject().put("error", -3).toString();
            for (String key : new String[]{"first_name", "last_name", "email"})
                if (q.containsKey(key))
                    user.put(key, q.get(key));
            JSONObject billing = user.getJSONObject("billing");
            for (java.util.Iterator<String> keys = billing.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (q.containsKey("billing_" + key))
                    billing.put(key, q.get("billing_" + key));
            }
            user.put("display_name", (user.getString("first_name") + " " + user.getString("last_name")).trim());
            return loginAnswer(user);
        }
    }

    private String changePassword(Map<String, String> q) throws JSONException {
        synchronized (users) {
            JSONObject user = findUser(opt(q, "user"));
            if (user == null || !user.getString("password").equals(q.get("pass")))
                return status(false, "Wrong password");
            if (opt(q, "new_pass") == null)
                return status(false, "Enter the new password");
            user.put("password", q.get("new_pass"));
            return status(true, "Your password is changed");
        }
    }

    private String logout(HttpExchange ex) throws JSONException {
        for (String token : sessionTokens(ex))
            sessions.remove(token);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        return new JSONObject().put("result", "1").toString();
    }

    private String vendors(Map<String, String> q) throws JSONException {
        String city = opt(q, "city"), search = lower(opt(q, "search"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < vendors.length(); i++) {
            JSONObject v = vendors.getJSONObject(i);
            if (city != null && !city.equalsIgnoreCase(v.getString("city")))
                continue;
            if (search != null && !lower(v.getString("store_name")).contains(search))
                continue;
            out.put(v);
        }
        return out.toString();
    }

    private String vendorProducts(Map<String, String> q) throws JSONException {
        JSONObject v = findById(vendors, "store_id", num(q, "store_id", -1));
        JSONArray found = new JSONArray(), cats = new JSONArray();
        for (int i = 0; v != null && i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (p.getBoolean("visible") && v.getString("store_name").equals(p.optString("store")))
                found.put(p);
        }
        for (int i = 0; i < productCategories.length(); i++) {
            JSONObject c = productCategories.getJSONObject(i);
            int count = 0;
            for (int j = 0; j < found.length(); j++)
                if (containsAny(found.getJSONObject(j).getJSONArray("categories"), Collections.singleton(c.getString("name"))))
                    count++;
            if (count > 0)
                cats.put(new JSONObject(c.toString()).put("count", count));
        }
        return new JSONObject().put("product_categories", cats).put("products", found).toString();
    }

    private String vendorReviews(Map<String, String> q) throws JSONException {
        int storeId = num(q, "store_id", -1);
        JSONArray out = new JSONArray();
        synchronized (vendorReviews) {
            for (JSONObject r : vendorReviews)
                if (r.getInt("store_id") == storeId)
                    out.put(r);
        }
        return out.toString();
    }

    private String sendVendorReview(Map<String, String> q) throws JSONException {
        int storeId = num(q, "store_id", -1);
        JSONObject user = findById(users, "id", num(q, "customer_id", -1));
        String content = opt(q, "content");
        if (findById(vendors, "store_id", storeId) == null || user == null || content == null)
            return new JSONObject().put("success", false).put("msg", user == null ? "Log in to write a review" : "Nothing to send").toString();
        synchronized (vendorReviews) {
            vendorReviews.add(new JSONObject().put("store_id", storeId).put("author", user.getString("display_name"))
                    .put("subject", q.containsKey("subject") ? q.get("subject") : "").put("content", content)
                    .put("rating", q.containsKey("rating") ? Double.parseDouble(q.get("rating")) : 0)
                    .put("date", now()));
        }
        return new JSONObject().put("success", true).put("msg", "Your review was sent").toString();
    }

    private String feedback(Map<String, String> q) throws JSONException {
        String text = opt(q, "text");
        double rating = q.containsKey("rating") ? Double.parseDouble(q.get("rating")) : 0;
        if (text == null && rating == 0)
            return new JSONObject().put("result", "0").toString();
        JSONObject f = new JSONObject().put("text", text == null ? "" : text).put("rating", rating);
        for (String key : new String[]{"email", "install_id", "app_version", "os_version"})
            f.put(key, q.containsKey(key) ? q.get(key) : "");
        synchronized (feedbacks) {
            feedbacks.add(f);
        }
        return new JSONObject().put("result", "1").toString();
    }

    private String makeIcode(Map<String, String> q, String sessionUser) throws JSONException {
        String code = opt(q, "icode");
        synchronized (users) {
            JSONObject user = findUser(sessionUser);
            if (user == null)
                return status(false, "Please log in first");
            if (code == null)
                return status(false, "Enter a code");
            JSONObject owner = userByCode(code);
            if (owner != null && owner != user)
                return status(false, "This code is taken");
            user.put("invite_code", code);
            return status(true, "Your code is saved");
        }
    }

    private String submitInviter(Map<String, String> q) throws JSONException {
        synchronized (users) {
            JSONObject user = findUser(opt(q, "user"));
            if (user == null || !user.getString("password").equals(q.get("pass")))
                return status(false, "Please log in first");
            if (!user.getString("invited_by").isEmpty())
                return status(false, "You have already entered an inviter code");
            String code = opt(q, "icode");
            JSONObject inviter = code == null ? null : userByCode(code);
            if (inviter == null || inviter == user)
                return status(false, "Unknown code");
            user.put("invited_by", inviter.getString("username"));
            return status(true, "Inviter code saved");
        }
    }

    private String myIcode(Map<String, String> q) throws JSONException {
        synchronized (users) {
            JSONObject user = findById(users, "id", num(q, "user_id", -1));
            if (user == null)
                return status(false, "Unknown user");
            int score = 0;
            for (int i = 0; i < users.length(); i++) {
                if (users.getJSONObject(i).getString("invited_by").equals(user.getString("username")))
                    score++;
            }
            return new JSONObject()
                    .put("status", true)
                    .put("my_score", String.valueOf(score))
                    .put("my_invitecode", user.getString("invite_code"))
                    .put("msg", "")
                    .toString();
        }
    }

    /** A new order of the items (a guest's when the login is wrong or empty), from the shop's data. */
    private String submitOrder(Map<String, String> q) throws JSONException {
        JSONArray items = new JSONArray(q.containsKey("items") ? q.get("items") : "[]");
        JSONObject order = new JSONObject();
        synchronized (products) {
            if (items.length() == 0 || unavailable(items).length() > 0)
                return new JSONObject().put("error", 0).toString();
            JSONArray lines = new JSONArray(), files = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i), p = findById(products, "id", item.getInt("product_id")), v = variant(p, item);
                int quantity = item.getInt("quantity");
                lines.put(new JSONObject().put("product_id", p.getInt("id")).put("variation_id", item.optInt("variation_id"))
                        .put("quantity", quantity).put("price", v.getString("price")).put("name", (p.getString("title") + " " + attributes(v)).trim()));
                if (v.getBoolean("managing_stock")) {
                    v.put("stock_quantity", v.getInt("stock_quantity") - quantity);
                    v.put("in_stock", v.getInt("stock_quantity") > 0);
                }
                JSONArray downloads = p.getJSONArray("downloads");
                for (int d = 0; d < downloads.length(); d++)
                    files.put(new JSONObject().put("download_name", downloads.getJSONObject(d).getString("name"))
                            .put("download_url", downloads.getJSONObject(d).getString("file")));
            }
            double subtotal = subtotal(items);
            JSONObject coupon = byKey(coupons, "code", opt(q, "coupon")), shipping = byKey(shippingMethods, "id", opt(q, "shipping_method"));
            JSONObject payment = byKey(paymentMethods, "id", opt(q, "payment_method"));
            double discount = coupon == null ? 0 : discount(coupon, subtotal), shippingCost = shipping == null ? 0 : cost(shipping, subtotal);
            String status = payment == null ? "pending" : payment.getString("order_status");
            JSONObject billing = new JSONObject(opt(q, "billing") == null ? "{}" : q.get("billing"));
            JSONObject address = new JSONObject(opt(q, "shipping") == null ? billing.toString() : q.get("shipping")).put("phone", billing.optString("phone"));
            JSONObject user = findUser(opt(q, "user"));
            boolean known = user != null && user.getString("password").equals(q.get("pass"));
            // total_tax is always "0" here, whereas WooCommerce adds tax to an order when the shop
            // has taxes enabled.
            order.put("order_key", "wc_order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 13))
                    .put("customer_id", known ? user.getInt("id") : 0).put("customer_note", "").put("status", status)
                    .put("date_created", System.currentTimeMillis() / 1000).put("subtotal", amount(subtotal))
                    .put("total_discount", amount(discount)).put("total_shipping", amount(shippingCost)).put("total_tax", "0")
                    .put("total", amount(subtotal - discount + shippingCost)).put("billing", billing).put("shipping", address)
                    .put("meta", new JSONArray(opt(q, "meta") == null ? "[]" : q.get("meta"))).put("items", lines)
                    .put("shipping_lines", shipping == null ? new JSONObject() : new JSONObject().put("method_id", shipping.getString("id"))
                            .put("method_title", shipping.getString("title")).put("total", amount(shippingCost)))
                    .put("payment_details", payment == null ? new JSONObject() : new JSONObject().put("method_id", payment.getString("id"))
                            .put("method_title", payment.getString("title")))
                    .put("has_downloadable_item", files.length() > 0)
                    .put("is_download_permitted", status.equals("processing") || status.equals("completed"))
                    .put("downloadable_items", files);
        }
        synchronized (orders) {
            order.put("id", 1000 + orders.size());
            orders.add(order);
        }
        return new JSONObject().put("error", 1).put("order_key", order.getString("order_key")).toString();
    }

    /** The name of the product download whose file is at this path of the shop, or null. */
    private String download(String path) throws JSONException {
        synchronized (products) {
            for (int i = 0; i < products.length(); i++) {
                JSONArray downloads = products.getJSONObject(i).getJSONArray("downloads");
                for (int d = 0; d < downloads.length(); d++)
                    if (downloads.getJSONObject(d).getString("file").endsWith(path))
                        return downloads.getJSONObject(d).getString("name");
            }
        }
        return null;
    }

    /** What a payment gateway does when the order is paid (none can be had here): the order is completed, its files
     *  permitted, and its lines of the wallet product credit the customer's wallet. False for an unknown key. */
    public boolean markPaid(String orderKey) throws JSONException {
        int walletProduct = settings.getJSONObject("wallet").getInt("product_id");
        for (JSONObject order : orders()) {
            if (!order.getString("order_key").equals(orderKey))
                continue;
            order.put("status", "completed").put("is_download_permitted", true);
            JSONArray lines = order.getJSONArray("items");
            synchronized (users) {
                JSONObject wallet = wallet(order.getInt("customer_id"));
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    if (line.getInt("product_id") != walletProduct)
                        continue;
                    double amount = line.getDouble("price") * line.getInt("quantity");
                    wallet.put("balance", wallet.getDouble("balance") + amount);
                    wallet.getJSONArray("transactions").put(new JSONObject().put("type", "credit")
                            .put("date", now())
                            .put("amount", amount(amount)).put("balance", amount(wallet.getDouble("balance")))
                            .put("details", "Wallet top-up #" + order.getInt("id")));
                }
            }
            return true;
        }
        return false;
    }

    /** The wallet of the user with that id (kept in the user's data), an empty one for a user with none. */
    private JSONObject wallet(int userId) throws JSONException {
        JSONObject user = findById(users, "id", userId);
        if (user == null)
            return new JSONObject().put("balance", 0).put("transactions", new JSONArray());
        if (!user.has("wallet"))
            user.put("wallet", new JSONObject().put("balance", 0).put("transactions", new JSONArray()));
        return user.getJSONObject("wallet");
    }

    private String walletTransactions(Map<String, String> q) throws JSONException {
        JSONArray transactions = wallet(num(q, "user_id", -1)).getJSONArray("transactions");
        JSONArray out = new JSONArray();
        for (int i = transactions.length() - 1; i >= 0; i--)
            out.put(transactions.get(i));
        return out.toString();
    }

    private String shippingMethods(Map<String, String> q) throws JSONException {
        JSONArray items = new JSONArray(q.containsKey("items") ? q.get("items") : "[]");
        synchronized (products) {
            double subtotal = subtotal(items);
            JSONArray methods = new JSONArray();
            for (int i = 0; i < shippingMethods.length(); i++) {
                JSONObject m = shippingMethods.getJSONObject(i);
                double cost = cost(m, subtotal);
                methods.put(new JSONObject().put("id", m.getString("id")).put("label", m.getString("title") + ": " + (cost == 0 ? "free" : amount(cost))));
            }
            return new JSONObject().put("shipping_methods", methods).put("unavailable", unavailable(items)).toString();
        }
    }

    private String paymentMethods() throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < paymentMethods.length(); i++) {
            JSONObject m = paymentMethods.getJSONObject(i);
            if (m.getBoolean("enabled"))
                out.put(new JSONObject().put("id", m.getString("id")).put("title", m.getString("title"))
                        .put("description", m.getString("description")).put("icon", m.getString("icon")));
        }
        return new JSONObject().put("payment_methods", out).toString();
    }

    private String applyCoupon(Map<String, String> q) throws JSONException {
        String code = opt(q, "code");
        // Neither email nor user_id is read, and no expiry date, usage limit or email restriction
        // is checked, although WooCommerce checks all of these before it accepts a coupon.
        JSONObject coupon = byKey(coupons, "code", code);
        if (coupon == null)
            return new JSONObject().put("success", false).put("data", new JSONObject().put("error",
                    code == null ? "Please enter a coupon code." : "Coupon \"" + code + "\" does not exist!")).toString();
        synchronized (products) {
            double subtotal = subtotal(new JSONArray(q.containsKey("items") ? q.get("items") : "[]"));
            return new JSONObject().put("success", true).put("data", new JSONObject().put("id", coupon.getInt("id"))
                    .put("code", coupon.getString("code")).put("amount", amount(discount(coupon, subtotal)))).toString();
        }
    }

    private String customerOrders(Map<String, String> q) throws JSONException {
        JSONObject user = findUser(opt(q, "user"));
        JSONArray out = new JSONArray();
        if (user == null || !user.getString("password").equals(q.get("pass")))
            return out.toString();
        for (JSONObject o : orders()) {
            if (o.getInt("customer_id") == user.getInt("id"))
                out.put(o);
        }
        List<JSONObject> newestFirst = new ArrayList<>();
        for (int i = out.length() - 1; i >= 0; i--)
            newestFirst.add(out.getJSONObject(i));
        return new JSONArray(newestFirst).toString();
    }

    private String order(Map<String, String> q) throws JSONException {
        for (JSONObject o : orders()) {
            if (o.getString("order_key").equals(opt(q, "key")))
                return o.toString();
        }
        return "0";
    }

    // The lines the shop can't sell as asked: unknown, not for sale, out of stock, or more than the managed stock.
    private JSONArray unavailable(JSONArray items) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i), p = findById(products, "id", item.getInt("product_id"));
            JSONObject v = p == null ? null : variant(p, item);
            String why = null;
            if (v == null || !v.getBoolean("purchaseable") || !v.getBoolean("in_stock"))
                why = "Out of stock";
            else if (v.getBoolean("managing_stock") && v.getInt("stock_quantity") < item.getInt("quantity"))
                why = "Only " + v.getInt("stock_quantity") + " left";
            if (why != null)
                out.put(new JSONObject().put("name", p == null ? "#" + item.getInt("product_id") : p.getString("title"))
                        .put("fature", v == null ? "" : attributes(v)).put("description", why)
                        .put("image", p == null ? "" : p.getString("featured_src")));
        }
        return out;
    }

    // The product itself, or its variation named by the item; null for an unknown variation.
    private JSONObject variant(JSONObject p, JSONObject item) throws JSONException {
        if (p.getInt("id") == settings.getJSONObject("wallet").getInt("product_id")) // a top-up costs the amount asked
            return new JSONObject(p.toString()).put("price", item.optString("price", "0"));
        JSONArray variations = p.getJSONArray("variations");
        return variations.length() == 0 ? p : findById(variations, "id", item.optInt("variation_id"));
    }

    // "Size: l" for a variation; "" for a product (its attributes have no option)
    private static String attributes(JSONObject v) throws JSONException {
        JSONArray attributes = v.getJSONArray("attributes");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < attributes.length(); i++) {
            JSONObject a = attributes.getJSONObject(i);
            if (a.has("option"))
                out.append(out.length() > 0 ? ", " : "").append(a.getString("name")).append(": ").append(a.getString("option"));
        }
        return out.toString();
    }

    // The sum of the lines at the shop's prices (lines it doesn't know count 0).
    private double subtotal(JSONArray items) throws JSONException {
        double sum = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i), p = findById(products, "id", item.getInt("product_id"));
            JSONObject v = p == null ? null : variant(p, item);
            if (v != null)
                sum += Double.parseDouble(v.getString("price")) * item.getInt("quantity");
        }
        return sum;
    }

    private static double discount(JSONObject coupon, double subtotal) throws JSONException {
        double amount = coupon.getDouble("amount");
        return coupon.getString("type").equals("percent") ? subtotal * amount / 100 : Math.min(amount, subtotal);
    }

    private static double cost(JSONObject method, double subtotal) throws JSONException {
        return method.has("free_over") && subtotal >= method.getDouble("free_over") ? 0 : method.getDouble("cost");
    }

    // 12000.0 -> "12000", 12.5 -> "12.5"
    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    // the time now as the shop's data writes its dates
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // The entry whose key equals value (case-blind); null if none or value is null.
    private static JSONObject byKey(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length() && value != null; i++) {
            if (list.getJSONObject(i).getString(key).equalsIgnoreCase(value))
                return list.getJSONObject(i);
        }
        return null;
    }

    // The HTML page of the post or product with id p; null if there is none.
    private String sitePage(Map<String, String> q) throws JSONException {
        int id = num(q, "p", -1);
        JSONObject post = findById(posts, "id", id);
        if (post != null)
            return "<html><body><h1>" + post.getString("Post_title") + "</h1>" + post.getString("Post_content") + "</body></html>";
        JSONObject product = findById(products, "id", id);
        if (product != null)
            return "<html><body><h1>" + product.getString("title") + "</h1>" + product.getString("description") + "</body></html>";
        return null;
    }

    // The user with this login name, email or mobile, or null.
    private JSONObject findUser(String name) throws JSONException {
        for (int i = 0; i < users.length() && name != null; i++) {
            JSONObject u = users.getJSONObject(i);
            if (name.equals(u.getString("username")) || name.equalsIgnoreCase(u.getString("email"))
                    || name.equals(u.getJSONObject("billing").getString("phone")))
                return u;
        }
        return null;
    }

    private JSONObject userByCode(String code) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            if (code.equalsIgnoreCase(users.getJSONObject(i).getString("invite_code")))
                return users.getJSONObject(i);
        }
        return null;
    }

    private static String status(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("status", ok).put("msg", msg).toString();
    }

    private String sessionUser(HttpExchange ex) {
        for (String token : sessionTokens(ex)) {
            String user = sessions.get(token);
            if (user != null)
                return user;
        }
        return null;
    }

    // The values of the "shop_session" cookies the request carried.
    private static List<String> sessionTokens(HttpExchange ex) {
        List<String> tokens = new ArrayList<>();
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null)
            return tokens;
        for (String header : headers) {
            for (String part : header.split(";")) {
                String cookie = part.trim();
                if (cookie.startsWith(SESSION_COOKIE + "="))
                    tokens.add(cookie.substring(SESSION_COOKIE.length() + 1));
            }
        }
        return tokens;
    }

    // Names of the category with this slug and of all categories under it.
    private Set<String> categoryNamesUnder(String slug) throws JSONException {
        Set<Integer> ids = new HashSet<>();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < productCategories.length(); i++) {
            JSONObject c = productCategories.getJSONObject(i);
            if (c.getString("slug").equals(slug) && ids.add(c.getInt("id")))
                names.add(c.getString("name"));
        }
        boolean grew = true;
        while (grew) {
            grew = false;
            for (int i = 0; i < productCategories.length(); i++) {
                JSONObject c = productCategories.getJSONObject(i);
                if (ids.contains(c.getInt("parent")) && ids.add(c.getInt("id"))) {
                    names.add(c.getString("name"));
                    grew = true;
                }
            }
        }
        return names;
    }

    private static void sortProducts(List<JSONObject> list, String orderby, String order) {
        Comparator<JSONObject> by;
        if ("price".equals(orderby))
            by = Comparator.comparingDouble(p -> p.optDouble("price", 0));
        else if ("date".equals(orderby))
            by = Comparator.comparing(p -> p.optString("created_at"));
        else if ("selling".equals(orderby))
            by = Comparator.comparingInt(p -> p.optInt("total_sales"));
        else if ("popularity".equals(orderby))
            by = Comparator.comparingDouble(p -> p.optDouble("average_rating", 0));
        else
            return;
        list.sort("ASC".equalsIgnoreCase(order) ? by : by.reversed());
    }

    private static JSONObject findById(JSONArray list, String key, int id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt(key) == id)
                return list.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject findBySlug(JSONArray list, String slug) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("slug").equals(slug))
                return list.getJSONObject(i);
        }
        return null;
    }

    private static JSONArray optionSlugs(JSONObject attribute) throws JSONException {
        JSONArray slugs = new JSONArray();
        for (int i = 0; i < attribute.getJSONArray("options").length(); i++)
            slugs.put(attribute.getJSONArray("options").getJSONObject(i).getString("slug"));
        return slugs;
    }

    private static boolean containsAny(JSONArray values, Set<String> wanted) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            if (wanted.contains(values.getString(i)))
                return true;
        }
        return false;
    }

    private static List<JSONObject> slice(List<JSONObject> list, int from, int count) {
        if (count <= 0 || from >= list.size())
            return Collections.emptyList();
        return list.subList(from, Math.min(from + count, list.size()));
    }

    // "5, 6" -> {5, 6}; null for null
    private static Set<Integer> ids(String csv) {
        if (csv == null)
            return null;
        Set<Integer> ids = new HashSet<>();
        for (String s : csv.split(",")) {
            try {
                ids.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return ids;
    }

    private static String opt(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static int num(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(opt(q, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        addParams(ex.getRequestURI().getRawQuery(), q);
        if (ex.getRequestMethod().equals("POST"))
            addParams(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
        return q;
    }

    private static void addParams(String encoded, Map<String, String> q) throws IOException {
        if (encoded == null || encoded.isEmpty())
            return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    // A size x size PNG of one colour (8-bit RGB).
    private static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                pixels.write(0); // row filter: none
                for (int x = 0; x < size; x++) {
                    pixels.write(rgb >> 16);
                    pixels.write(rgb >> 8);
                    pixels.write(rgb);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                pixels.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // width, height, bit depth 8, colour type 2 (RGB); compression, filter and interlace 0
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
