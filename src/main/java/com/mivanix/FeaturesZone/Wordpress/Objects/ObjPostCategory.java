package com.mivanix.FeaturesZone.Wordpress.Objects;

public class ObjPostCategory {

    private int term_id;
    private String name;
    private int parent;
    private int count;
    private String description;

    public ObjPostCategory(int termId, String name, int parent, int count, String description) {
        this.term_id = termId;
        this.name = name;
        this.parent = parent;
        this.count = count;
        this.description = description;
    }

    public String getName() {
        return name;
    }
}
