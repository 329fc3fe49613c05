/*
 * Checks HamiCalendar's Shamsi date strings with Tehran as the default zone, and its "ago" text
 * with the default zone shifted. Each test may change the JVM default TimeZone, and restore puts
 * back the one saved when the test instance was made.
 */
package com.mivanix.Helper.Calender;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HamiCalendarTest {

    /**
     * JUnit builds a new instance for each test, so this holds the zone in force before that test.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void shamsiDateOfNowruz() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        Date nowruz = new GregorianCalendar(2024, Calendar.MARCH, 20, 12, 0).getTime();
        assertEquals("1403/01/01", HamiCalendar.getCurrentShamsidateFull(nowruz));
        // 86400000 ms is one day earlier, expected as the last day of the previous Shamsi year in
        // the half format.
        assertEquals("1402/12/29", HamiCalendar.getCurrentShamsidateHalf(new Date(nowruz.getTime() - 86400000L)));
    }

    @Test
    public void agoTextMorningAndAfternoon() {
        Context context = RuntimeEnvironment.getApplication();
        // Each call returns the half it checked, or -1 when no tried time fell in that half.
        assertEquals(Calendar.AM, agoText(Calendar.AM, context));
        assertEquals(Calendar.PM, agoText(Calendar.PM, context));
        // A time of now is expected to read "moments ago".
        assertEquals("moments ago", HamiCalendar.getBeforeDate(new Date(), context));
    }

    /** Checks the "ago" text of the latest time h hours 30 minutes back that is in the given half of the day
     *  (as the code reads it, in US/Central), with the device clock at 9 o'clock then; returns that half. */
    private static int agoText(int amPm, Context context) {
        long now = System.currentTimeMillis();
        Calendar central = Calendar.getInstance(TimeZone.getTimeZone("US/Central"));
        for (int h = 1; h <= 13; h++) {
            // then lies h hours and 30 minutes before now.
            Date then = new Date(now - (h * 60 + 30) * 60000L);
            central.setTime(then);
            if (central.get(Calendar.AM_PM) != amPm)
                continue;
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.setTime(then);
            // (33 − UTC hour) mod 24 sets the offset so local time is 9 o'clock: UTC hour 5 gives
            // GMT+04:00, hour 23 gives GMT+10:00.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT+%02d:00", (33 - utc.get(Calendar.HOUR_OF_DAY)) % 24)));
            // The extra 30 minutes are expected to be dropped from the text.
            assertEquals(h + " hours ago", HamiCalendar.getBeforeDate(then, context));
            return amPm;
        }
        return -1;
    }
}
