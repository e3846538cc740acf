/*
 * Lists previously viewed words read from SQLiteHelperHistoryClass, shows a hint when the history
 * is empty, and lets the user reopen or delete an entry. The list view, word list, adapter and
 * hint are static, so they are shared by all instances and replaced each time onCreateView runs.
 * Opening a word stores it in the GetterSetter singleton and starts Worddetails with the
 * lowercased word. Deleting removes the word from the database and rebuilds the adapter from a
 * fresh read.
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

import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.Functions.GetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

import java.util.ArrayList;

public class HistoryOfViewItems extends Fragment {

    Typeface font;
    static ListView listofWordsHistory;
    SQLiteHelperHistoryClass databaseHelper;
    /**
     * Public and static, so other classes can reach the current list. After each delete it is
     * reassigned, not updated in place.
     */
    public static ArrayList historyWordList;
    static ArrayAdapter arrayAdapter;
    static LinearLayout hintForHistoyrItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_history_of_view_items, container, false);
        databaseHelper = new SQLiteHelperHistoryClass(view.getContext());

        hintForHistoyrItem = (LinearLayout) view.findViewById(R.id.hintForHistoyrItem);
        hintForHistoyrItem.setVisibility(View.GONE);


        listofWordsHistory = (ListView) view.findViewById(R.id.listViewOfItemHistory);

        historyWordList = databaseHelper.getAllHistory();

        // The hint is shown only when the read history has no entries.
        if (historyWordList.size() < 1) {
            hintForHistoyrItem.setVisibility(View.VISIBLE);

        }
        arrayAdapter = new ArrayAdapter<String>(view.getContext(), R.layout.history_favorite_list, R.id.textViewForListViww, historyWordList);
        listofWordsHistory.setAdapter(arrayAdapter);
        registerForContextMenu(listofWordsHistory);
        arrayAdapter.notifyDataSetChanged();
        listofWordsHistory.setDivider(null);

        listofWordsHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the favorites list, a tap here adds nothing to history, because the word
                // is taken from the history itself.
                String listItemName = historyWordList.get(position).toString();
                GetterSetter getterSetter = new GetterSetter();
                GetterSetter.getInstance().setWordText(listItemName.toString());

                Intent i = new Intent(getActivity(), Worddetails.class);
                i.putExtra("word", listItemName.toString().toLowerCase());
                startActivity(i);
                MainActivity.intentSearchItemString = true;
                // Finishing the host activity after the start leaves Worddetails on top. The open
                // entry in the context menu does not finish it.
                getActivity().finish();
            }
        });
        return view;

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.listViewOfItemHistory) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle("Choose Options");
            // This list reuses the favorites menu array. Item ids equal their index in it, and the
            // switch below depends on that.
            String[] menuItems = getResources().getStringArray(R.array.favLayoutContextMenu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    //context menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        String[] menuItems = getResources().getStringArray(R.array.favLayoutContextMenu);
        String menuItemName = menuItems[menuItemIndex];
        // info.position indexes the static historyWordList, which is the list the current adapter
        // displays.
        String listItemName = historyWordList.get(info.position).toString();

        switch (menuItemIndex) {
            case 0:
                GetterSetter getterSetter = new GetterSetter();
                GetterSetter.getInstance().setWordText(listItemName.toString());
                Intent i = new Intent(getActivity(), Worddetails.class);
                i.putExtra("word", listItemName.toString().toLowerCase());
                startActivity(i);
                MainActivity.intentSearchItemString = true;
                break;

            case 1:
                databaseHelper.deleteHistory(listItemName);
                // Clearing empties the list still held by the old adapter, before the new read
                // replaces it.
                historyWordList.clear();
                historyWordList = databaseHelper.getAllHistory();
                arrayAdapter = new ArrayAdapter<String>(getView().getContext(), R.layout.history_favorite_list, R.id.textViewForListViww, historyWordList);
                listofWordsHistory.setAdapter(arrayAdapter);
                arrayAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        // Returning true for every item ends context menu dispatch, so no other fragment sees the
        // selection.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a History Page screen view through AppController on each resume.
        AppController.getInstance().trackScreenView("History Page");
    }

}
