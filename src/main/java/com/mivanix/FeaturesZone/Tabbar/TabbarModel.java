/*
 * Holds one unchangeable tab: the type that identifies it, the action and value it carries, its
 * title and an icon code. The four constants are the types MainTabbar makes sure are present.
 */
package com.mivanix.FeaturesZone.Tabbar;

public class TabbarModel {
    public static final String Action_HOME = "home";
    public static final String Action_CATEGORY = "category";
    public static final String Action_SERACH = "search";
    public static final String Action_PROFILE = "profile";

    /**
     * MainTabbar compares this against the constants to decide whether a default tab is needed.
     */
    private final String type;
    private final String action;
    private final String value;
    private final String title;
    private final String icon;

    public TabbarModel(String type, String action, String value, String title, String icon) {
        this.type = type;
        this.action = action;
        this.value = value;
        this.title = title;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
