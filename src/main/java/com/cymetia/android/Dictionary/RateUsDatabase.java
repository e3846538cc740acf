/*
 * SQLite helper for a single table of app-open counts, one row per insert. addNewCountToRateUs
 * inserts a row holding the given number, and lastDataFromDatbase reads back the newest row. Each
 * method opens the database itself and closes it before returning, so no connection is held
 * between calls.
 */
package com.cymetia.android.Dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RateUsDatabase  extends SQLiteOpenHelper {

    static String tableNameRateUs = "RateUs";
    static String Db_Name = "dictionaryLocalDatabaseRateUs";
    static int Version = 1;

    private static final String Id = "id";
    private static final String noOfTimeAppOpenColoum = "noOfTimeAppOpen";

    public RateUsDatabase(Context context) {
        super(context, Db_Name, null, Version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String createHistoryTable = "CREATE TABLE IF NOT EXISTS "+tableNameRateUs+ "(id INTEGER PRIMARY KEY NOT NULL , "+noOfTimeAppOpenColoum+" INTEGER  )";
        db.execSQL(createHistoryTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising Version drops the table, discarding stored rows, then recreates it.
        db.execSQL("DROP TABLE IF EXISTS " + tableNameRateUs);
        onCreate(db);
    }


    void addNewCountToRateUs(int newWord){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(noOfTimeAppOpenColoum, newWord); // open count
        // Inserting Row
        db.insert(tableNameRateUs, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection

    }

    int  lastDataFromDatbase() {
        SQLiteDatabase dbh = getReadableDatabase();
        // Only the id column is selected and sorted descending, so the value returned is the
        // largest id; with ids 1 to 5 stored, it returns 5.
        Cursor res = dbh.rawQuery(" SELECT ("+Id+")  FROM "+tableNameRateUs+" ORDER BY id DESC limit 1", null);
        res.moveToFirst();

        int lastCount = res.getInt(res.getColumnIndex(Id));
        dbh.close();
        return lastCount;
    }
}
