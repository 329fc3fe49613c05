/*
 * Wraps one page-builder block, given as a JSON object, and reads its typed settings on demand.
 * The numeric "type" field is read once into type and picks the block kind from the Type_
 * constants. Each accessor builds a new view of the same stored JSON: banners, a product list
 * (turned into a ProductFilter), a fixed-id or offer product list, a post list, a button grid, or
 * a vendor block. Parsing is lenient throughout, so a JSONException is printed and the object
 * keeps whatever fields were set before the failing read. The "value" field means something
 * different for each kind: a nested JSON string for banners and buttons, an array of ids for
 * custom and offer lists, and a query value for product and post lists.
 */
package com.mivanix.FeaturesZone.PageBuilder;

import com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.ObjPBEButton;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.Helper.HTMLBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Block kinds are told apart only by the integer codes below, which must match the "type" values
 * the server sends. Codes are not ordered, so for example Type_Horizontal_2 is 2 while
 * Type_Horizontal is 22.
 */
public class PBObject {
    public static final String PBO_Order = "order";
    private static final String PBO_Title = "title";
    private static final String PBO_Pic = "pic";
    private static final String PBO_Sort = "sort";
    private static final String PBO_Count = "count_load";
    private static final String PBO_Type = "type";
    private static final String PBO_Value = "value";
    private static final String PBO_Action = "action";

    public static final int Type_Banner = 1;
    public static final int Type_FureBanner = 4;
    public static final int Type_TreeBanner_RTL = 6;
    public static final int Type_TreeBanner_LTR = 7;
    public static final int Type_TwoBanner = 8;
    public static final int Type_ThreeBanner_SideTogether = 66;
    public static final int Type_FourBanner_SideTogether = 44;
    public static final int Type_ThreeBanner_SideTogether_left = 77;
    public static final int Type_Horizontal = 22;
    public static final int Type_Horizontal_2 = 2;
    public static final int Type_Vertical = 3;
    public static final int Type_Vertical_Post = 10;
    public static final int Type_Horizontal_Post = 11;
    public static final int Type_ProductListType1 = 1001;
    public static final int Type_ProductListType2 = 1002;
    public static final int Type_ProductListType3_CountDownOffer = 1003;
    public static final int Type_ProductListType4 = 1004;
    public static final int Type_ProductListType5 = 1005;
    public static final int Type_ProductListType6 = 1006;
    public static final int Type_ProductListType7 = 1007;
    public static final int Type_ProductListType8 = 1008;
    public static final int Type_ProductListType9 = 1009;
    public static final int Type_ProductListOffer = 51;
    public static final int Type_ProductListCustome = 91;
    public static final int Type_PostListType1 = 2001;
    public static final int Type_PostListType2 = 2002;
    public static final int Type_PostListType3 = 2003;
    public static final int Type_PostListType4 = 2004;
    public static final int Type_ButtonsList1 = 4001;
    public static final int Type_ButtonsList2 = 4002;
    public static final int Type_ButtonsList3 = 4003;
    public static final int Type_ButtonsList4 = 4004;
    public static final int Type_DokanListType1 = 6001;
    public static final int Type_DokanListType2 = 6002;
    public static final int Type_DokanStoresMap = 50;
    /**
     * Set from JSON in one constructor and from the argument in the other. A missing or
     * non-integer "type" leaves it 0, which matches no Type_ constant.
     */
    public int type;
    private final JSONObject jsonObject;

    public PBObject(int type) {

        // This constructor starts with an empty JSON object, so every accessor except getBanners
        // returns an object with unset fields, because their JSON errors are caught. getBanners
        // gets no list from the empty object and returns an empty list.
        this.jsonObject = new JSONObject();
        this.type = type;
    }

    public PBObject(JSONObject obj) {

        this.jsonObject = obj;
        try {
            this.type = obj.getInt(PBO_Type);
        } catch (JSONException e) {
            e.printStackTrace();
            this.type = 0;
        }
    }

    /**
     * Each call parses again from jsonObject, so repeated calls return separate objects.
     */
    public ProductList getProductList() {
        return new ProductList(this.jsonObject);
    }

    public ProductListCustome getProductListCustome() {
        return new ProductListCustome(this.jsonObject);
    }

    public ProductListOffer getProductListOffer() {
        return new ProductListOffer(this.jsonObject);
    }

    public PostList getPostList() {
        return new PostList(this.jsonObject);
    }

    public ButtonList getButtonList() {
        return new ButtonList(this.jsonObject);
    }

    public VendorList getVendorDokan() {
        return new VendorList(this.jsonObject);
    }

    public List<Banner> getBanners() {

        List<Banner> list = new ArrayList<>();
        try {
            int type = jsonObject.getInt(PBO_Type);
            String vlaueStr = jsonObject.getString(PBO_Value);

            JSONObject row = new JSONObject(vlaueStr);
            int height = 0;
            // A null, missing or non-numeric height becomes 0. For example, "height":"180" gives
            // 180 for every banner in the block.
            if (!row.isNull("height")) {
                try {
                    height = Integer.parseInt(row.getString("height"));
                } catch (NumberFormatException e) {
                    height = 0;
                }
            }
            JSONArray jBanners = null;
            // One-banner blocks read "banner1", two-banner blocks read "banner2", and every three-
            // and four-banner layout reads "banner4".
            switch (type) {
                case Type_Banner:
                    jBanners = row.getJSONArray("banner1");
                    break;
                case Type_FureBanner:
                case Type_FourBanner_SideTogether:
                case Type_ThreeBanner_SideTogether:
                case Type_ThreeBanner_SideTogether_left:
                case Type_TreeBanner_RTL:
                case Type_TreeBanner_LTR:
                    jBanners = row.getJSONArray("banner4");
                    break;
                case Type_TwoBanner:
                    jBanners = row.getJSONArray("banner2");
                    break;
            }

            for (int i = 0; i < jBanners.length(); i++) {
                Banner p = new Banner(jBanners.getJSONObject(i), height);
                list.add(p);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return list;
    }

    public static class ProductList {
        /**
         * These codes compare against the "action" field to pick how queryValue is read: a
         * category slug, a tag slug, or a JSON array of product ids.
         */
        static final int QUERY_CATEGORY = 2;
        static final int QUERY_TAG = 33;
        static final int QUERY_PIDS = 3;
        public String title;
        public String picture;
        String sort;
        int listItemCount;
        int queryType;
        String queryValue;

        ProductList(JSONObject jsonObject) {
            try {
                if (!jsonObject.isNull(PBO_Count)) {
                    this.listItemCount = jsonObject.getInt(PBO_Count);
                } else {
                    // A null or absent "count_load" means 10 items are requested.
                    this.listItemCount = 10;
                }
                this.sort = jsonObject.getString(PBO_Sort);
                this.title = jsonObject.getString(PBO_Title);
                this.picture = jsonObject.getString(PBO_Pic);
                this.queryType = jsonObject.getInt(PBO_Action);
                this.queryValue = jsonObject.getString(PBO_Value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies sort and count, then fills at most one query field by queryType. For example,
         * action 3 with value "[12,15]" calls set_pids with [12, 15]. Any other action code adds
         * no query at all.
         */
        public ProductFilter getProductFilter() {
            ProductFilter productFilter = new ProductFilter();
            productFilter.sort = sort;
            productFilter.count = listItemCount;

            if (queryType == QUERY_CATEGORY) {
                productFilter.cat_slug = queryValue;
            } else if (queryType == QUERY_TAG) {
                productFilter.tag_slug = queryValue;
            } else if (queryType == QUERY_PIDS) {

                try {
                    List<Integer> list = new ArrayList<>();
                    JSONArray arr = new JSONArray(queryValue);
                    for (int i = 0; i < arr.length(); i++) {
                        int pid = arr.getInt(i);
                        list.add(pid);
                    }
                    productFilter.set_pids(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return productFilter;
        }
    }

    /**
     * Unlike ProductList, here "value" is read directly as a JSON array of product ids, with no
     * sort or count.
     */
    public static class ProductListCustome {
        public String title;
        private List<Integer> productIDS;

        ProductListCustome(JSONObject jsonObject) {

            try {

                this.title = jsonObject.getString(PBO_Title);
                productIDS = new ArrayList<>();
                JSONArray jProductIDS = jsonObject.getJSONArray(PBO_Value);


                for (int i = 0; i < jProductIDS.length(); i++) {
                    int pid = jProductIDS.getInt(i);
                    productIDS.add(pid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The filter carries only the id list. If "value" could not be read, productIDS may be
         * empty or unset.
         */
        public ProductFilter getProductFilter() {
            ProductFilter productFilter = new ProductFilter();

            productFilter.set_pids(productIDS);

            return productFilter;
        }
    }

    public static class ProductListOffer {
        public String title;
        public String pic;
        public long remianTime;
        private List<Integer> productIDS;

        /**
         * The remaining time comes from the "action" field, read as a long. Its unit depends on
         * how callers use it.
         */
        ProductListOffer(JSONObject jsonObject) {

            try {

                remianTime = jsonObject.getLong(PBO_Action);
                pic = jsonObject.getString(PBO_Pic);
                title = jsonObject.getString(PBO_Title);
                productIDS = new ArrayList<>();
                // Ids are read in array order, so the filter lists products in the order the
                // server sent them.
                JSONArray jProductIDS = jsonObject.getJSONArray(PBO_Value);


                for (int i = 0; i < jProductIDS.length(); i++) {
                    int pid = jProductIDS.getInt(i);
                    productIDS.add(pid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public ProductFilter getProductFilter() {
            ProductFilter productFilter = new ProductFilter();

            productFilter.set_pids(productIDS);

            return productFilter;
        }
    }

    /**
     * queryValue is the raw "value" string, passed on uninterpreted.
     */
    public static class PostList {
        public String title;
        public String queryValue;

        PostList(JSONObject jsonObject) {

            try {

                this.title = jsonObject.getString(PBO_Title);
                this.queryValue = jsonObject.getString(PBO_Value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ButtonList {
        public List<ObjPBEButton> lst_items;
        public String colorBG;
        public String colorTxt;
        public int cellType;

        /**
         * "value" holds a JSON string with colours, a layout "mode" and an items array. Each item
         * is also parsed from its string form.
         */
        ButtonList(JSONObject jsonObject) {

            try {
                JSONObject o = new JSONObject(jsonObject.getString(PBO_Value));
                // The server sends colours without the hash, so "ff0000" becomes "#ff0000".
                this.colorBG = "#" + o.getString("btn_color");
                this.colorTxt = "#" + o.getString("text_color");
                this.cellType = o.getInt("mode");
                JSONArray jArr = o.getJSONArray("items");
                lst_items = new ArrayList<>();
                int count = jArr.length();
                int itemCount = jArr.length();
                for (int i = 0; i < itemCount; i++) {
                    // A bad item throws and stops the loop, so lst_items keeps the buttons built
                    // before it. If the error comes earlier, lst_items stays null.
                    JSONObject row = new JSONObject(jArr.getString(i));
                    ObjPBEButton objPBEButton = new ObjPBEButton();
                    objPBEButton.title = row.getString("title");
                    objPBEButton.value = row.getString("val");
                    objPBEButton.type = row.getString("type");
                    objPBEButton.img = row.getString("img");
                    lst_items.add(objPBEButton);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class VendorList {
        public String type;
        public String pic;
        public String title;

        /**
         * Each field is read only when present and non-null, otherwise it stays null. Unlike the
         * other blocks, "type" is read here as a string.
         */
        VendorList(JSONObject jsonObject) {

            try {


                if (!jsonObject.isNull(PBO_Type)) {
                    this.type = jsonObject.getString(PBO_Type);
                }
                if (!jsonObject.isNull("pic")) {
                    this.pic = jsonObject.getString("pic");
                }

                if (!jsonObject.isNull("title")) {
                    this.title = jsonObject.getString("title");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class Banner {
        public String pic;
        public String value;
        public String title;
        public int action;
        public int height;

        /**
         * Each banner's "type" field is its action code, not the block type. The height comes from
         * the enclosing block, so all banners in one block share it.
         */
        Banner(JSONObject object, int h) {
            try {
                // Decodes encoded characters in the title through HTMLBuilder before it is stored.
                title = HTMLBuilder.ConvertEncodedStrtoString(object.getString("title"));
                action = object.getInt(PBO_Type);
                pic = object.getString(PBO_Pic);
                value = object.getString(PBO_Value);
                height = h;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
