/*
 * Checks that the exit screen sends typed feedback to a local TestShop server and then closes, and
 * that a send with the text empty does nothing. The server is bound to the activity and is stopped
 * in finally, so it is stopped whether the test passes or fails. Waits poll the server's list of
 * received feedback and advance the paused main looper.
 */
package com.mivanix.FeaturesZone.Splash.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The exit screen asks for feedback in the app (a direct build) and sends it to the shop. */
@RunWith(RobolectricTestRunner.class)
public class ActExitAppTest {

    @Test
    public void feedbackIsSentOnlyWithContent() {
        ActExitApp activity = Robolectric.buildActivity(ActExitApp.class).setup().get();
        TestShop shop = new TestShop(activity);
        try {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_send_direct).getVisibility());
            View send = activity.findViewById(R.id.send);
            send.performClick();
            // Running a second of queued and delayed work makes the empty-list check mean
            // something, not just come too early.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shop.server.feedbacks().isEmpty());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(R.id.edt_idea)).setText("Nice shop");
            send.performClick();
            // The send answers over the network, so the test polls until the server holds a
            // record.
            TestShop.waitFor(() -> !shop.server.feedbacks().isEmpty());
            assertEquals("Nice shop", shop.server.feedbacks().get(0).getString("text"));
            // The close happens through the main looper after the reply, so each poll advances it
            // 100 ms before checking.
            TestShop.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return activity.isFinishing();
            });
            assertTrue(activity.isFinishing());
        } catch (Exception e) {
            // Turns checked JSON exceptions into a test failure, so the method needs no throws
            // clause.
            throw new AssertionError(e);
        } finally {
            shop.stop();
        }
    }
}
