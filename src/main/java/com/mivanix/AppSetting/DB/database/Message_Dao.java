/*
 * Stores push-notification inbox messages in one SQLite table and converts rows to ObjMessage
 * objects and back. The owner of the SQLiteDatabase passes it to the package-private constructor
 * and is expected to run CREATE_TABLE. Every read and write goes through that one handle. Insert
 * and Update both build their columns with values(), so they write the same six columns and never
 * the id, which SQLite assigns on insert.
 */
package com.mivanix.AppSetting.DB.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;

import java.util.ArrayList;

// The inbox messages table.
public class Message_Dao {

    static final String TABLE = "message";
    /**
     * seen defaults to 0, which is the value count_no_read_msg counts as unread; receive_time is
     * an INTEGER column, filled from a long.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
            + "content TEXT, type TEXT, meta_data TEXT, receive_time INTEGER, seen INTEGER DEFAULT 0)";
    private final SQLiteDatabase db;

    Message_Dao(SQLiteDatabase db) {
        this.db = db;
    }

    // newest first
    public ArrayList<ObjMessage> all() {
        ArrayList<ObjMessage> list = new ArrayList<>();
        // Each column is looked up by name inside the loop, so the table's column order does not
        // matter here.
        Cursor c = db.query(TABLE, null, null, null, null, null, "receive_time DESC");
        while (c.moveToNext()) {
            list.add(new ObjMessage(c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("content")),
                    c.getString(c.getColumnIndex("type")),
                    c.getString(c.getColumnIndex("meta_data")),
                    c.getLong(c.getColumnIndex("receive_time")),
                    c.getInt(c.getColumnIndex("seen"))));
        }
        c.close();
        return list;
    }

    public int count_no_read_msg() {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE seen = 0", null);
        // COUNT(*) gives one row even on an empty table; the fallback to 0 covers a cursor with no
        // first row.
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    public void Insert(ObjMessage msg) {
        db.insert(TABLE, null, values(msg));
    }

    public void Update(ObjMessage msg) {
        // The row is matched on msg.getId(); an id with no row changes nothing and adds nothing.
        db.update(TABLE, values(msg), "id = ?", new String[]{String.valueOf(msg.getId())});
    }

    public void Delete(int id) {
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Builds the column values shared by Insert and Update; seen is taken from the message, so an
     * Update can rewrite the read flag along with the text.
     */
    private static ContentValues values(ObjMessage msg) {
        ContentValues values = new ContentValues();
        values.put("title", msg.getTitle());
        values.put("content", msg.getContent());
        values.put("type", msg.getType());
        values.put("meta_data", msg.getMeta_data());
        values.put("receive_time", msg.getReceive_time());
        values.put("seen", msg.getSeen());
        return values;
    }
}
