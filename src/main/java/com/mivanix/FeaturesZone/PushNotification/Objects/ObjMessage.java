/*
 * Holds one inbox message. The constructor takes every stored column; afterwards only seen and
 * is_click can be changed, through their setters. getLongDate formats receive_time through
 * ObjOrder_2Remove.getLongDate.
 */
package com.mivanix.FeaturesZone.PushNotification.Objects;

import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;

// A message of the inbox (a received push), one row of the message table.
public class ObjMessage {

    private int id;
    private String title;
    private String content;
    private String type;
    private String meta_data;
    private long receive_time;
    /**
     * Kept as the int the constructor received, not as a boolean.
     */
    private int seen;
    /**
     * Not a constructor argument, so every new message starts with false until setIs_click is
     * called.
     */
    private boolean is_click;

    public ObjMessage(int id, String title, String content, String type, String meta_data, long receive_time, int seen) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
        this.meta_data = meta_data;
        this.receive_time = receive_time;
        this.seen = seen;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getMeta_data() {
        return meta_data;
    }

    public long getReceive_time() {
        return receive_time;
    }

    /**
     * receive_time is passed on exactly as stored, with no conversion here.
     */
    public String getLongDate() {
        return ObjOrder_2Remove.getLongDate(receive_time);
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public boolean isIs_click() {
        return is_click;
    }

    public void setIs_click(boolean is_click) {
        this.is_click = is_click;
    }
}
