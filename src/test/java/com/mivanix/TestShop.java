package com.mivanix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

import shop.ShopServer;

/** Runs the shop stand-in on this machine and points the app at it through Pref subdomain_url, as a run does. */
public class TestShop {

    public final ShopServer server = new ShopServer();
    private final Context context;

    public TestShop(Context context) {
        this.context = context;
        // The address that server.start() returns is stored here, so it is set before any fetch
        // can run.
        new Pref(context).SetValue(Pref.Pref_SubDomain_Url, server.start());
    }

    public String url(String path) {
        return LinkMaker.GetUrlBase(context) + path;
    }

    /** The answer of the app's FetchData for a GET of path (or a POST with params), or the exception it reported. */
    public Object fetch(String path, ArrayList<NameValuePair> params, boolean saveCoc) {
        // A one-element array because the anonymous callback cannot assign a local variable, only
        // write into this final array.
        final Object[] result = new Object[1];
        FetchData data = new FetchData(context);
        data.saveCoc = saveCoc;
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String body) {
                result[0] = body;
            }

            @Override
            public void onError(Exception e) {
                result[0] = e;
            }
        });
        if (params == null)
            data.excute(url(path));
        else
            data.excute(url(path), params);
        // A null body counts as no answer. The wait then runs the full 10 s, and fetch returns
        // null.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    public String get(String path) {
        // If FetchData reported an exception, this cast throws ClassCastException.
        return (String) fetch(path, null, false);
    }

    /** Lets the main looper run until the condition holds (10 s at most). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        // When time runs out, waitFor just returns without failing, so the caller finds the
        // condition still false.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                // Under Robolectric, callbacks posted to the main looper run only when it is
                // idled. The sleep gives background threads time to work.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition or an interrupted sleep fails the test.
            throw new AssertionError(e);
        }
    }

    /** The texts of the view and of all the TextViews under it, one a line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The Activity that act started last, which must be screen. */
    public static Intent next(Activity act, Class<?> screen) {
        // This takes the Intent off Robolectric's queue, so another call sees a different one. If
        // none was started, intent is null and the next line throws NullPointerException.
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger's tap on the middle of the list's row at that position (for touch listeners such as RecyclerItemClickListener). */
    public static void tap(RecyclerView rec, int position) {
        // Idling first lets pending layout run. findViewByPosition gives null for a row that is
        // not laid out, and then row.getLeft() throws.
        shadowOf(Looper.getMainLooper()).idle();
        View row = rec.getLayoutManager().findViewByPosition(position);
        // The row's coordinates are relative to the list. For example, left 0, width 360, top 100
        // and height 50 give (180, 125).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rec.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts at the same point 10 ms later, well under the long-press timeout, so it
        // reads as a tap.
        rec.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    public void stop() {
        server.stop();
    }
}
