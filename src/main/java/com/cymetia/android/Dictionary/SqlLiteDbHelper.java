/*
 * Ships a prebuilt dictionary SQLite file from the app's assets into its databases directory and
 * runs prefix searches against the english and hindi tables in it. openDataBase copies the asset
 * only when the database file is absent and then opens it read-write. The search methods open the
 * same database name through SQLiteOpenHelper and close it after each query. onCreate creates no
 * tables, so the copy has to happen before any search. The context from the most recent
 * constructor call sits in a static field that every instance and the static path helper share.
 */
package com.cymetia.android.Dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.app.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SqlLiteDbHelper extends SQLiteOpenHelper {

    public static String TAG = " SQLITE DATABASE HELPER CLASS";
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final String DATABASE_NAME = "dictionary.sqlite";
    private static final int DATABASE_VERSION = 1;
    /**
     * Static, so each new helper overwrites it; the copy and path methods always use the last
     * context passed in.
     */
    static Context ctx;

    public static final String TABLE_ENGLISH = "english";
    public static final String TABLE_HINDI = "hindi";

    /**
     * Matches the order in which the search methods read columns by position: 0 is the id, 1 the
     * word, 2 the meaning.
     */
    public static final String[] TABLE_COLOUM_NAME = new String[]{
            "_id", "word", "meaning"
    };

    public SqlLiteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    /**
     * Streams the asset into the database file in 2048-byte chunks, overwriting any file already
     * there; the databases directory is created first, because the output stream cannot create it.
     */
    public void CopyDataBaseFromAsset() throws IOException {


        if (ConstantVariable.ShowLogs) {
        }

        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
        String outFileName = SqlLiteDbHelper.getDatabasePath();
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists())
            f.mkdir();

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[2048];
        int length;
        // read returns -1 at the end of the asset, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    private static String getDatabasePath() {

        if (ConstantVariable.ShowLogs) {
        }
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    /**
     * An existing file is never replaced, so a changed asset does not reach a device that already
     * has a copy; an IOException during the copy is tracked and rethrown unchecked.
     * NO_LOCALIZED_COLLATORS lets the prebuilt file open without Android's locale metadata table.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);

        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {

                AppController.getInstance().trackException(e);

                throw new RuntimeException("Error creating source database", e);
            }
        }

        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.OPEN_READWRITE);

        return db;

    }

    /**
     * Empty because every table comes from the copied asset; with the version fixed at 1,
     * onUpgrade is not called.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Doubling single quotes keeps the word inside the SQL string literal: o'clock becomes like
     * 'o''clock%'. A % or _ in the word still acts as a LIKE wildcard. Each row becomes one entry,
     * and an empty list means no match.
     */
    public List<DictionaryOfflineData> getAllOfflineData(String word) {
        List<DictionaryOfflineData> offlineDataList = new ArrayList<DictionaryOfflineData>();
        String wordToSearch = word.replaceAll("'", "''");
        // Prefix search, at most 400 rows
        String selectQuery = "select * from " + TABLE_ENGLISH + " where word like '" + wordToSearch + "%' limit 400";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DictionaryOfflineData offlineDictionaryContact = new DictionaryOfflineData();
                // The id is read as text and parsed, so a non-numeric _id throws
                // NumberFormatException.
                offlineDictionaryContact.set_id(Integer.parseInt(cursor.getString(0)));
                offlineDictionaryContact.setwordEnglish(cursor.getString(1));
                offlineDictionaryContact.setwordHindi(cursor.getString(2));
                // Adding entry to list
                offlineDataList.add(offlineDictionaryContact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closed after every search; the next call reopens it through the helper.
        if (db.isOpen()) db.close();
        return offlineDataList;
    }

    /**
     * Same search against the hindi table; the row's word still goes into the English setter and
     * its meaning into the Hindi one.
     */
    public List<DictionaryOfflineData> getAllOfflineDataHindi(String word) {
        List<DictionaryOfflineData> offlineDataList = new ArrayList<DictionaryOfflineData>();
        String wordToSearch = word.replaceAll("'", "''");
        String selectQuery = "select * from " + TABLE_HINDI + " where word like '" + wordToSearch + "%' limit 400";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DictionaryOfflineData offlineDictionaryContact = new DictionaryOfflineData();
                offlineDictionaryContact.set_id(Integer.parseInt(cursor.getString(0)));
                offlineDictionaryContact.setwordEnglish(cursor.getString(1));
                offlineDictionaryContact.setwordHindi(cursor.getString(2));
                // Adding entry to list
                offlineDataList.add(offlineDictionaryContact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (db.isOpen()) db.close();
        return offlineDataList;
    }

    /**
     * dbh is a local set to null, so the check always passes and every call builds a new helper;
     * opening and closing once forces the asset copy before the helper is returned.
     */
    private static SqlLiteDbHelper getDatabaseHelper(Context context) {
        SqlLiteDbHelper dbh = null;
        if (dbh == null) {
            dbh = new SqlLiteDbHelper(context);
            dbh.openDataBase().close();
        }
        return dbh;
    }
}
