/*
 * Holds one product category: id, name, slug, parent id, description, display mode, image and
 * product count.
 */
package com.mivanix.FeaturesZone.Product.Objects;

public class ObjProductCategory {

    private int id;
    private String name;
    private String slug;
    private int parent;
    /**
     * description and display have no getters and are kept only as set by the constructor.
     */
    private String description;
    private String display;
    private String image;
    private int count;

    /**
     * parent is the id of the parent category.
     */
    public ObjProductCategory(int id, String name, String slug, int parent, String description, String display, String image, int count) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.parent = parent;
        this.description = description;
        this.display = display;
        this.image = image;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getParent() {
        return parent;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }
}
