/*
 * Keeps the list of states in its own SQLite database, named "states", built once from a JSON
 * array in the app's raw resources. onCreate runs the first time the database is opened: it
 * creates the table and inserts each entry's id and name. open() must be called before GetState or
 * GetState2, because both read through the db field it sets. GetState2 returns State objects in
 * insertion order, and GetState maps them to their names.
 */
package com.mivanix.AppSetting.DB.database_states;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivanix.AppSetting.DB.State;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

// The states table (id, name), filled from the states file shipped with the app (res/raw/states.json).
public class SQLsource_State extends SQLiteOpenHelper {

    private final Context context;
    private SQLiteDatabase db;

    public SQLsource_State(Context context) {
        super(context, "states", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE state (id TEXT PRIMARY KEY, name TEXT)");
        // The "\\A" delimiter matches only the start of input, so the Scanner returns the whole
        // stream as one token and s.next() is the full file text.
        try (InputStream in = context.getResources().openRawResource(R.raw.states);
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray states = new JSONArray(s.next());
            for (int i = 0; i < states.length(); i++) {
                ContentValues v = new ContentValues();
                v.put("id", states.getJSONObject(i).getString("id"));
                v.put("name", states.getJSONObject(i).getString("name"));
                // id is the primary key, so SQLiteDatabase.insert returns -1 for an entry with a
                // duplicate id and the loop goes on with the next entry.
                db.insert("state", null, v);
            }
        } catch (IOException | JSONException e) {
            // A read or parse error is only printed. The table then keeps whatever rows were
            // inserted before the error, possibly none, and onCreate does not run again for this
            // database version.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getReadableDatabase();
    }

    // the names of the states the SQL condition where takes ("" = all)
    public List<String> GetState(String where) {
        List<String> names = new ArrayList<>();
        for (State s : GetState2(where))
            names.add(s.Get_Name());
        return names;
    }

    public List<State> GetState2(String where) {
        List<State> list = new ArrayList<>();
        // An empty where string becomes null, which returns every row; ordering by rowid returns
        // rows in the order they were inserted, which is the JSON file's order.
        Cursor c = db.query("state", new String[]{"id", "name"}, where.isEmpty() ? null : where, null, null, null, "rowid");
        while (c.moveToNext())
            list.add(new State(c.getString(0), c.getString(1)));
        c.close();
        return list;
    }
}
