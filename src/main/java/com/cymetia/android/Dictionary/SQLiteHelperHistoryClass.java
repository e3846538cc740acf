/*
 * Keeps a search history of words in a SQLite table and reads it back newest first.
 * addNewWordToHistory skips duplicates, the words Previous and Next, and any text containing
 * Loading. before inserting. getAllHistory trims the table through deleteOlderHistory before
 * reading, which keeps the table bounded. Every method opens its own connection and closes it
 * before returning.
 */
package com.cymetia.android.Dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SQLiteHelperHistoryClass extends SQLiteOpenHelper {


    static String tableNameHistory = "history";
    private static final String historyId = "id";
    private static final String historyName = "itemsName";
    static String Db_Name = "dictionaryLocalDatabaseHistory";
    /**
     * Raising Version makes onUpgrade drop the history table and lose every stored word.
     */
    static int Version = 1;


    public SQLiteHelperHistoryClass(Context context) {
        super(context, Db_Name, null, Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createHistoryTable = "CREATE TABLE IF NOT EXISTS "+tableNameHistory+ "(id INTEGER PRIMARY KEY NOT NULL , itemsName TEXT not null )";
        db.execSQL(createHistoryTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + tableNameHistory);
        onCreate(db);
    }


    public void addNewWordToHistory(String newWord){

        // The duplicate check uses SQLite's = on text, which is case-sensitive, while Previous and
        // Next are rejected ignoring case; so "Apple" is stored even when "apple" already is.
        boolean check = checkItemOnHistoryList(newWord);
        boolean checkWord = true;
            // A word containing Loading. anywhere is skipped, not only an exact match.
            if(newWord.contains("Loading.")){
               checkWord = false;
            }

        if(!newWord.equalsIgnoreCase("Previous") && !newWord.equalsIgnoreCase("Next") && !check && checkWord){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(historyName, newWord); // Item Name
        // Inserting Row
        db.insert(tableNameHistory, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
        }
    }

    /**
     * Removes every row whose itemsName matches exactly; a word not in history deletes nothing.
     */
    public void deleteHistory(String word) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "itemsName"+" = ?";

        db.delete(tableNameHistory,selectQuery,new String[]{word});

        db.close();
    }

    /**
     * Returns the most recently inserted word, or an empty string when the history is empty.
     */
    public String getLastWordHistory(){
        String lastAddedElement = "";

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "+ tableNameHistory +" ORDER BY "+ historyId +" DESC LIMIT 1";


        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            lastAddedElement = cursor.getString(cursor.getColumnIndex(historyName));
        }
        cursor.close();                       // don't forget to close your cursor if you are done using it

        db.close();

        return lastAddedElement;
    }

    public ArrayList<String> getAllHistory() {

        ArrayList<String> array_list = new ArrayList<>();
        // Trimming runs before the read, so the returned list reflects the capped table.
        deleteOlderHistory();

        SQLiteDatabase dbh = getReadableDatabase();
        Cursor res = dbh.rawQuery("select * from "+ tableNameHistory+"  ORDER BY id DESC;", null);
        res.moveToFirst();

        while(!res.isAfterLast()){

            array_list.add(res.getString(res.getColumnIndex(historyName)));
            res.moveToNext();
        }
        res.close();
        dbh.close();
        return array_list;
    }

    /**
     * delete all item on search history
     */
    public void deleteAllHistory() {

        SQLiteDatabase db = this.getWritableDatabase();
        long numRows =    DatabaseUtils.longForQuery(db,"SELECT COUNT(*) FROM " + tableNameHistory, null);
        // The count is checked first, so the delete runs only when rows exist.
        if(numRows>0)
        db.delete(tableNameHistory,null,null);

        db.close();
    }


    /**
     * This method delete older history.
     * When history goes above 800 entries,
     * the oldest 400 are deleted from the database.
     */
    public void deleteOlderHistory() {

        SQLiteDatabase db = this.getWritableDatabase();
        long numRows =    DatabaseUtils.longForQuery(db,"SELECT COUNT(*) FROM " + tableNameHistory, null);

        // With 900 rows, the 400 smallest ids (the oldest entries) are removed, leaving 500; with
        // 800 or fewer rows nothing is deleted.
        if(numRows>800) {
            String query1 = " DELETE FROM "+tableNameHistory+" WHERE id IN (SELECT id FROM "+tableNameHistory+" ORDER BY id ASC LIMIT 400)";

            db.execSQL(query1);
        }

        db.close();
    }

    /**
     * This method check for the item histroy exit or not
     * @param itemName word to look up
     * @return true if the word is already in history
     */
    public boolean checkItemOnHistoryList(String itemName) {
        SQLiteDatabase dbh = getReadableDatabase();

        String query = "SELECT itemsName FROM " + tableNameHistory + " WHERE itemsName=?";

        // The word is passed as a bound argument, so quotes or other SQL characters in it are
        // matched as plain text.
        Cursor cursor = dbh.rawQuery(query, new String[]{itemName});
        //returns true if item is contained in the list

        if (cursor.getCount() > 0) {
            cursor.close();
            dbh.close();
            return true;
        } else {
            cursor.close();
            dbh.close();
            return false;
        }
    }


}
