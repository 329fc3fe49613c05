/*
 * Builds PBObject from small JSON elements and checks what each getter returns: banners, product
 * lists with their ProductFilter, an offer list, a post list, vendor lists and button lists.
 * Helpers write JSON with single quotes and build numbered banner arrays, so each expected value
 * traces back to its index. Several cases pass the value, and nested items, as a JSON string
 * instead of an object, and the tests expect the same result either way.
 */
package com.mivanix.FeaturesZone.PageBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.ObjPBEButton;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** PBObject turns the main page's elements (settings.main_page) into what the renderers use. */
@RunWith(RobolectricTestRunner.class)
public class PBObjectTest {

    // single quotes stand for double ones
    private static JSONObject json(String s) throws JSONException {
        // Every single quote becomes a double quote, so text in these tests cannot hold an
        // apostrophe.
        return new JSONObject(s.replace('\'', '"'));
    }

    private static String banner(int i) {
        return "{'title':'B" + i + "','type':" + i + ",'pic':'http://shop/b" + i + ".png','value':'v" + i + "'}";
    }

    private static String banners(String key, int count) {
        // Builds {key:[banner(1),...,banner(count)]} with commas only between entries;
        // banners("banner2", 2) gives a two-entry array under banner2.
        StringBuilder sb = new StringBuilder("{'" + key + "':[");
        for (int i = 1; i <= count; i++)
            sb.append(i > 1 ? "," : "").append(banner(i));
        return sb.append("]}").toString();
    }

    @Test
    public void bannersOfEachType() throws Exception {
        // A type 1 element with its value as an object holding height 150 and a banner1 array; the
        // title's &amp; comes back as &, and the banner's type becomes its action.
        List<PBObject.Banner> one = new PBObject(json("{'type':'1','title':'Coffee week','pic':'','value':{'height':'150','banner1':"
                + "[{'title':'Coffee &amp; cake','type':2,'pic':'http://shop/img/banner-coffee.png','value':'coffee'}]},"
                + "'action':'0','sort':'','order':'1'}")).getBanners();
        assertEquals(1, one.size());
        assertEquals("Coffee & cake", one.get(0).title);
        assertEquals(2, one.get(0).action);
        assertEquals("http://shop/img/banner-coffee.png", one.get(0).pic);
        assertEquals("coffee", one.get(0).value);
        assertEquals(150, one.get(0).height);

        // Type 8 reads banner2; with no height in the value, the height is 0.
        List<PBObject.Banner> two = new PBObject(json("{'type':'8','value':" + banners("banner2", 2) + "}")).getBanners();
        assertEquals(2, two.size());
        assertEquals("B2", two.get(1).title);
        assertEquals(0, two.get(1).height);

        // Pairs of element type and banner count; each case stores its banners under the banner4
        // key.
        int[][] typeAndCount = {{4, 4}, {44, 4}, {6, 3}, {7, 3}, {66, 3}, {77, 3}};
        for (int[] tc : typeAndCount) {
            // the value may also come as a JSON string
            JSONObject element = new JSONObject().put("type", tc[0]).put("value", json(banners("banner4", tc[1])).toString());
            List<PBObject.Banner> list = new PBObject(element).getBanners();
            assertEquals("type " + tc[0], tc[1], list.size());
            // The last banner is banner(n), so for {6, 3} it has title B3, action 3, pic b3.png
            // and value v3.
            PBObject.Banner last = list.get(tc[1] - 1);
            assertEquals("B" + tc[1], last.title);
            assertEquals(tc[1], last.action);
            assertEquals("http://shop/b" + tc[1] + ".png", last.pic);
            assertEquals("v" + tc[1], last.value);
        }
    }

    @Test
    public void productListsGiveTheirFilter() throws Exception {
        // Type 1001 puts the value in cat_slug, leaves tag_slug empty, copies sort and takes count
        // from count_load, here 6.
        PBObject.ProductList byCat = new PBObject(json("{'type':'1001','title':'Fresh coffee','pic':'','value':'coffee',"
                + "'action':'2','sort':'orderby=date&order=DESC','order':'2','count_load':'6'}")).getProductList();
        ProductFilter filter = byCat.getProductFilter();
        assertEquals("Fresh coffee", byCat.title);
        assertEquals("coffee", filter.cat_slug);
        assertEquals("", filter.tag_slug);
        assertEquals("orderby=date&order=DESC", filter.sort);
        assertEquals(6, filter.count);

        // Type 1004 puts the value in tag_slug; with no count_load the count is 10, and pic comes
        // back as picture.
        PBObject.ProductList byTag = new PBObject(json("{'type':'1004','title':'Best sellers','pic':'http://shop/img/h.png',"
                + "'value':'bestseller','action':'33','sort':'orderby=price&order=ASC','order':'3'}")).getProductList();
        filter = byTag.getProductFilter();
        assertEquals("http://shop/img/h.png", byTag.picture);
        assertEquals("bestseller", filter.tag_slug);
        assertEquals("", filter.cat_slug);
        assertEquals(10, filter.count);

        // Type 1009 takes a JSON array of product ids, returned by get_pids as [13, 15], with no
        // category.
        filter = new PBObject(json("{'type':'1009','title':'Picked','pic':'','value':[13,15],'action':'3','sort':'',"
                + "'order':'4','count_load':'4'}")).getProductList().getProductFilter();
        assertEquals(Arrays.asList(13, 15), filter.get_pids());
        assertEquals("", filter.cat_slug);

        // Type 1003 gives an offer list: action 3600 becomes remianTime as a long, and the value
        // gives the product ids.
        PBObject.ProductListOffer offer = new PBObject(json("{'type':'1003','title':'Last chance','pic':'http://shop/img/o.png',"
                + "'value':[16,17],'action':'3600','sort':'','order':'5'}")).getProductListOffer();
        assertEquals("Last chance", offer.title);
        assertEquals("http://shop/img/o.png", offer.pic);
        assertEquals(3600L, offer.remianTime);
        assertEquals(Arrays.asList(16, 17), offer.getProductFilter().get_pids());
    }

    @Test
    public void postList() throws Exception {
        // The value stays a string in queryValue, "5" here.
        PBObject.PostList posts = new PBObject(json("{'type':'2001','title':'From the blog','pic':'','value':'5',"
                + "'action':'0','sort':'','order':'3'}")).getPostList();
        assertEquals("From the blog", posts.title);
        assertEquals("5", posts.queryValue);
    }

    @Test
    public void vendorLists() throws Exception {
        // Type 6001 keeps its type as the string "6001".
        PBObject.VendorList vendors = new PBObject(json("{'type':'6001','title':'Our vendors','pic':'http://shop/img/v.png',"
                + "'value':'','action':'0','sort':'','order':'5'}")).getVendorDokan();
        assertEquals("http://shop/img/v.png", vendors.pic);
        assertEquals("Our vendors", vendors.title);
        assertEquals("6001", vendors.type);
        // With no title or pic, type 6002 leaves both null rather than empty.
        vendors = new PBObject(json("{'type':6002,'value':''}")).getVendorDokan();
        assertNull(vendors.pic);
        assertNull(vendors.title);
    }

    @Test
    public void buttonLists() throws Exception {
        // Colours come back with a leading #, mode becomes cellType, and each item's val maps to
        // value and img to img.
        PBObject.ButtonList buttons = new PBObject(json("{'type':'4001','title':'Shortcuts','pic':'','value':{'btn_color':'6d4c41',"
                + "'text_color':'ffffff','mode':4001,'items':[{'title':'Accessories','val':'accessories','type':'category',"
                + "'img':'http://shop/img/btn-accessories.png'},{'title':'Recipes','val':'6','type':'post_cat','img':''}]},"
                + "'action':'0','sort':'','order':'4'}")).getButtonList();
        assertEquals("#6d4c41", buttons.colorBG);
        assertEquals("#ffffff", buttons.colorTxt);
        assertEquals(4001, buttons.cellType);
        assertEquals(2, buttons.lst_items.size());
        ObjPBEButton first = buttons.lst_items.get(0);
        assertEquals("Accessories", first.title);
        assertEquals("accessories", first.value);
        assertEquals("category", first.type);
        assertEquals("http://shop/img/btn-accessories.png", first.img);

        // value and items as JSON strings
        JSONArray items = new JSONArray().put(json("{'title':'Menu','val':'12','type':'post_id','img':''}").toString());
        String value = json("{'btn_color':'000000','text_color':'ffeb3b','mode':4003}").put("items", items).toString();
        // Type 4003 with its value as a JSON string gives the same fields: text colour #ffeb3b,
        // cell type 4003 and one item.
        buttons = new PBObject(new JSONObject().put("type", 4003).put("value", value)).getButtonList();
        assertEquals("#ffeb3b", buttons.colorTxt);
        assertEquals(4003, buttons.cellType);
        assertEquals(1, buttons.lst_items.size());
        assertEquals("Menu", buttons.lst_items.get(0).title);
        assertEquals("12", buttons.lst_items.get(0).value);
        assertEquals("post_id", buttons.lst_items.get(0).type);
    }
}
