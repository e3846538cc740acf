/*
 * Stores push notifications (title and message) in a local SQLite table and reads them back,
 * newest first. A caller builds the adapter with a Context and calls open() to get a writable
 * database. It then runs the insert, count, fetch or delete methods, and calls close() when done.
 * Every method except close uses mDb, so open() must come first. DatabaseHelper creates the table
 * on first use and, when the version is raised, drops and recreates it.
 */
package com.cymetia.android.Dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymetia.android.FCM.Model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationDbAdapter {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ROWID = "_id";
    private static final String TAG = "NotificationDbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private static final String DATABASE_NAME = "Notification";
    /**
     * The title and message columns are declared without a type, so SQLite stores whatever value
     * each insert supplies.
     */
    private static final String SQLITE_TABLE = "NotificationTable";
    private final Context mCtx;

    /**
     * Raising this number makes onUpgrade drop the table, so all stored notifications are lost.
     */
    private static final int DATABASE_VERSION = 1;

    //Setting up database creation statement
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_TABLE + " (" +
                    KEY_ROWID + " integer PRIMARY KEY autoincrement," +
                    KEY_TITLE + "," +
                    KEY_MESSAGE + "" +
                    ");";

    public NotificationDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Each call builds a new helper and replaces mDb. On first use getWritableDatabase creates the
     * database file and runs onCreate.
     */
    public NotificationDbAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database it opened; if open() was never called, mDbHelper
     * is null and nothing happens.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * CRUD operation of sqlite database
     */

    public long insertNotificationData(String Title, String Message) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TITLE, Title);
        initialValues.put(KEY_MESSAGE, Message);
        // Returns the new row id, or -1 if SQLite rejected the insert.
        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }

    public boolean deleteAllNotificatio() {

        int doneDelete = 0;
        // The row count is checked first, so an empty table returns false without running a
        // delete.
        long numRows =    DatabaseUtils.longForQuery(mDb,"SELECT COUNT(*) FROM " + SQLITE_TABLE, null);
        if(numRows>0)
            doneDelete = mDb.delete(SQLITE_TABLE, null , null);
        // True only when rows were removed; for example, three stored rows give doneDelete = 3 and
        // true.
        return doneDelete > 0;

    }

    public Cursor fetchAllNotification() {
        // newest notifications first
        String orderBy = "_id DESC";
        // The caller owns the returned cursor and must close it; it comes back already moved to
        // the first row when one exists.
        Cursor mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE,
                        KEY_MESSAGE},
                null, null, null, null, orderBy);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    public List<Notification> getAllNotification() {
        List<Notification> array_list = new ArrayList<>();

        Cursor res = mDb.rawQuery("select * from "+SQLITE_TABLE+"  ORDER by _id DESC;", null);
        res.moveToFirst();

        // On an empty table moveToFirst leaves the cursor past the end, so the loop runs zero
        // times and an empty list is returned.
        while(!res.isAfterLast()){
            Notification getterSetterForNotification = new Notification();
            // Columns are looked up by name, so the column order of select * does not matter.
            String Title = res.getString(res.getColumnIndex(KEY_TITLE));
            String Message = res.getString(res.getColumnIndex(KEY_MESSAGE));

            getterSetterForNotification.setTitle(Title);
            getterSetterForNotification.setMessage(Message);

            array_list.add(getterSetterForNotification);
               res.moveToNext();
        }
        // Only the cursor is closed here; the database stays open until close() is called.
        res.close();
        return array_list;
    }

    public long countAllNotification() {

        long numRows =    DatabaseUtils.longForQuery(mDb,"SELECT COUNT(*) FROM " + SQLITE_TABLE, null);

        return numRows;
    }


    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


            // Dropping before onCreate makes the upgrade start from an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);

        }
    }
}
