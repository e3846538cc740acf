/*
 * Shows one scrolling list that mixes dictionary words, blog posts and courses for the text typed
 * into MainActivity's shared search box. Each edit is debounced for 500 ms, and then
 * checkWordStatus picks a path. Without a connection, with empty text, or on the first lookup
 * after the view is built, it reads the bundled SQLite dictionary. Otherwise it fires three Volley
 * requests for words, blogs and courses, and all of them fill the same wordList behind one
 * adapter. Endless scrolling asks every feed for its next page while any feed last returned rows.
 * Tapping a row speaks the word, and the options button opens a dialog to copy, listen, view
 * details, test pronunciation by speech recognition, toggle favorite or share; much of the state
 * is shared with MainActivity through static fields.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.cymetia.android.Blogs.DetailDescriptionOfBlogActivity;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.Functions.CommonFunction;
import com.cymetia.android.Functions.GetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.ConnectivityReceiver;
import com.cymetia.android.app.CustomRequestVolly;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.TiltEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cymetia.android.Constant.ConstantVariable.THUMB_IMAGE_URL;
import static com.cymetia.android.Dictionary.MainActivity.font;
import static com.cymetia.android.Dictionary.MainActivity.hidePhoto;
import static com.cymetia.android.Dictionary.MainActivity.hindiSearching;
import static com.cymetia.android.Dictionary.MainActivity.hindiWordEnglishFirstWord;
import static com.cymetia.android.Dictionary.MainActivity.intentSearchItemString;
import static com.cymetia.android.Dictionary.MainActivity.noResultFound;
import static com.cymetia.android.Dictionary.MainActivity.pager;
import static com.cymetia.android.Dictionary.MainActivity.searchWord;

/**
 * use for show list of words
 *
 */
public class MainActivityListOfWord extends Fragment implements CustomListAdapter.customButtonListener, CustomListAdapterOfflineData.customButtonListenerOfflineData, TextToSpeech.OnInitListener {

    Activity activity;
    /**
     * Current query, static and shared across instances; trailing punctuation is stripped by the
     * text watcher and the value is what the offline lookup searches for.
     */
    static String textToBeSearch;
    JazzyListView listView;
    View view;
    static int scrolled = 1;
    static boolean singlesScrollCallFlag = true;
    static boolean testPronunciationCheck = false;
    TextView englishNameHeading, hindiNameHeading;
    NetworkImageView optionbuttonHeadingPic;
    Button  listenbtn,copybtn, viewBtn, testPronBtn, sharebtn, favBtn;
    private CustomListAdapter adapter;
    private CustomListAdapterOfflineData adapterOfflineData;
    DictionaryOfflineData offline;
    String[] MenuItemOnButtonClick = ConstantVariable.MenuItemOnButtonClick;
    LinearLayout hintForWordNotFound;
    LinearLayout hintForWordNotFoundOnNet;
    TextView textViewHintForWordNotFoundOnNet;
    /**
     * Base addresses for the online endpoints; searchOnline appends the encoded search text, a
     * slash and the skip index to the word, blog and course bases.
     */
    public static String url = ConstantVariable.URL;
    public static String urlRandom = ConstantVariable.URL_RANDOM;
    static String searchAddress = ConstantVariable.SEARCH_ADDRESS;
    static String searchAddressForListAppend = ConstantVariable.SEARCH_ADDRESS_FOR_NEXT_WORD_APPEND;
    static String searchAddressForEnterEdWord = ConstantVariable.SEARCH_WORD_URL;
    static String searchAddressForEnterEdWordBLOG = ConstantVariable.SEARCH_BLOG_URL;
    /**
     * newAddress mirrors the search text and is compared against each offline row to decide
     * whether the exact word was found.
     */
    static String newAddress,randomWord, testPronunciation;
    TextView favorite, share, test, listen ,copy,viewDetail;
    /**
     * Single list backing the adapter; the offline lookup, the word feed, the blog feed and the
     * course feed all add to it, and a fresh search clears it.
     */
    private List<RowItem> wordList = new ArrayList<RowItem>();
    /**
     * Request code that links startActivityForResult in promptSpeechInput to the case in
     * onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Text-to-speech engine, created in onStart and shut down in onStop, so speakOut depends on
     * the fragment being started.
     */
    private TextToSpeech testToSpeekMainActivityListOption;
    /**
     * English word of the row whose options dialog was opened last; promptSpeechInput and
     * onActivityResult read it later, so it must be set before a pronunciation test.
     */
    static String WordOnoptionButtonClick;
    SqlLiteDbHelper dbHelper;
    SqLiteHelperFavoriteDatabase datahelper;
    SQLiteHelperHistoryClass dataHelperHistory;
    LinearLayout LinearLayoutProgressBarDictionary;
    ProgressBar progressBarDictionary;
    /**
     * Device API level, compared with HONEYCOMB to pick the clipboard API.
     */
    int sdk = android.os.Build.VERSION.SDK_INT;
    /**
     * Evaluates to "MainActivityMainActivity"; it serves both as the log tag and as the Volley
     * request tag that checkWordStatus cancels.
     */
    private static final String TAG = MainActivity.class.getSimpleName() + MainActivity.class.getSimpleName();
    static String searchWordIfNotFound = "";
    /**
     * Replaced on every keystroke, because a cancelled Timer cannot schedule new tasks.
     */
    Timer timer = new Timer();
    /**
     * Each of these three flags records whether its feed returned rows last time;
     * continueScrollList ORs them to keep endless scrolling alive.
     */
    boolean isInfinateScrollActiveForWords = false;
    /**
     * Makes the first online-capable lookup after view creation use the offline database before
     * later edits go to the server.
     */
    boolean isFirstTimeOpen = true;
    boolean isInfinateScrollActiveForBlogs = false;
    boolean isInfinateScrollActiveForCourse = false;
    SplashScreen splashScreen;
    // alternates the "no result found" state between online searches
    int freshSearchToggle = 1;


    /**
     * use for show list of words
     *
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field because checkWordStatus later passes it to
        // checkConnectivity and the offline lookup uses its context.
        view = inflater.inflate(R.layout.main_activity_list_of_words, container, false);


        // The hosting activity is cached for the Volley callbacks, the timer task and the dialog
        // actions that run after this method returns.
        activity = getActivity();

        // All paging flags start false, so endless scrolling does nothing until a feed returns
        // rows.
        isInfinateScrollActiveForWords = false;
        isInfinateScrollActiveForBlogs = false;
        isInfinateScrollActiveForCourse = false;
        isFirstTimeOpen = true;

        // The icon font is stored in MainActivity's static font field, and the options dialog
        // later applies it to its icon TextViews.
        font = Typeface.createFromAsset(activity.getAssets(), "fontawesome-webfont.ttf");
        dataHelperHistory = new SQLiteHelperHistoryClass(view.getContext());
        datahelper = new SqLiteHelperFavoriteDatabase(view.getContext());
        LinearLayoutProgressBarDictionary = (LinearLayout) view.findViewById(R.id.LinearLayoutProgressBarDictionary);
        progressBarDictionary = (ProgressBar) view.findViewById(R.id.progressBarDictionary);

        hintForWordNotFound = (LinearLayout) view.findViewById(R.id.hintForWordNotFound);
        hintForWordNotFound.setVisibility(View.GONE);
        hintForWordNotFoundOnNet = (LinearLayout) view.findViewById(R.id.hintForWordNotFoundOnNet);
        textViewHintForWordNotFoundOnNet = (TextView) view.findViewById(R.id.textViewHintForWordNotFoundOnNet);


        final GetterSetter g = new GetterSetter();
        // Initial query comes from the search word held by the GetterSetter instance; when it is
        // null or empty, a random letter replaces it further down.
        textToBeSearch = g.getInstance().getSearchWord();

        newAddress = searchWord.getText().toString();

        // onCreateView can run again on the same fragment when its view is rebuilt, so rows from
        // an earlier view are dropped.
        if (!wordList.isEmpty()) {
            wordList.clear();
        }
        listView = (JazzyListView) view.findViewById(R.id.listOfWords);

        // The adapter wraps wordList itself, so later add and clear calls followed by
        // notifyDataSetChanged are enough to refresh the list.
        adapter = new CustomListAdapter(activity, wordList);
        adapter.setCustomButtonListner(MainActivityListOfWord.this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setTransitionEffect(new TiltEffect());
        listView.setDivider(null);

       // Clearing the shared flag makes the first checkWordStatus call go through the connectivity
       // check rather than straight online.
       noResultFound = false;

        // Debounces typing: every change cancels the pending lookup and schedules a new one, so a
        // search runs only after 500 ms with no further edits.
        searchWord.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                                   public void run() {
                                       // The task runs on the Timer's own thread and may fire
                                       // after the view is gone, so it checks the activity and
                                       // then hops to the UI thread before touching views.
                                       if (activity != null) {
                                           activity.runOnUiThread(new Runnable() {
                                               public void run() {
                                                   textToBeSearch = searchWord.getText().toString();
                                                   newAddress = searchWord.getText().toString();


                                                   // Only one trailing space, comma, semicolon, colon
                                                   // or full stop is removed, for example "apple,"
                                                   // becomes "apple" and "apple.." becomes "apple.";
                                                   // searchOnline reads the EditText directly, so the
                                                   // online URLs still carry the raw text.
                                                   if (textToBeSearch.endsWith(" ") || textToBeSearch.endsWith(",") || textToBeSearch.endsWith(";") || textToBeSearch.endsWith(":") || textToBeSearch.endsWith(".")) {
                                                       textToBeSearch = textToBeSearch.substring(0, textToBeSearch.length() - 1);
                                                       newAddress = newAddress.substring(0, newAddress.length() - 1);
                                                   }
                                                   // Keeps the cursor at the end of the search text.
                                                   searchWord.setSelection(searchWord.getText().length());
                                                   // Paging flags are reset so that scrolling does not
                                                   // load further pages of the old query before the new
                                                   // responses arrive.
                                                   isInfinateScrollActiveForWords = false;
                                                   isInfinateScrollActiveForBlogs = false;
                                                   isInfinateScrollActiveForCourse = false;
                                                   checkWordStatus();
                                               }
                                           });
                                       }
                                   }
                               },
                        500);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // With no stored query, a single random letter seeds the list so the screen is not empty
        // on first open.
        if (textToBeSearch == null || textToBeSearch.isEmpty()) {
            textToBeSearch = randomwords();

        }
        // The first lookup runs once at creation; every later lookup comes from the text watcher
        // or the not-found hint.
        checkWordStatus();

        // When the list nears its end, page minus one is passed as the skip index to all three
        // feeds in append mode, and the return value says whether more data may still come.
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                logs(page + " %%%%^^^%%%%% ");
                    searchOnline(page - 1, true);
                return continueScrollList(); // ONLY if more data is actually being loaded; false otherwise.
            }
        });


        return view;

    }



    /**
     * call if next scroll is available or not
     *
     */
    public boolean continueScrollList() {
        // Returns true while any of the three feeds last returned rows; for example, if words came
        // back empty but blogs returned three posts, scrolling still requests the next page of
        // every feed.
        return (isInfinateScrollActiveForBlogs || isInfinateScrollActiveForWords || isInfinateScrollActiveForCourse);
    }



    /**
     * generate a random letter, replacing some letters with "a"
     *
     */
    public String randomwords() {
        // Math.random() * 25 yields 0 to 24 after truncation, so n runs from 97 to 121, which
        // casts to the characters 'a' through 'y'.
        int n = 97 + (int) (Math.random() * 25);
        String randomWord = Character.toString((char) n).toLowerCase();
        // Any listed letter becomes "a", so the result is always one of a, c, d, g, i, j, k, m, n,
        // o, p, q, s or v.
        if (randomWord.equals("z") || randomWord.equals("x") || randomWord.equals("b") || randomWord.equals("f") || randomWord.equals("h") || randomWord.equals("l") || randomWord.equals("u") || randomWord.equals("y") || randomWord.equals("t") || randomWord.equals("r") || randomWord.equals("e") || randomWord.equals("w")) {
            randomWord = "a";
        }
        return randomWord;
    }

    /**
     * Method call to check validation random words
     *
     */

    public void checkWordStatus() {
        // A new lookup drops the requests still in flight for the previous text, so their late
        // responses cannot land in the new list.
        AppController.getInstance().getRequestQueue().cancelAll(TAG);
        // When noResultFound is set, for example by a tap on the not-found hint, the connectivity
        // check is skipped and the first page is fetched online into a cleared list; the flag is
        // reset first so the next lookup is routed normally.
        if (noResultFound) {
            noResultFound = false;
            wordList.clear();
            searchOnline(0, false);
        } else
            checkConnectivity(view);
    }

    /**
     * check internet Connectivity and all function respect to connectivity
     *
     */

    public int checkConnectivity(View view) {

        // Any earlier "not found online" hint is hidden before the new lookup decides what to
        // show.
        hintForWordNotFoundOnNet.setVisibility(View.GONE);

        int hidePhotosNow = 0;

        logs(" -- " + ConnectivityReceiver.isConnected() + " -- ");

        boolean isOnline = ConnectivityReceiver.isConnected();
        // Offline is used when there is no connection or the query is empty; TextUtils.isEmpty is
        // true for both null and "".
        if (!isOnline || TextUtils.isEmpty(textToBeSearch) || textToBeSearch.length() < 1) {
            loadDataOffline(view, textToBeSearch);
            // hidePhoto is read by the options dialog, whose View action works only when the value
            // is 1.
            hidePhoto = 0; // 0 means hide photos Thumbnails
            hidePhotosNow = 0;

        } else {
            // The first online-capable lookup still reads the local database, and only later
            // lookups on this view call the server.
            if (isFirstTimeOpen) {
                isFirstTimeOpen = false;
                loadDataOffline(view, textToBeSearch);
                hidePhoto = 1; // 1 means showing photos Thumbnails
                hidePhotosNow = 1;

            } else {
                searchOnline(0, false);
                hidePhoto = 1; // 1 means showing photos Thumbnails
                hidePhotosNow = 1;

            }
        }

        // Returns 0 for the offline path and 1 for the online paths, the same value written to
        // hidePhoto.
        return hidePhotosNow;
    }


    /**
     * build the word, blog and course search urls and load them
     *
     */
    public void searchOnline(int skipIndex, boolean isAppend) {

        // For example, the text "ice cream" with skip index 2 gives the word base followed by
        // "ice%20cream/2"; Uri.encode escapes the space, and the blog and course URLs follow the
        // same pattern.
        String newUrl = searchAddressForEnterEdWord + Uri.encode(searchWord.getText().toString()) + "/" + skipIndex;
        String newBlogUrl = searchAddressForEnterEdWordBLOG + Uri.encode(searchWord.getText().toString()) + "/" + skipIndex;
        String newCourseListUrl = ConstantVariable.SEARCH_COURSE_API + Uri.encode(searchWord.getText().toString()) + "/" + skipIndex;
        showListItems(newUrl, newBlogUrl, newCourseListUrl, skipIndex, isAppend);

    }


    /**
     * search on device and load data from offline SqLite
     *
     */
    public void loadDataOffline(View view, String text) {

        // A new helper is created on every offline lookup. openDataBase copies the asset when it
        // is missing; the handle it returns is not needed, as the queries open their own.
        dbHelper = new SqlLiteDbHelper(view.getContext());
        dbHelper.openDataBase().close();
        offline = new DictionaryOfflineData();
        if (!wordList.isEmpty()) {
            wordList.clear();
        }
        // Hindi state is reset before the English pass, so the Hindi fallback below is the only
        // thing that sets it.
        hindiSearching = false;
        hindiWordEnglishFirstWord = "";

        // English-side matches for the text, mapped one by one into rows.
        List<DictionaryOfflineData> offlineData = dbHelper.getAllOfflineData(text);
        // The spinner and the not-found hint are hidden only when there are matches; with no
        // matches they keep their previous state until the checks below.
        if (offlineData.size() > 0) {
            LinearLayoutProgressBarDictionary.setVisibility(View.GONE);
            progressBarDictionary.setVisibility(View.GONE);
            hintForWordNotFound.setVisibility(View.GONE);
        }
        for (DictionaryOfflineData cn : offlineData) {
            // checkWordInList is cleared when any row's English word equals newAddress ignoring
            // case, or when newAddress is null; if it stays set, the typed word itself is treated
            // as absent.
            if (newAddress == null) {
                MainActivity.checkWordInList = false;
            } else if (newAddress.equalsIgnoreCase(cn.getwordEnglish().toLowerCase())) {
                MainActivity.checkWordInList = false;
            }
            RowItem dictionaryWord = new RowItem();
            dictionaryWord.setwordEnglish(cn.getwordEnglish());
            dictionaryWord.setwordHindi(cn.getwordHindi());
            dictionaryWord.setIsBlog(false);
            // Thumbnail URL is the lowercase word plus "1.jpg", so "Apple" becomes THUMB_IMAGE_URL
            // followed by "apple1.jpg".
            dictionaryWord.setpic_id(THUMB_IMAGE_URL + cn.getwordEnglish().toLowerCase() + "1.jpg");

            wordList.add(dictionaryWord);
        }
        adapter.notifyDataSetChanged();


        // if no English word matched, search by Hindi meaning
        if (wordList.size() < 1) {
            // hindiSearching stays true after this pass, marking the rows as Hindi-side matches.
            hindiSearching = true;
            hindiWordEnglishFirstWord = "";
            List<DictionaryOfflineData> offlineDataHindi = dbHelper.getAllOfflineDataHindi(text);

            if (offlineDataHindi.size() > 0) {
                LinearLayoutProgressBarDictionary.setVisibility(View.GONE);
                progressBarDictionary.setVisibility(View.GONE);
                hintForWordNotFound.setVisibility(View.GONE);
            }
            for (DictionaryOfflineData cn : offlineDataHindi) {
                if (newAddress == null) {
                    MainActivity.checkWordInList = false;
                } else if (newAddress.equalsIgnoreCase(cn.getwordEnglish().toLowerCase())) {
                    MainActivity.checkWordInList = false;
                }
                // The Hindi column holds meanings separated by "|", escaped because split takes a
                // regex; for "big apple|fruit" the first piece is "big apple".
                String[] hindiWordsEnglishMeaning = cn.getwordHindi().split("\\|");
                // The shared hindiWordEnglishFirstWord ends up holding the first meaning of the
                // last row in the loop.
                hindiWordEnglishFirstWord = hindiWordsEnglishMeaning[0];

                RowItem dictionaryWord = new RowItem();
                dictionaryWord.setwordEnglish(cn.getwordEnglish());
                dictionaryWord.setwordHindi(cn.getwordHindi());
                dictionaryWord.setIsBlog(false);
                // Spaces are percent-encoded for the image URL, so "big apple" gives
                // THUMB_IMAGE_URL followed by "big%20apple1.jpg".
                dictionaryWord.setpic_id(THUMB_IMAGE_URL + hindiWordEnglishFirstWord.toLowerCase().replace(" ", "%20") + "1.jpg");

                wordList.add(dictionaryWord);
            }
        }
        adapter.notifyDataSetChanged();


        // show the "not found" hint when the typed word itself was not in the offline results
        if (MainActivity.checkWordInList && !searchWord.getText().toString().isEmpty()) {
            LinearLayoutProgressBarDictionary.setVisibility(View.GONE);
            progressBarDictionary.setVisibility(View.GONE);
            hintForWordNotFound.setVisibility(View.VISIBLE);
            // The text is stored so that the hint's click handler can send exactly this word to
            // the online search.
            MainActivity.searchOnNet = searchWord.getText().toString();
        }

        // The listener is set again on every offline lookup, so the latest one is the one that
        // runs.
        hintForWordNotFound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting noResultFound makes the checkWordStatus run triggered by setText below
                // take the online branch.
                noResultFound = true;
                // Switches the shared pager to page index 1, with a smooth scroll.
                pager.setCurrentItem(1, true);
                LinearLayoutProgressBarDictionary.setVisibility(View.VISIBLE);
                progressBarDictionary.setVisibility(View.VISIBLE);
                hintForWordNotFound.setVisibility(View.GONE);

                if (searchWord.getText().toString().equalsIgnoreCase("") || searchWord.getText().toString() == null) {
                    Toast.makeText(activity, "please write a word to search", Toast.LENGTH_SHORT).show();
                } else {
                    // setText fires the text watcher, which after its 500 ms delay calls
                    // checkWordStatus and so starts the online search.
                    searchWord.setText(MainActivity.searchOnNet.toString().toLowerCase());
                }
            }
        });

        // Set back to true, so the next lookup again treats the word as missing until a row
        // matches it.
        MainActivity.checkWordInList = true;
    }


    /**
     * call all functions in respect to give variable value
     *
     */
    public void showListItems(String urlForOnlineSearch, String newBlogUrl, String newCourseListUrl, int skipIndex, boolean isAppend) {

        // Paging keeps the current rows visible without a spinner. Only a fresh search shows the
        // progress bar and flips the freshSearchToggle state.
        if (!isAppend) {
            LinearLayoutProgressBarDictionary.setVisibility(View.VISIBLE);
            progressBarDictionary.setVisibility(View.VISIBLE);

            hindiSearching = false;
            hindiWordEnglishFirstWord = "";
            // This toggles between two states on each fresh search. The first fresh search moves
            // freshSearchToggle from 1 to 2 and sets noResultFound to true. The next one resets
            // freshSearchToggle to 1 and noResultFound to false.
            if (freshSearchToggle >= 2) {
                freshSearchToggle = 1;
                noResultFound = false;
            } else if (freshSearchToggle < 2) {
                freshSearchToggle++;
                noResultFound = true;
            }
        }


        // Both hints are hidden before the requests go out; each response decides again whether
        // one should show.
        hintForWordNotFound.setVisibility(View.GONE);
        hintForWordNotFoundOnNet.setVisibility(View.GONE);
        // listAppend does the request work, and this method only adjusts the visible state and the
        // freshSearchToggle state beforehand.
        listAppend(urlForOnlineSearch, newBlogUrl, newCourseListUrl, skipIndex, isAppend);

    }

    /**
     * call Json Array method and respect show item on list
     *
     */
    public void listAppend(String url, String url_blogs, String url_course, final int skipIndex, boolean isAppend) {


        loge(" ----^^^^^^ ---- " + url + "\n" + url_blogs);
        singlesScrollCallFlag = true;
        hintForWordNotFoundOnNet.setVisibility(View.GONE);
        // A fresh search empties the list now, before any response arrives, and paging keeps the
        // existing rows.
        if (!isAppend) {
            wordList.clear();
        }
        // All three requests go out at once and their responses can arrive in any order, which is
        // why the word rows are placed by index on the first page.
        JsonArrayRequest dictionaryWordReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            LinearLayoutProgressBarDictionary.setVisibility(View.GONE);
                            progressBarDictionary.setVisibility(View.GONE);
                            hintForWordNotFound.setVisibility(View.GONE);

                            // An empty or null response leaves the list untouched and ends word
                            // paging.
                            if (response != null && response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    try {

                                        JSONObject obj = response.getJSONObject(i);

                                        RowItem dictionaryWord = new RowItem();

                                        dictionaryWord.setwordEnglish(obj.getString("word"));
                                        dictionaryWord.setpic_id(THUMB_IMAGE_URL + obj.getString("word").toLowerCase() + "1.jpg");
                                        dictionaryWord.setwordHindi("" + obj.getString("hindiMeaning"));
                                        dictionaryWord.setIsBlog(false);
                                        // On the first page each word is inserted at its response
                                        // index, so words sit at the top in response order even
                                        // when blog or course rows arrived first; later pages are
                                        // appended at the end.
                                        if (skipIndex == 0) {
                                            wordList.add(i, dictionaryWord);

                                        } else {
                                            wordList.add(dictionaryWord);

                                        }

                                    } catch (JSONException e) {
                                        logs(" --^^-- > " + e.getMessage());
                                        AppController.getInstance().trackException(e);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // Any non-empty page keeps word paging active for the next scroll.
                                isInfinateScrollActiveForWords = true;

                                hintForWordNotFound.setVisibility(View.GONE);
                                hintForWordNotFoundOnNet.setVisibility(View.GONE);

                            } else {
                                isInfinateScrollActiveForWords = false;
                                // The "not found online" hint appears only when the first page is
                                // empty; an empty later page just stops paging.
                                if (skipIndex > 0) {
                                    hintForWordNotFoundOnNet.setVisibility(View.GONE);
                                } else {
                                    hintForWordNotFoundOnNet.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (Exception e) {
                            logs(" --^^-- > " + e.getMessage());


                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also ends word paging, and CustomRequestVolly shows or handles
                // the error for the activity.
                isInfinateScrollActiveForWords = false;
                CustomRequestVolly.handelVollyError(error, activity);
            }

        }
        );

        // The shared tag lets checkWordStatus cancel this request when the text changes.
        AppController.getInstance().addToRequestQueue(dictionaryWordReq, TAG);


        // Blog and course requests always go out together with the word request, using the same
        // skip index in their URLs.
        listblogs(url_blogs);
        searchResultCourseList(url_course);

    }

    /**
     * call Json Array method and respect show item on list
     *
     */
    public void listblogs(String url) {

        // Blog posts are always appended after the rows already in the list, and each one is
        // flagged as a blog so the options dialog opens the post instead of word details.
        JsonArrayRequest dictionaryWordReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        LinearLayoutProgressBarDictionary.setVisibility(View.GONE);
                        progressBarDictionary.setVisibility(View.GONE);
                        // An empty array ends blog paging without changing the list.
                        if (response.length() > 0) {

                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    JSONObject obj = response.getJSONObject(i);

                                    logs(" ----> " + obj.getString("urlthumb"));

                                    RowItem dictionaryWord = new RowItem();
                                    dictionaryWord.setwordEnglish(obj.getString("title"));
                                    // The thumbnail path from the response is relative, so
                                    // ConstantVariable.DOMAIN is prefixed to it.
                                    dictionaryWord.setpic_id(ConstantVariable.DOMAIN + obj.getString("urlthumb"));
                                    dictionaryWord.setwordHindi("Blog Post");
                                    dictionaryWord.setIsBlog(true);
                                    dictionaryWord.setBlogUserFriendlyTitle(obj.getString("urlFriendlyTitle"));

                                    // A post whose fields fail to parse is skipped and reported
                                    // through trackException, and the remaining posts are still
                                    // added.
                                    wordList.add(dictionaryWord);

                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e);
                                }
                            }

                            adapter.notifyDataSetChanged();
                            // Paging stays on while this feed returns posts.
                            isInfinateScrollActiveForBlogs = true;

                            hintForWordNotFound.setVisibility(View.GONE);
                            hintForWordNotFoundOnNet.setVisibility(View.GONE);


                        } else {
                            isInfinateScrollActiveForBlogs = false;

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                isInfinateScrollActiveForBlogs = false;

            }

        }
        );

        AppController.getInstance().addToRequestQueue(dictionaryWordReq, TAG);


    }


    /**
     * call Json Array method and respect show item on list
     *
     */
    public void searchResultCourseList(String url) {

        // Courses are appended in the same way as blog posts, and each one is flagged as a course
        // so that View opens the course by its id.
        JsonArrayRequest dictionaryWordReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        LinearLayoutProgressBarDictionary.setVisibility(View.GONE);
                        progressBarDictionary.setVisibility(View.GONE);
                        if (response.length() > 0) {

                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    JSONObject obj = response.getJSONObject(i);

                                    logs(" -- cours e--> " + obj.getString("imageUrl"));

                                    RowItem dictionaryWord = new RowItem();
                                    dictionaryWord.setwordEnglish(obj.getString("title"));
                                    // The course image URL is used exactly as the server sends it,
                                    // with no prefix.
                                    dictionaryWord.setpic_id(obj.getString("imageUrl"));
                                    dictionaryWord.setwordHindi("Course");
                                    dictionaryWord.setIsCourse(true);
                                    // The course id is stored for adapter.goToCourse in the
                                    // options dialog.
                                    dictionaryWord.set_id(obj.getString("_id"));

                                    wordList.add(dictionaryWord);


                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e);

                                }
                            }

                            adapter.notifyDataSetChanged();
                            // Paging stays on while this feed returns courses.
                            isInfinateScrollActiveForCourse = true;

                            hintForWordNotFound.setVisibility(View.GONE);
                            hintForWordNotFoundOnNet.setVisibility(View.GONE);


                        } else {
                            isInfinateScrollActiveForCourse = false;

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                isInfinateScrollActiveForCourse = false;

            }

        }
        );

        AppController.getInstance().addToRequestQueue(dictionaryWordReq, TAG);


    }

    @Override
    public void onDestroy() {

        // shut down text to speech when the fragment is destroyed
        if (testToSpeekMainActivityListOption != null) {
            testToSpeekMainActivityListOption.stop();
            testToSpeekMainActivityListOption.shutdown();
        }

        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // A new engine is built on each start because onStop shuts the previous one down; onInit
        // sets its language once it is ready.
        testToSpeekMainActivityListOption = new TextToSpeech(activity, this);
    }

    @Override
    public void onStop() {
        // shut down text to speech when the fragment is stopped
        if (testToSpeekMainActivityListOption != null) {
            testToSpeekMainActivityListOption.stop();
            testToSpeekMainActivityListOption.shutdown();
        }

        super.onStop();
    }


    /**
     * This method  called when some action perform on list adapter and
     * perform according to index of position
     *
     */
    @Override
    public void onButtonClickListner(final int position, final String value, boolean isOptions) {
        // position indexes into wordList, the same list the adapter displays.
        final RowItem r = wordList.get(position);
        // A plain row tap only speaks the English word, and the options button opens the action
        // dialog.
        if (!isOptions) {
            speakOut(r.getwordEnglish());
        } else {
            // The dialog's views are looked up again every time it opens, replacing the references
            // held in the fields.
            final Dialog dialog = new Dialog(getView().getContext(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.buttonmenu);

            LinearLayout optionMenuLayout = (LinearLayout) dialog.findViewById(R.id.optionMenuLayout);
            englishNameHeading = (TextView) dialog.findViewById(R.id.optionbuttonHeadingWordEnglish);
            hindiNameHeading = (TextView) dialog.findViewById(R.id.optionbuttonHeadingWordHindi);
            NetworkImageView headingImage = (NetworkImageView) dialog.findViewById(R.id.optionbuttonHeadingPic);
            copybtn = (Button) dialog.findViewById(R.id.copyOptionmenu);
            listenbtn = (Button) dialog.findViewById(R.id.listenOptionmenu);
            viewBtn = (Button) dialog.findViewById(R.id.viewOptionmenu);
            testPronBtn = (Button) dialog.findViewById(R.id.testOptionmenu);
            favBtn = (Button) dialog.findViewById(R.id.favOptionmenu);
            sharebtn = (Button) dialog.findViewById(R.id.shareOptionmenu);
            copy = (TextView) dialog.findViewById(R.id.icon_copy);
            viewDetail = (TextView) dialog.findViewById(R.id.icon_view);
            favorite = (TextView) dialog.findViewById(R.id.icon_favorite);
            share = (TextView) dialog.findViewById(R.id.icon_share);
            listen = (TextView) dialog.findViewById(R.id.icon_listen_pron);
            test = (TextView) dialog.findViewById(R.id.icon_test);

            copy.setTypeface(font);
            viewDetail.setTypeface(font);
            favorite.setTypeface(font);
            share.setTypeface(font);
            listen.setTypeface(font);
            test.setTypeface(font);

            // Blog posts cannot be added to favorites, so the favorite button is disabled for
            // them.
            if (r.isBlog()) {
                favBtn.setEnabled(false);

            }


            /**
             * get word from list item and check in Favorite database
             * if item is in database than highlight the favorite icon
             */

            WordOnoptionButtonClick = r.getwordEnglish().toString();

            // This placeholder row hides the action buttons and the Hindi line, leaving only its
            // heading; the word stored just above is later used by the pronunciation test.
            if (WordOnoptionButtonClick.equalsIgnoreCase("No results found, Similar word suggestions")) {
                optionMenuLayout.setVisibility(View.GONE);
                hindiNameHeading.setVisibility(View.GONE);

            }


            // The favorite icon is coloured when the word is already saved.
            if (datahelper.checkItemOnFAvoriteList(WordOnoptionButtonClick)) {

                favorite.setTextColor(getResources().getColor(R.color.added_to_fav));

            }

            englishNameHeading.setText(r.getwordEnglish());
            // Meanings separated by "|" are shown as a readable list, for example "seb|fal"
            // becomes "seb , fal".
            hindiNameHeading.setText(r.getwordHindi().replace("|", " , "));
            // The heading image is fetched through the app's shared Volley image loader.
            headingImage.setImageUrl(r.getpic_id(), AppController.getInstance().getImageLoader());


            /**
             * copy text on touch
             * and show toast on click
             *
             */

            copybtn.setOnClickListener(new View.OnClickListener() {

                String CopyText;

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    CopyText = r.getwordEnglish().toString();
                    // An empty word shows a toast and nothing is copied.
                    if (CopyText.length() == 0) {

                        Toast.makeText(getView().getContext(), "Nothing to copy", Toast.LENGTH_SHORT).show();

                    } else {

                        // Below HONEYCOMB only the older android.text clipboard exists, so the
                        // word is copied with setText; newer devices use ClipData.
                        if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getView().getContext().getSystemService(activity.CLIPBOARD_SERVICE);
                            clipboard.setText(CopyText);
                            Toast.makeText(getView().getContext(), "Word copied", Toast.LENGTH_SHORT).show();

                        } else {

                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getView().getContext().getSystemService(activity.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", CopyText);
                            Toast.makeText(getView().getContext(), "Word copied", Toast.LENGTH_SHORT).show();
                            clipboard.setPrimaryClip(clip);

                        }
                    }
                }
            });

            /**
             * listen Text
             * use method, speakOut"
             * use to speakout English word
             *
             */

            listenbtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {

                    // The word is spoken through the fragment's text-to-speech engine, and the
                    // dialog stays open.
                    speakOut(r.getwordEnglish().toString());
                    if (testToSpeekMainActivityListOption.isSpeaking()) {
                    }

                    AppController.getInstance().trackEvent("Option Button :", " Listening Word :" + r.getwordEnglish().toLowerCase(), "");

                }
            });


            /**
             * viewBtn use when he want to open details of words
             * and call "Worddetails" and track the event
             */
            viewBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Detail, blog and course views work only when the last lookup set hidePhoto
                    // to 1 through the online path; otherwise a toast asks the user to check the
                    // connection.
                    if (hidePhoto == 1) {
                        if (r.isBlog()) {
                            // The URL-friendly title is what getBlogDetails passes as the blog id.
                            getBlogDetails(activity, r.getwordEnglish(), r.getBlogUserFriendlyTitle());
                        } else if (r.isCourse()) {
                            // Course rows open through the adapter's goToCourse using the stored
                            // id.
                            adapter.goToCourse(activity, r.get_id());
                        } else {
                            GetterSetter g = new GetterSetter();
                            // The word is stored in GetterSetter before Worddetails starts, and it
                            // is also sent as a lowercase "word" extra.
                            g.getInstance().setWordText(r.getwordEnglish().toString());

                            Intent i = new Intent(activity, Worddetails.class);

                            i.putExtra("word", r.getwordEnglish().toString().toLowerCase());
                            startActivity(i);
                            // Sets MainActivity's shared intentSearchItemString flag after the
                            // detail screen is launched.
                            intentSearchItemString = true;


                            String item = r.getwordEnglish().toString();

                            // The word is added to history only if it is not already there, so it
                            // is never added twice.
                            if (!dataHelperHistory.checkItemOnHistoryList(item)) {
                                dataHelperHistory.addNewWordToHistory(item);
                                if (ConstantVariable.ShowLogs) {
                                }

                            }
                            // The hosting activity is finished after the detail screen starts.
                            activity.finish();

                        }
                    // The event is tracked only for the online branch; the offline branch only
                    // shows a toast.
                    AppController.getInstance().trackEvent("Option Button :", " view Word :" + r.getwordEnglish().toLowerCase(), "");
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getView().getContext(), " Please Check Internet Connectivity", Toast.LENGTH_SHORT).show();
                    }


                }
            });


            /**
             * when user click on testPronBtn then it method call to speakout word and now user speak and check result
             * and toast message accordingly
             *
             */
            testPronBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog closes first, and then the word is spoken and speech recognition
                    // opens for the user's attempt.
                    promptSpeechInput();

                    AppController.getInstance().trackEvent("Option Button :", " Test Pronuncation :" + r.getwordEnglish().toLowerCase(), "");

                }
            });


            /**
             * check item on favorite list
             * if yes than remove from list
             * if no then add this word to Favorite list
             *
             */
            favBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String item = r.getwordEnglish().toString();
                    // Acts as a toggle: a saved word is removed and any other word is added, and a
                    // toast reports which happened.
                    if (datahelper.checkItemOnFAvoriteList(item)) {
                        datahelper.deleteFavorite(item, activity);
                        Toast.makeText(getView().getContext(), "Word remove from favorites list", Toast.LENGTH_SHORT).show();
                    } else {

                        datahelper.addNewWordToFav(item, activity);
                        Toast.makeText(getView().getContext(), " Word added to Favorite", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();

                    AppController.getInstance().trackEvent("Option Button :", " Add to Favorite Word :" + r.getwordEnglish().toLowerCase(), "");

                }
            });


            /**
             * share Word on Social Media
             *
             */
            sharebtn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {

                    String shareText = "";
                    // Blog posts are shared with their URL-friendly title in a blog link, and
                    // other rows with the word in a word link.
                    if (r.isBlog()) {

                        shareText = "I have discovered one interesting topic " + r.getwordEnglish().toString() + " on https://www.dictionary-app.example/blog/" + r.getBlogUserFriendlyTitle().toString() + "\n";

                    } else {
                        shareText = "I have discovered meaning of " + r.getwordEnglish().toString() + " on https://www.dictionary-app.example/word/" + r.getwordEnglish().toString() + "\n";

                    }
                    // CommonFunction.shareFunction receives the text together with the activity.
                    CommonFunction.shareFunction(shareText, activity);


                    // The dialog is dismissed only if it is still showing when sharing starts.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    AppController.getInstance().trackEvent("Option Button :", " Share Word :" + r.getwordEnglish().toLowerCase(), "");

                }
            });


            dialog.show();
        }
    }

    @Override
    public void onInit(int status) {
        // US English is set only when the engine reports SUCCESS; otherwise the engine keeps its
        // default language.
        if (status == TextToSpeech.SUCCESS) {
            int result = testToSpeekMainActivityListOption.setLanguage(Locale.US);

        }
    }

    /**
     * call when user click on Blog post to open its details
     *
     */
    public void getBlogDetails(Activity activity, String title, String id) {
        // The blog screen receives the id under "idOfBlog" and the title under "titleOfBlog".
        Intent i = new Intent(activity, DetailDescriptionOfBlogActivity.class);
        i.putExtra("idOfBlog", "" + id);
        i.putExtra("titleOfBlog", title);
        activity.startActivity(i);
    }


    /**
     * speak
     *
     */
    private void speakOut(String text) {
        // QUEUE_FLUSH drops any speech still playing or queued, so a new tap or a feedback phrase
        // replaces the previous one at once.
        testToSpeekMainActivityListOption.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * show dialog and get intent from user voice
     *
     */

    private void promptSpeechInput() {
        // Free-form recognition in the device's default locale, with the prompt string shown in
        // the recognizer dialog.
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        // The target word is spoken before the recognizer opens, for example "Please speak apple".
        speakOut("Please speak " + WordOnoptionButtonClick.toLowerCase().toString());

        Handler mHandler = new Handler();
        // The 1000 ms delay lets the spoken prompt begin before the recognizer takes over; the
        // Handler posts the launch back to the thread this method runs on.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // start speech recognition after 1 second
                try {
                    // Devices without a speech recognizer throw ActivityNotFoundException, which
                    // shows a toast.
                    startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(activity, getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled, and other results fall through.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the top recognition result is compared with the stored word.
                    String TextSpeakByUser = result.get(0);

                    /**
                     *   check result if result is matched or not and speak accordingly
                     *
                     */

                    String actualText = WordOnoptionButtonClick.toLowerCase();
                    // Case is ignored, so a target of "Apple" and a spoken "apple" match and the
                    // engine says "Very Good"; any other text gets "Wrong ... Try Again".
                    if (TextSpeakByUser.equalsIgnoreCase(actualText)) {
                        if (ConstantVariable.ShowLogs) {
                        }
                        speakOut("Very Good ");
                    } else {
                        if (ConstantVariable.ShowLogs) {
                        }
                        speakOut(" Wrong ... Try Again ");

                    }

                }
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume is reported as a view of "Main Activity".
        AppController.getInstance().trackScreenView("Main Activity");
    }

    /**
     * These helpers forward to Methods.logs and Methods.loge, and the one-argument versions use
     * this fragment's TAG.
     */
    public void logs(String text) {
        Methods.logs(TAG, text);
    }

    public void logs(String tag, String text) {
        Methods.logs(tag, text);
    }

    public void loge(String tag, String text) {
        Methods.loge(tag, text);
    }

    public void loge(String text) {
        Methods.loge(TAG, text);
    }


}
