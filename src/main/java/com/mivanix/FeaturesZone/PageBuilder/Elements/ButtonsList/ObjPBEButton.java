package com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList;

/* One button of a buttons list: title, value, type (link, category, post_id, ...) and picture. */
public class ObjPBEButton {

    public String title;
    public String value;
    public String type;
    public String img;

    public ObjPBEButton() {
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
