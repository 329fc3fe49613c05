/*
 * Wraps an epoch time in milliseconds and formats it as a full Shamsi date via HamiCalendar.
 */
package com.mivanix.Helper.Calender;

import java.util.Date;

public class HamiDate {

    private final long millis;

    public HamiDate(long millis) {
        this.millis = millis;
    }

    public String getShamsiDate() {
        return HamiCalendar.getCurrentShamsidateFull(new Date(millis));
    }
}
