package com.mivanix.FeaturesZone.PageBuilder;

/* One picture of the slider: its title, picture, action (SliderActionManager codes; 0 = picture gallery) and value. */
public class Obj_Slider {

    private final String title;
    private final String pic;
    private final int action;
    private final String value;

    public Obj_Slider(String title, String pic, int action, String value) {
        this.title = title;
        this.pic = pic;
        this.action = action;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }
}
