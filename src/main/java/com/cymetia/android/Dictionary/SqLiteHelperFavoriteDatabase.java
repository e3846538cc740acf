package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Local favorites table. When the user is logged in, each change is also sent to the server
 * bookmarks.
 */
public class SqLiteHelperFavoriteDatabase extends SQLiteOpenHelper {

    String TAG = " Favorite word database helper - : ";
    static String tableNameFavorite = "favorite";
    private static final String favWordName = "word";
    private static final String keyID = "id";
    static String Db_Name = "dictionaryLocalDatabase";
    static int Version = 1;


    public SqLiteHelperFavoriteDatabase(Context context) {
        super(context, Db_Name, null, Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createFavoriteTable = "CREATE TABLE IF NOT EXISTS "+tableNameFavorite+ "(id INTEGER PRIMARY KEY NOT NULL , word TEXT not null )";
        db.execSQL(createFavoriteTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + tableNameFavorite);
        onCreate(db);
    }

    /**
     * This method add favorite word into database
     * @param newWord string which has to store into favorite.
     */
    public void addNewWordToFav(String newWord,Activity activity){

        boolean isAlreadExist = checkItemOnFAvoriteList(newWord);
        if(!isAlreadExist) {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                // The server request is queued only after the local insert. Any exception is
                // logged, and finally always closes the database.
                values.put(favWordName, newWord); // Item Name
                // Inserting Row
                db.insert(tableNameFavorite, null, values);
                //2nd argument is String containing nullColumnHack

                addBookmark(newWord,activity);
            } catch (Exception e) {
                Log.d(TAG, " addNewNotification --" + e.getMessage());
            } finally {
                // Closing database connection
                db.close();
            }
        }

    }

    /**
     * This method will remove a word from favorite
     * @param word remove this word from favorite
     */
    public void deleteFavorite(String word,Activity activity) {
        // The local delete runs first. If it throws, the server removal is skipped and only a log
        // line is written.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "word" + " = ?";
            db.delete(tableNameFavorite, selectQuery, new String[]{word});
            removeBookmark(word,activity);
        } catch (Exception e) {
            Log.d(TAG, " delete favorite --" + e.getMessage());
        } finally {
            // Closing database connection
            db.close();
        }
    }

    /**
     * This method return all lits of favorite
     * @return favorite words, newest first
     */
    public ArrayList<String> getAllFavorites() {

        // Newest first by id. An empty table gives an empty list.
        ArrayList<String> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from "+tableNameFavorite +"  ORDER BY id DESC; ", null);
        res.moveToFirst();

        while(!res.isAfterLast()){
            array_list.add(res.getString(res.getColumnIndex(favWordName)));
            res.moveToNext();
        }
        //close the cursor and the database
        res.close();
        db.close();
        return array_list;
    }

    /**
     * Removes every favorite row. The server sync uses it to replace the
     * local list.
     */
    public void deleteAllFavorites() {

        SQLiteDatabase db = this.getWritableDatabase();
        long numRows =    DatabaseUtils.longForQuery(db,"SELECT COUNT(*) FROM " + tableNameFavorite, null);
        if(numRows>0)
            db.delete(tableNameFavorite,null,null);
        db.close();
    }

    /**
     * This method check for the item favorite exit or not
     * @param itemName string that has to check
     * @return true/false based on if item exits in favorite or not
     */
    public boolean checkItemOnFAvoriteList(String itemName) {
        boolean flag = true;
        SQLiteDatabase dbh = getReadableDatabase();

        String query = "SELECT word FROM " + tableNameFavorite + " WHERE word=?";

        Cursor cursor = dbh.rawQuery(query, new String[]{itemName});
        //return true if item is contained in the list
        if (cursor.getCount() > 0) {
            cursor.close();
            dbh.close();
        } else {
            cursor.close();
            dbh.close();
            flag = false;
        }
        return flag;
    }


    /** This method send add bookmark request to server
     * @param word to bookmark on server
     * @param activity activity required for session manager
     */
    public void addBookmark(final String word,final Activity activity){
        // Sent only when logged in. The word is percent-encoded into the URL, and the reply is
        // only logged.
        boolean isLogin = SessionManager.chechStatusLogInLogout(activity);

        if(isLogin) {

            final String myUrl = ConstantVariable.BOOKMARK_ADD  + Uri.encode(word);
            logs(myUrl);
            CustomRequestVolly jsonObjectRequest = new CustomRequestVolly(Request.Method.GET, myUrl, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    logs(" bookmarks " + response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "addToBookmark");
        }
    }

    /**
     * This method use to remvoe a bookmark from server
     * @param word word that has to removed from bookmark into server side.
     */
    public void removeBookmark(String word, final Activity activity){
        // Sent only when logged in. The local row is already gone whatever the server replies.
        boolean isLogin = SessionManager.chechStatusLogInLogout(activity);

        if(isLogin) {

            final String myUrl = ConstantVariable.BOOKMARK_REMOVE   + Uri.encode(word);
            logs(myUrl);
            CustomRequestVolly jsonObjectRequest = new CustomRequestVolly(Request.Method.GET, myUrl, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    logs(" bookmarks " + response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "removeBookmark");
        }
    }

    /**
     * This method get all bookmark from server and replace local
     * favorite with server one and save the data
     * @param activity USE to pass from fragment or activity
     */
    public void getBookmarkListFromServer(final Activity activity){
        // Local favorites are replaced only when the server returns a non-empty array. An empty
        // array or a parse error leaves them unchanged.
        boolean isLogin = SessionManager.chechStatusLogInLogout(activity);

        if(isLogin) {

            final String myUrl = ConstantVariable.BOOKMARK_LIST ;
            logs(myUrl);
            CustomRequestVolly jsonObjectRequest = new CustomRequestVolly(Request.Method.GET, myUrl, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    logs(" bookmarks " + response);

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if(jsonArray!=null && jsonArray.length()>0){


                            // Clearing before re-adding drops words that are no longer on the
                            // server.
                            deleteAllFavorites(); // this will delete remove older favorite all older favorite and replace it with new.

                            for (int i = 0; i < jsonArray.length(); i++) {
                                 String word = jsonArray.getString(i);
                                    // Each re-add goes through addNewWordToFav, so while logged in
                                    // an add request is sent back to the server for every word.
                                    addNewWordToFav(word,activity);

                            }
                        }
                    } catch (JSONException e) {
                        loge("Error in parseing json "+e.getMessage());
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "removeBookmark");
        }
    }

    /**
     * Logging helpers. Overloads without a title use this class's TAG.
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
