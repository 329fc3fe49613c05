/*
 * Opens the comments screen for product 13 and waits for its one existing comment. It submits the
 * write dialog empty, then with text, asking the test shop directly whether anything was stored.
 * After the review toast, it advances the main looper until the dialog closes and the list reloads
 * with the new comment.
 */
package com.mivanix.FeaturesZone.Product.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.TestShop;
import com.senfsaz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A product's comments; a new one is sent to the shop and listed after the reload. */
public class ActProductCommentsTest extends ProductScreenTest {

    @Test
    public void emptyCommentIsRefusedAndASentOneShowsAfterReload() {
        Intent intent = new Intent(context, ActProductComments.class).putExtra("ext-post-id", 13)
                .putExtra("ext-post-title", "Espresso Cup").putExtra("ext-post-image", "");
        ActProductComments screen = Robolectric.buildActivity(ActProductComments.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.act_product_comments_list);
        // Product 13 starts with exactly one comment in the shop.
        TestShop.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertTrue(allText(list).contains("Nice thick cup."));

        screen.findViewById(R.id.act_product_comments_write).performClick();
        DlgSendProductComment dialog = (DlgSendProductComment) ShadowDialog.getLatestDialog();
        // An empty submit only shows the required-field toast; the shop query below confirms
        // nothing was sent.
        dialog.findViewById(R.id.button_submit).performClick();
        assertEquals(context.getString(R.string.msg_required), ShadowToast.getTextOfLatestToast());
        assertFalse(shop.get("/api/comments?product_id=13").contains("Lovely"));

        ((EditText) dialog.findViewById(R.id.editText_content)).setText("Lovely glaze");
        dialog.findViewById(R.id.button_submit).performClick();
        // Sending is asynchronous; the review toast marks the shop's reply.
        TestShop.waitFor(() -> context.getString(R.string.comment_published_after_review).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop.get("/api/comments?product_id=13").contains("Lovely glaze"));
        // The dialog is expected to close only after main-thread work queued up to a second later
        // has run, so the looper is advanced that far before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        // The list reloads from the shop and now holds the old comment and the new one.
        TestShop.waitFor(() -> list.getChildCount() == 2);
        assertTrue(allText(list).contains("Lovely glaze"));
    }
}
