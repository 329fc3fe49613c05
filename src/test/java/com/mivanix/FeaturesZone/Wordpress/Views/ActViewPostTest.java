package com.mivanix.FeaturesZone.Wordpress.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.PictureGallery.Views.Act_ZoomImage;
import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post opened by id: its title, picture, content, custom fields, share and the other posts of its category. */
@RunWith(RobolectricTestRunner.class)
public class ActViewPostTest {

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

    private static Intent next(ActViewPost act, Class<?> screen) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void postShowsItsPartsAndOpensZoomShareAndOthers() {
        new ActionManager(context).goPostPageWithID(101);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActViewPost act = Robolectric.buildActivity(ActViewPost.class, intent).setup().get();
        TextView title = act.findViewById(R.id.act_view_post_txt_title);
        RecyclerView cf = act.findViewById(R.id.act_view_post_rcv_cf);
        RecyclerView related = act.findViewById(R.id.act_view_post_rcv_related);
        TestShop.waitFor(() -> related.getChildCount() == 1 && cf.getChildCount() == 1);

        assertEquals("Our new roastery is open", title.getText().toString());
        String html = shadowOf((WebView) act.findViewById(R.id.act_view_post_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>We moved to a bigger roastery.</p>") && html.contains("font-family:AppFont"));
        assertEquals("Reading time :\n2 min", ((TextView) cf.getChildAt(0).findViewById(R.id.list_cf_txt_label)).getText().toString());

        act.findViewById(R.id.act_view_post_img).performClick();
        Intent zoom = next(act, Act_ZoomImage.class);
        assertEquals(shop.url("/img/post-101.png"), zoom.getStringExtra("url"));
        Robolectric.buildActivity(Act_ZoomImage.class, zoom).setup();

        act.findViewById(R.id.act_view_post_txt_share).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Our new roastery is open\n" + shop.url("/?p=101"), share.getStringExtra(Intent.EXTRA_TEXT));

        related.getChildAt(0).findViewById(R.id.background_list_post_one).performClick();
        assertEquals(102, next(act, ActViewPost.class).getIntExtra("id", 0));
    }
}
