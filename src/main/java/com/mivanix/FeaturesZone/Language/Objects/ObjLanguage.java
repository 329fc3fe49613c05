/*
 * A language code with its flag drawable and calendar type; LangSetting builds the list of these.
 */
package com.mivanix.FeaturesZone.Language.Objects;

public class ObjLanguage {

    /**
     * The calendar kind a language's dates use.
     */
    public enum CalendarType {GREGORIAN, SOLAR, LUNAR}

    public String lang;
    private int img_lang;
    private CalendarType calendarType;

    public ObjLanguage(String lang, int img_lang, CalendarType calendarType) {
        this.lang = lang;
        this.img_lang = img_lang;
        this.calendarType = calendarType;
    }

    public int getImg_lang() {
        return img_lang;
    }

    public CalendarType getCalendarType() {
        return calendarType;
    }
}
