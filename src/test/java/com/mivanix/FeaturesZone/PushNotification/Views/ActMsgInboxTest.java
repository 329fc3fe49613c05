/*
 * Feeds the app notifications through PushPole.deliver and PushPole.open, each built from a JSON
 * object by the push helper. Delivered notifications land in the message database and the inbox
 * list, newest first. Opening a row starts its target screen by action code and marks it read,
 * which the unread helper checks by counting in the database directly. Long press and delete
 * remove a row from both list and database. Other tests cover the unread badge after a pause and
 * resume, and a text message shown whole in its web view.
 */
package com.mivanix.FeaturesZone.PushNotification.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mivanix.TestShop.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.mivanix.FeaturesZone.Wordpress.Views.ActViewPost;
import com.pushpole.sdk.NotificationData;
import com.pushpole.sdk.PushPole;
import com.senfsaz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Push notifications the PushPole stand-in hands the app are kept in the inbox and open their targets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActMsgInboxTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a notification from a JSON object whose action code picks what opening it does and
     * whose value is that action's argument.
     */
    private static NotificationData push(String action, String value, String title, long time) throws Exception {
        return new NotificationData(new JSONObject().put("action", action).put("value", value).put("title", title)
                .put("time", time));
    }

    /**
     * Opens the database, counts unread messages and closes it again, so each check reads what is
     * stored.
     */
    private int unread() {
        DataBase dataBase = new DataBase(app);
        dataBase.open();
        int count = dataBase.getMessage_Dao().count_no_read_msg();
        dataBase.close();
        return count;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at the test's 360 by 640 size makes the list create view
        // holders; without it the position lookup finds none.
        list.measure(0, 0);
        list.layout(0, 0, 360, 640);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    @Test
    public void receivedNotificationsAreListedOpenedAndDeleted() throws Exception {
        // newest first: the text message, the empty post category, the post category, the product
        PushPole.deliver(push("4", "15", "Fresh beans", 1000L));
        // Action 5 with value 6 is a posts category; the next one has an empty value.
        PushPole.deliver(push("5", "6", "Recipes", 2000L));
        PushPole.deliver(push("5", "", "All posts", 3000L));
        PushPole.deliver(push("2", "<b>Closed on Friday</b>", "Notice", 4000L));
        ActMsgInbox inbox = Robolectric.buildActivity(ActMsgInbox.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.rv_msg);
        // All four are listed, and the badge shows four unread.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("4", ((TextView) inbox.findViewById(R.id.bar_txt_countbuy)).getText().toString());
        // Row 0 is the newest, at time 4000.
        assertEquals("Notice", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        // Row 3 is the oldest, the product push: action 4 opens the product by the value as its
        // id, with ext_call 1. Opening it marks it read, so three remain unread.
        row(list, 3).performClick();
        Intent product = next(inbox, ActViewProduct.class);
        assertEquals("15", product.getStringExtra("ext_id"));
        assertEquals(1, product.getIntExtra("ext_call", 0));
        assertEquals(3, unread());

        row(list, 2).performClick();
        // The category value is passed on as the posts list's cat_id.
        assertEquals("6", next(inbox, ActPostsList.class).getStringExtra("cat_id"));
        row(list, 1).performClick();
        Intent all = next(inbox, ActPostsList.class);
        // An empty category value becomes cat_id "0", with the push title as the list's title.
        assertEquals("0", all.getStringExtra("cat_id"));
        assertEquals("All posts", all.getStringExtra("title"));

        row(list, 0).performClick();
        Intent text = next(inbox, ActViewMsg.class);
        assertEquals("<b>Closed on Friday</b>", text.getStringExtra("content"));
        // After all four rows are opened, none stays unread.
        assertEquals(0, unread());
        ActViewMsg message = Robolectric.buildActivity(ActViewMsg.class, text).setup().get();
        assertEquals("Notice", ((TextView) message.findViewById(R.id.title)).getText().toString());

        // A long press shows the row's delete button.
        row(list, 0).performLongClick();
        row(list, 0).findViewById(R.id.delete).performClick();
        // Idling runs the deletion's posted work before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        DataBase dataBase = new DataBase(app);
        dataBase.open();
        // The deletion also removes the message from the database, leaving three.
        assertEquals(3, dataBase.getMessage_Dao().all().size());
        dataBase.close();
    }

    @Test
    public void clickedNotificationOpensItsTarget() throws Exception {
        // open acts as a tap on the notification itself; with no activity running, the start is
        // recorded on the application.
        PushPole.open(push("4", "15", "Fresh beans", 1000L));
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ActViewProduct.class.getName(), product.getComponent().getClassName());
        assertEquals("15", product.getStringExtra("ext_id"));

        // Action 6 opens a single post and passes its value as an int id.
        PushPole.open(push("6", "3", "Brewing guide", 1000L));
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(ActViewPost.class.getName(), post.getComponent().getClassName());
        assertEquals(3, post.getIntExtra("id", 0));
    }

    @Test
    public void unreadCountShowsWhenAMessageComesWhileTheInboxIsAway() throws Exception {
        ActivityController<ActMsgInbox> controller = Robolectric.buildActivity(ActMsgInbox.class).setup();
        TextView badge = controller.get().findViewById(R.id.bar_txt_countbuy);
        assertEquals(View.GONE, badge.getVisibility());
        // The message arrives while the inbox is paused; resuming must refresh the badge from
        // hidden to one.
        controller.pause();
        PushPole.deliver(push("2", "Open till ten", "Notice", 1000L));
        controller.resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void textMessageIsShownWhole() {
        ActViewMsg message = Robolectric.buildActivity(ActViewMsg.class, new Intent(app, ActViewMsg.class)
                .putExtra("title", "Sale").putExtra("content", "50% off #1 beans")).setup().get();
        // Text with % and # must reach the web view's data unchanged.
        String shown = shadowOf((WebView) message.findViewById(R.id.WebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("50% off #1 beans"));
    }
}
