/*
 * Lists the user's favorite words in a ListView, read as strings from
 * SqLiteHelperFavoriteDatabase. onCreateView asks the helper to fetch the bookmark list from the
 * server and then reads the local favorites. It shows a hint layout when there are none and wires
 * a tap handler and a long-press context menu. Tapping a word, or choosing the first menu entry,
 * records the word in history through SQLiteHelperHistoryClass and opens Worddetails with the
 * lowercased word. The second entry deletes the favorite and rebuilds the adapter from a fresh
 * read.
 */
package com.cymetia.android.Dictionary;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.Functions.GetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

import java.util.ArrayList;

public class FavoriteItemsList extends Fragment {
    /**
     * Static, so the typeface loaded here is shared with every instance of this class.
     */
    static Typeface font;
    SqLiteHelperFavoriteDatabase databaseHelper;
    SQLiteHelperHistoryClass dataHelperHistory;
    ListView listofFavoriteWords;
    ArrayAdapter arrayAdapter;
    ArrayList favoriteWordList;
    LinearLayout hintForFavoriteItem;
    TextView iconforFavListIndication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_favorite_items_list, container, false);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        databaseHelper = new SqLiteHelperFavoriteDatabase(view.getContext());
        dataHelperHistory = new SQLiteHelperHistoryClass(view.getContext());
        hintForFavoriteItem = (LinearLayout) view.findViewById(R.id.hintForFavoriteItem);
        // Hidden first and shown only when the read list is empty.
        hintForFavoriteItem.setVisibility(View.GONE);
        iconforFavListIndication = (TextView) view.findViewById(R.id.iconforFavListIndication);
        iconforFavListIndication.setTypeface(font);
        listofFavoriteWords = (ListView) view.findViewById(R.id.listofFavoriteWords);

        //call url
        databaseHelper.getBookmarkListFromServer(getActivity());

        // Read right after the server call returns, so the list reflects what the local database
        // holds at that point.
        favoriteWordList = databaseHelper.getAllFavorites();
        if (favoriteWordList.size() < 1) {
            hintForFavoriteItem.setVisibility(View.VISIBLE);

        }
        arrayAdapter = new ArrayAdapter<String>(view.getContext(), R.layout.history_favorite_list, R.id.textViewForListViww, favoriteWordList);
        listofFavoriteWords.setAdapter(arrayAdapter);
        registerForContextMenu(listofFavoriteWords);
        listofFavoriteWords.setDivider(null);

        //item clicked in list view
        listofFavoriteWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String listItemName = favoriteWordList.get(position).toString();
                // Sets a static flag on MainActivity before leaving. The tap also finishes the
                // host activity, unlike the open entry in the context menu.
                MainActivity.intentSearchItemString = true;
                dataHelperHistory.addNewWordToHistory(listItemName.toString());
                Intent i = new Intent(getActivity(), Worddetails.class);
                i.putExtra("word", listItemName.toString().toLowerCase());
                startActivity(i);
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menu item ids equal their index in favLayoutContextMenu, and onContextItemSelected
        // relies on this to map an id back to an action.
        if (v.getId() == R.id.listofFavoriteWords) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle("Choose Options");
            String[] menuItems = getResources().getStringArray(R.array.favLayoutContextMenu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    //context menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position indexes favoriteWordList directly, which is valid because the adapter
        // shows that same list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        String[] menuItems = getResources().getStringArray(R.array.favLayoutContextMenu);
        String menuItemName = menuItems[menuItemIndex];
        String listItemName = favoriteWordList.get(info.position).toString();

        // Case 0 opens the word and case 1 deletes it, so the order of entries in
        // favLayoutContextMenu decides which label does what.
        switch (menuItemIndex) {
            case 0:
                GetterSetter getterSetter = new GetterSetter();
                GetterSetter.getInstance().setWordText(listItemName.toString());
                Intent i = new Intent(getActivity(), Worddetails.class);
                i.putExtra("word", listItemName.toString().toLowerCase());
                startActivity(i);
                MainActivity.intentSearchItemString = true;
                dataHelperHistory.addNewWordToHistory(listItemName.toString());
                break;

            case 1:
                databaseHelper.deleteFavorite(listItemName, getActivity());
                // Clearing first empties the list the old adapter still holds, before a fresh list
                // from the database replaces it.
                favoriteWordList.clear();
                favoriteWordList = databaseHelper.getAllFavorites();
                arrayAdapter = new ArrayAdapter<String>(getView().getContext(), R.layout.history_favorite_list, R.id.textViewForListViww, favoriteWordList);
                listofFavoriteWords.setAdapter(arrayAdapter);
                arrayAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        // Returning true for every item ends the dispatch, so other fragments of the activity do
        // not see this context item selection.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports a screen view named Favorite Page through AppController each time the fragment
        // resumes.
        AppController.getInstance().trackScreenView("Favorite Page");
    }

}
