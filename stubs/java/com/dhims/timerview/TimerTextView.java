/* Stand-in for the TimerView library (package com.dhims.timerview), which no registry here serves: only the members this app calls. */
package com.dhims.timerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView counting down to a wall-clock time: shows the time left as {@code HH:MM:SS}
 * ({@code D:HH:MM:SS} from one day up), once a second on the main looper, and stops at 00:00:00.
 * It ticks only while attached to a window.
 */
public class TimerTextView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private long endElapsed; // the end time on the SystemClock.elapsedRealtime() clock, which never jumps
    private boolean counting;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts (or restarts) the count-down to {@code endTimeMillis}, a System.currentTimeMillis() time. */
    public void setEndTime(long endTimeMillis) {
        endElapsed = SystemClock.elapsedRealtime() + (endTimeMillis - System.currentTimeMillis());
        counting = true;
        handler.removeCallbacks(tick);
        update();
    }

    private void update() {
        handler.removeCallbacks(tick);
        long left = Math.max(0L, endElapsed - SystemClock.elapsedRealtime());
        setText(format(left));
        if (left == 0L) {
            counting = false;
        } else if (isAttachedToWindow()) {
            // next tick when the shown second changes
            long delay = left % 1000L == 0L ? 1000L : left % 1000L;
            handler.postDelayed(tick, delay);
        }
    }

    private static String format(long millis) {
        long seconds = (millis + 999L) / 1000L; // 0.4 s left still shows 00:00:01
        long days = seconds / 86400L;
        long hours = seconds / 3600L % 24L;
        long minutes = seconds / 60L % 60L;
        long secs = seconds % 60L;
        if (days > 0) {
            return String.format(Locale.US, "%d:%02d:%02d:%02d", days, hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
