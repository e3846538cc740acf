/*
 * Stores received notifications in a local SQLite table and reads or clears them. Each
 * notification is a row of title, message and time text with an autoincrement id, and reads return
 * them newest first by that id. Each method opens the database through SQLiteOpenHelper and closes
 * it in a finally block, so no connection is held between calls. Errors are logged, and the read
 * returns null on failure, which is distinct from an empty list.
 */
package com.cymetia.android.FCM.SQLiteHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymetia.android.Constant.Methods;
import com.cymetia.android.FCM.Model.Notification;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Used as the database file name.
     */
    private static final String DB_Name = "NotificationTable";
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "notification";
    private static final String TITLE = "title", MESSAGE = "message", TIME = "time";
    private static final String _ID = "itemID";
    String TAG = "SQLiteHelper logs  --> ";

    public SQLiteHelper(Context context) {
        super(context, DB_Name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //Create table
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " integer PRIMARY KEY autoincrement , "
                + TITLE + " TEXT not null , " + MESSAGE + " TEXT not null , " + TIME + " TEXT not null" + " )";
        // IF NOT EXISTS keeps a rerun from failing when the table is already there.
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    //Used for upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Raising VERSION drops every stored notification before the empty table is recreated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    //Adding a notification into SQLite Data
    public void addNewNotification(String title, String message, String time) {
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a null
        // argument that breaks a not-null column is dropped without reaching this catch.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            ContentValues newNotification = new ContentValues();
            newNotification.put(TITLE, title);
            newNotification.put(MESSAGE, message);
            newNotification.put(TIME, time);

            sqLiteDatabase.insert(TABLE_NAME, null, newNotification);

        } catch (Exception e) {
            logs(TAG, "addNewNotification --" + e.getMessage());
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * On an empty table, moveToFirst leaves the cursor after the last row, so the loop is skipped
     * and an empty list is returned. Columns are looked up by name, not position.
     */
    public List<Notification> getAllNotification() {
        List<Notification> allNotification = new ArrayList<Notification>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + _ID + " DESC ; ", null);
            res.moveToFirst();
            while (!res.isAfterLast()) {
                Notification nt = new Notification();
                nt.setId(res.getString(res.getColumnIndex(_ID)));
                nt.setTitle(res.getString(res.getColumnIndex(TITLE)));
                nt.setMessage(res.getString(res.getColumnIndex(MESSAGE)));
                nt.setTime(res.getString(res.getColumnIndex(TIME)));
                allNotification.add(nt);
                res.moveToNext();
            }
        } catch (Exception e) {
            // null tells callers the read failed; the finally block still closes the cursor and
            // the database.
            return null;
        } finally {
            if (res != null) res.close();
            db.close();
        }

        return allNotification;
    }

    /**
     * The count first skips the delete on an empty table; true is returned either way, and false
     * only when an exception is caught.
     */
    public boolean deleteAllNotification() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            long count = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + TABLE_NAME, null);
            if (count > 0) {
                db.delete(TABLE_NAME, null, null);
            }
            return true;
        } catch (Exception e) {
            logs("Delete all notif : ", e.getMessage());
        } finally {
            db.close();
        }
        return false;
    }

    /**
     * The one-argument logging methods use TAG as the title; the two-argument methods pass a
     * caller-chosen title to the shared Methods helpers.
     */
    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    public void logs(String title, String msg) {
        Methods.logs(title, msg);
    }

    public void loge(String title, String msg) {
        Methods.loge(title, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }
}
