/*
 * Holds a post as parsed from the shop. Title, picture and content are read through getters, while
 * id, categories, link and custom fields are public fields that ActViewPost reads directly.
 */
package com.mivanix.FeaturesZone.Wordpress.Objects;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ObjPost {

    public int post_id;
    private String post_author;
    private String post_date;
    private String post_content;
    private String post_title;
    private int comment_count;
    private String comment_status;
    private String post_pic;
    /**
     * ActViewPost loads the related posts from the first id in this list only; an empty list means
     * no related posts.
     */
    public List<Integer> intCats = new ArrayList<>();
    public String post_link;
    /**
     * ActViewPost treats the value "NO_CF" as having no custom fields; any other value goes
     * through Parse.getCFs.
     */
    public String post_cf;
    public JSONObject json;

    public ObjPost(int id, String author, String date, String content, String title, int commentCount, String commentStatus, String pic) {
        this.post_id = id;
        this.post_author = author;
        this.post_date = date;
        this.post_content = content;
        this.post_title = title;
        this.comment_count = commentCount;
        this.comment_status = commentStatus;
        this.post_pic = pic;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_pic() {
        return post_pic;
    }

    public String getPost_content() {
        return post_content;
    }

    /**
     * One custom field of a post, as a label and value pair.
     */
    public static class CF {
        public String label;
        public String value;

        public CF(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }
}
