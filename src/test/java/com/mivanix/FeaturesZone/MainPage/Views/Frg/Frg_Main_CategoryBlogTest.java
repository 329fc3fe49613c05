package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blog category tab lists the shop's top post categories and opens the posts of one. */
@RunWith(RobolectricTestRunner.class)
public class Frg_Main_CategoryBlogTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestShop shop;

    @Before
    public void setUp() {
        shop = new TestShop(context);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void listsTopCategoriesAndOpensOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Frg_Main_CategoryBlog(host)).commitNow();
        ListView lv = host.findViewById(R.id.frg_main_categoryblog_lv);
        TestShop.waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        TextView second = lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView_cat_title);
        assertEquals("Recipes", second.getText().toString());

        lv.performItemClick(second, 1, 1);
        Intent posts = shadowOf(host).getNextStartedActivity();
        assertEquals(ActPostsList.class.getName(), posts.getComponent().getClassName());
        assertEquals("6", posts.getStringExtra("cat_id"));
        assertEquals("Recipes", posts.getStringExtra("title"));
    }
}
