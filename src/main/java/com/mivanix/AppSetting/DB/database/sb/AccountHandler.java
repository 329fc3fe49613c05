package com.mivanix.AppSetting.DB.database.sb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

// The "sb" table: values of the account (saved addresses...) filed under a category and a key.
public class AccountHandler {

    // category of the rows that belong to the signed-in account; LoginManager clears it at logout
    public static String cat = "user-address";

    public static final String TABLE = "sb";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cat TEXT, key TEXT, value TEXT)";
    private final SQLiteDatabase db;

    public AccountHandler(SQLiteDatabase db) {
        this.db = db;
    }

    // true when rows of this category exist
    public boolean get_cat(String cat) {
        Cursor c = db.query(TABLE, new String[]{"id"}, "cat = ?", new String[]{cat}, null, null, null);
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    // deletes the rows filed under this category key
    public void Delete_from_key(String key) {
        db.delete(TABLE, "cat = ?", new String[]{key});
    }

    public void Delete(int id) {
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public void UpdateWithId(ObjSB sb) {
        ContentValues values = new ContentValues();
        values.put("cat", sb.getCat());
        values.put("value", sb.getValue());
        db.update(TABLE, values, "id = ?", new String[]{String.valueOf(sb.getId())});
    }

    // the rows of this category, oldest first
    public List<ObjSB> GetWithCat(String cat) {
        List<ObjSB> rows = new ArrayList<>();
        Cursor c = db.query(TABLE, new String[]{"id", "cat", "key", "value"}, "cat = ?", new String[]{cat}, null, null, "id");
        while (c.moveToNext()) {
            ObjSB sb = new ObjSB();
            sb.setId(c.getInt(0));
            sb.setCat(c.getString(1));
            sb.setKey(c.getString(2));
            sb.setValue(c.getString(3));
            rows.add(sb);
        }
        c.close();
        return rows;
    }

    // 1 = saved
    public int Insert(ObjSB sb) {
        ContentValues values = new ContentValues();
        values.put("cat", sb.getCat());
        values.put("key", sb.getKey());
        values.put("value", sb.getValue());
        return db.insert(TABLE, null, values) == -1 ? 0 : 1;
    }
}
