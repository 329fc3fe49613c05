/*
 * Opens the app's SQLite file and creates the tables of Message_Dao and AccountHandler. Call
 * open() before getMessage_Dao or sbHandler: both wrap the db field, which stays null until then.
 */
package com.mivanix.AppSetting.DB.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivanix.AppSetting.DB.database.sb.AccountHandler;

// The app's SQLite database: the inbox messages and the "sb" key/value rows (saved addresses...).
public class DataBase extends SQLiteOpenHelper {

    private static final String DB_NAME = "app_database";
    /**
     * Raising this makes onUpgrade drop both tables and create them again, so all saved rows are
     * lost.
     */
    private static final int DB_VERSION = 1;
    private SQLiteDatabase db;

    public DataBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Message_Dao.CREATE_TABLE);
        db.execSQL(AccountHandler.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Message_Dao.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + AccountHandler.TABLE);
        onCreate(db);
    }

    public void open() {
        // The DAOs returned later all share this one connection.
        db = getWritableDatabase();
    }

    public Message_Dao getMessage_Dao() {
        return new Message_Dao(db);
    }

    public AccountHandler sbHandler() {
        return new AccountHandler(db);
    }
}
