/*
 * Holds a post category with its parent id, so a category tree can be walked one level at a time.
 */
package com.mivanix.FeaturesZone.Wordpress.Objects;

import java.util.ArrayList;
import java.util.List;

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

    public int getTerm_id() {
        return term_id;
    }

    // the categories of all whose parent is parentId (0: the top ones)
    public static List<ObjPostCategory> getChildren(List<ObjPostCategory> all, int parentId) {
        List<ObjPostCategory> result = new ArrayList<>();
        // Matches direct children only and keeps the order of all. For example, parents [0,5,0]
        // with parentId 0 return the first and third entries.
        for (ObjPostCategory c : all)
            if (c.parent == parentId)
                result.add(c);
        return result;
    }
}
