/*
 * Feeds Parse the answers of TestShop, a local shop server, and checks the objects it builds:
 * products, one product, product categories, posts, a sent comment and the lines of a factor. Each
 * test asks the server for a route and hands the text straight to the matching Parse method, so
 * the asserted numbers are those of the server's fixed data. An empty result is checked wherever
 * the code has one: a page past the end, an unknown product id, and the text null.
 */
package com.mivanix.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ObjComment;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProductCategory;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.TestShop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Parse reads what the shop answers. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    private Context context;
    private TestShop shop;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shop = new TestShop(context);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void productsOfACategory() throws Exception {
        List<ObjProduct> products = Parse.getProduct(context, shop.get("/api/products?cat_slug=drinks&orderby=price&order=ASC"));
        assertEquals(3, products.size());
        assertEquals(16, products.get(0).getProductId());
        assertEquals("Arabica Coffee Beans 250g", products.get(2).getTitle());
        assertEquals("120000", products.get(2).getPrice());
        assertTrue(products.get(2).get_OnSale());
        // A page past the end parses to an empty list rather than an error.
        assertEquals(0, Parse.getProduct(context, shop.get("/api/products?cat_slug=drinks&page=9")).size());
    }

    @Test
    public void oneProduct() throws Exception {
        ObjProduct product = Parse.getProductOne(context, shop.get("/api/product?id=15"));
        assertEquals("Barista T-Shirt", product.getTitle());
        assertEquals(ObjProduct.Type_Varible, product.getType());
        // An unknown id gives null instead of an exception.
        assertNull(Parse.getProductOne(context, shop.get("/api/product?id=999")));
    }

    @Test
    public void categories() throws Exception {
        List<ObjProductCategory> cats = Parse.getCats(context, shop.get("/api/product_categories"));
        assertEquals(3, cats.size());
        assertEquals("coffee", cats.get(1).getSlug());
        assertEquals(1, cats.get(1).getParent());
        assertEquals(2, cats.get(1).getCount());
    }

    @Test
    public void postsOfACategory() throws Exception {
        List<ObjPost> posts = Parse.getPost(context, shop.get("/api/posts?cat=6&count=10&offset=0"));
        assertEquals(2, posts.size());
        assertEquals(104, posts.get(0).post_id);
        assertEquals("Cold brew at home", posts.get(1).getPost_title());
        // intCats holds the post's category ids as integers, so the requested cat 6 must be among
        // them.
        assertTrue(posts.get(1).intCats.contains(6));
    }

    @Test
    public void postsWithASpaceInTheirKey() throws Exception {
        // Inserting a space before the key leaves the JSON the same but changes the text, and both
        // getPost and getPost2 must still find their list.
        assertEquals(2, Parse.getPost(context, shop.get("/api/posts?cat=6&count=10&offset=0").replace("{\"posts\":", "{ \"posts\":")).size());
        assertEquals(104, Parse.getPost2(context, shop.get("/api/posts?id=104").replace("{\"post\":", "{ \"post\":")).get(0).post_id);
    }

    @Test
    public void sentCommentIsListed() throws Exception {
        // Uri.encode keeps the space and the JSON braces intact in the query, and parent 4 makes
        // the new comment a reply.
        String send = "/api/send_comment?product_id=13&author=Reza&email=reza%40example.com&content="
                + Uri.encode("Fine cup") + "&parent=4&user_id=-1&meta=" + Uri.encode("{\"rating\":5}");
        // SendComment returns 1 for the accepted comment.
        assertEquals(1, Parse.SendComment(shop.get(send)));
        List<ObjComment> comments = Parse.getCommentPost(shop.get("/api/comments?product_id=13"), 13);
        // The reply comes after the existing comment, and its rate of 5 comes from the rating key
        // in meta.
        assertEquals(2, comments.size());
        ObjComment reply = comments.get(1);
        assertEquals("Fine cup", reply.getComment_content());
        assertEquals(4, reply.getComment_parent());
        assertEquals(5f, reply.getRate(), 0);
    }

    @Test
    public void factor() throws Exception {
        List<ObjOrder_2Remove.Obj_Factor> factor = Parse.getFactor(
                "[{\"product_id\":15,\"quantity\":2,\"price\":350000,\"variation_id\":\"151\",\"name\":\"Barista T-Shirt\"}]");
        assertEquals(15, factor.get(0).get_Idproduct());
        assertEquals(2, factor.get(0).get_quantity());
        // The price arrives as a JSON number and is read as a double, while variation_id stays a
        // string.
        assertEquals(350000.0, factor.get(0).get_Price(), 0);
        assertEquals("151", factor.get(0).get_Variations());
        // The literal text null gives an empty list instead of an exception.
        assertEquals(0, Parse.getFactor("null").size());
    }
}
