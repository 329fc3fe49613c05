/*
 * Holds one product comment: ids, author, date, text, parent id and rating, plus a public email
 * and reply text.
 */
package com.mivanix.FeaturesZone.Product.Objects;

public class ObjComment {

    private int comment_id;
    private int comment_post_id;
    private String comment_author;
    private String comment_date;
    private String comment_content;
    /**
     * The id of the comment this one answers.
     */
    private int comment_parent;
    private float rate;
    public String email;
    /**
     * Defaults to an empty string, so a comment with no reply still has non-null text.
     */
    public String replay = "";

    /**
     * The parameter order differs from the field order: email comes before parent, and rating is
     * last.
     */
    public ObjComment(int id, int postId, String author, String date, String content, String email, int parent, float rating) {
        this.comment_id = id;
        this.comment_post_id = postId;
        this.comment_author = author;
        this.comment_date = date;
        this.comment_content = content;
        this.email = email;
        this.comment_parent = parent;
        this.rate = rating;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getComment_post_id() {
        return comment_post_id;
    }

    public String getComment_author() {
        return comment_author;
    }

    public String getComment_date() {
        return comment_date;
    }

    public String getComment_content() {
        return comment_content;
    }

    public int getComment_parent() {
        return comment_parent;
    }

    public float getRate() {
        return rate;
    }
}
