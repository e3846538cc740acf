/*
 * Shows one dictionary entry per lookup: the word, its meaning, its type, bulleted definitions,
 * tappable synonyms and up to four rotating images, with controls to hear the word, test
 * pronunciation, share it and toggle it as a favourite. Every lookup goes through volly or
 * wordToBeSearch, which reset the screen, choose an image address and call getSingleItemData,
 * whose Volley response fills the sections and the previous and next labels. Those labels drive
 * the navigation buttons and a three-page ViewPager that snaps back to its middle page after each
 * swipe. Much state lives in static fields, and a self-restarting CountDownTimer must be cancelled
 * before a new one starts and when the screen pauses or stops.
 */
package com.cymetia.android.Dictionary.Word_Details;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Dictionary.SQLiteHelperHistoryClass;
import com.cymetia.android.Dictionary.SqLiteHelperFavoriteDatabase;
import com.cymetia.android.Functions.CommonFunction;
import com.cymetia.android.Functions.FullScreenAdMobs;
import com.cymetia.android.Functions.GetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;
import com.cymetia.android.app.Header;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextToSpeech.OnInitListener so the engine built in onCreate and onRestart reports
 * readiness to onInit, which selects US English.
 */
public class Worddetails extends Header implements TextToSpeech.OnInitListener {
    /**
     * Last synonym tapped, already lowercased and trimmed by the chip click handler.
     */
    static String searchItem;

    /**
     * Result of the most recent setLanguage call made when a lookup picks the speech language.
     */
    static int resultForTextToSpeek;
    static int stageWidth, stageHeight;
    static LinearLayout nextWordButton, previousWordButton;
    static Button wordDetailNavigationButtonPreviousWord,
            wordDetailNavigationButtonNextWord;
    CircleImageView imageView;
    TextView englishWord, hindiWord, wordType, defination,
            justCastingStringObject, definationHeading,
            synonymsHeading, typeOfWordHeading, justForSynonyms;
    TextView textViewWordDetailNavigationPreviouisWord, textViewWordDetailNavigationNextWord;
    static int countNoOfSynonyms = 0;
    RelativeLayout hindiLayout;
    Button next, previous,
            englishWordListen, hindiWordListen, shareWord,
            testPrononeBtn, testPrononehelp, addToFav, editWord, reportWord;
    int[] resourseId = {R.drawable.for_synonyms, R.drawable.for_synonym_one,
            R.drawable.for_synonym_two, R.drawable.for_synonym_three,
            R.drawable.for_synonym_four};

    WindowManager wm;
    LinearLayout linearLayoutForDictionary, linearLayoutForWordEnglishHindiType,
            linearLayoutForSynonyms, lineearLayoutForSynonymsButton, LinearLayoutProgressBarDetail;
    /**
     * Reset to 0 each time the synonym chips are rebuilt from a response.
     */
    static int index = 0;
    static boolean isRunning = false;
    /**
     * Word of the current lookup; volly lowercases it and turns spaces into %20, and the response
     * handler replaces it with the response's "word" value.
     */
    String word;
    /**
     * Values read from the last response; showEnglishWord also steers the image address and speech
     * language of the following lookup in volly.
     */
    String showEnglishWord, showHindiWord, showTypeOfWord, wordDefination,
            wordSynonyms;
    FullScreenAdMobs fullScreenAdMobs;
    Uri uri;
    ListView synonyms1, synonyms2;
    private int screenWidth;
    String[] synonymsListArray1;
    String[] synonymsListArray2;
    /**
     * Neighbour words from the latest response; getSingleItemData clears both before each request,
     * and setContentLeft and setContentRight reload them from the button labels.
     */
    static String previousFatchWord = "", nextFatechWord = "";
    /**
     * count is the image number (1 to 4) stepped by the manual image controls; being static it
     * carries over between lookups and between instances of this screen.
     */
    static int counter = 1, count = 1;
    CountDownTimer countDownTimer;
    /**
     * url is the lookup base the encoded word is appended to and imageUrl the image base;
     * temproryImageUrl holds the current image prefix, to which a number and ".jpg" are added, and
     * a single space stands for no address chosen yet.
     */
    static String url = ConstantVariable.WORD_DETAIL_URL, temproryImageUrl = " ",
            imageUrl = ConstantVariable.WORD_DETAIL_IMAGE_URL;
    /**
     * Encoded form of word that volly appends to url.
     */
    String query;
    ScrollView scrollViewOfWordDetailsActivity;
    LinearLayout synonymsLayout;
    RelativeLayout windowsAnimation;
    private AnimatorSet windowsAnimatorSet;
    private TextView windowsTvOne, windowsTvTwo, windowsTvThree;
    Typeface font;
    SqLiteHelperFavoriteDatabase datahelper;
    FlexboxLayout flex;
    LinearLayout definationLayout;
    /**
     * Slots of the three-page swipe window; after every settled swipe the pager is put back on
     * PAGE_MIDDLE.
     */
    private static final int PAGE_LEFT = 0;
    private static final int PAGE_MIDDLE = 1;
    private static final int PAGE_RIGHT = 2;
    private LayoutInflater mInflater;

    static String testPronunciation;
    private TextToSpeech testToSpeek;
    /**
     * Request code that onActivityResult matches to pick out the speech recognizer's answer.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private Handler handler = new Handler();
    /**
     * Fixed capacity of 20 that removeDuplicate fills.
     */
    String newSynonysList[] = new String[20];
    int progressStatus = 100;
    Timer timer = new Timer();
    ProgressBar progressBarDetail;
    /**
     * Sets up speech, ads and the swipe pager, wires both forms of each navigation control, and
     * then loads the word passed in the "word" extra after a short delay.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_detail_activity);
        checkConnection();
        // The activity itself is the init listener, so onInit runs once the engine is ready.
        testToSpeek = new TextToSpeech(this, this);
        fullScreenAdMobs = new FullScreenAdMobs(this);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // Must run before any page change is handled, because the scroll-state listener reads all
        // three PageModel slots.
        initPageModel();
        mInflater = getLayoutInflater();
        MyagerAdaper adapter = new MyagerAdaper();
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // Starting on the middle page leaves one page on each side to swipe to.
        viewPager.setCurrentItem(PAGE_MIDDLE, false);
        previousWordButton = (LinearLayout) findViewById(R.id.wordDetailNavigationPreviousWord);
        nextWordButton = (LinearLayout) findViewById(R.id.wordDetailNavigationNextWord);
        wordDetailNavigationButtonPreviousWord = (Button) findViewById(R.id.wordDetailNavigationButtonPreviousWord);
        wordDetailNavigationButtonNextWord = (Button) findViewById(R.id.wordDetailNavigationButtonNextWord);
        textViewWordDetailNavigationPreviouisWord = (TextView) findViewById(R.id.textViewWordDetailNavigationPreviouisWord);
        textViewWordDetailNavigationNextWord = (TextView) findViewById(R.id.textViewWordDetailNavigationNextWord);
        textViewWordDetailNavigationPreviouisWord.setTypeface(font);
        textViewWordDetailNavigationNextWord.setTypeface(font);
        // The LinearLayout and the Button of each direction get the same listener; both read the
        // Button's label, so either one loads the same word.
        previouseWord(previousWordButton);
        previouseWord(wordDetailNavigationButtonPreviousWord);
        nextWord(nextWordButton);
        nextWord(wordDetailNavigationButtonNextWord);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelectedPageIndex = position;
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

                // Acts only once the swipe has settled; the window's indices shift one step toward
                // the chosen side, e.g. -1, 0, 1 become -2, -1, 0 after landing on the left page
                // or 0, 1, 2 after landing on the right, and the matching neighbour word is
                // loaded.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    PageModel left = mPageModel[PAGE_LEFT];
                    PageModel middle = mPageModel[PAGE_MIDDLE];
                    PageModel right = mPageModel[PAGE_RIGHT];
                    int l = left.getIndex();
                    int m = middle.getIndex();
                    int r = right.getIndex();
                    if (mSelectedPageIndex == PAGE_LEFT) {
                        left.setIndex(l - 1);
                        middle.setIndex(l);
                        right.setIndex(m);
                        setContentLeft(PAGE_RIGHT);
                        setContentLeft(PAGE_MIDDLE);
                        setContentLeft(PAGE_LEFT);
                    } else if (mSelectedPageIndex == PAGE_RIGHT) {
                        left.setIndex(m);
                        middle.setIndex(r);
                        right.setIndex(r + 1);
                        setContentRight(PAGE_LEFT);
                        setContentRight(PAGE_MIDDLE);
                        setContentRight(PAGE_RIGHT);
                    }
                    // Jumping back to the middle without animation keeps a page on both sides, so
                    // swiping can go on without end.
                    viewPager.setCurrentItem(PAGE_MIDDLE, false);
                }
            }
        });
        Handler handler = new Handler();
        // Posted with a 300 ms delay, so the first lookup runs after onCreate has returned rather
        // than inside it; a missing or empty extra leaves the screen without a lookup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent() != null && getIntent().getExtras() != null) {
                    String word = getIntent().getStringExtra("word");
                    if (word != null && !word.equalsIgnoreCase("")) {
                        volly(word);
                    }
                }
            }
        }, 300);

        adMobsBanner();
    }

    /**
     * Loads a banner ad, built from a default AdRequest, into the adViewWordDetail view.
     */
    void adMobsBanner() {
        AdView mAdView = (AdView) findViewById(R.id.adViewWordDetail);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Takes the third '/' segment after the first ten characters as the word; a segment starting
     * with "meaning" is split on '-' and its third part used. Example: a remainder
     * "x/word/meaning-of-rain" gives "meaning-of-rain" and then "rain". Input shorter than ten
     * characters, or with too few segments or hyphen parts, throws on the indexing.
     */
    public void mobileWebsiteIntegration(String googleSearchContent) {
        String[] operations = googleSearchContent.substring(10).split("/");
        for (int i = 0; i < operations.length; i++) {
        }
        String word = operations[2];
        if (word.startsWith("meaning")) {
            String[] wordsArray = word.split("-");
            word = wordsArray[2];
            volly(word);
        } else {
            volly(word);
        }
    }

    /**
     * Attaches a click handler that loads the word shown on the previous-word Button and records
     * it in history; the default "Previous" label and an empty label both do nothing.
     */
    public void previouseWord(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordDetailNavigationButtonPreviousWord.getText().toString().equalsIgnoreCase("Previous")) {
                } else if (wordDetailNavigationButtonPreviousWord.getText().toString() != null && !(wordDetailNavigationButtonPreviousWord.getText().toString().equalsIgnoreCase(""))) {
                    volly(wordDetailNavigationButtonPreviousWord.getText().toString());
                    addWordToHistory(wordDetailNavigationButtonPreviousWord.getText().toString());
                }
            }
        });
    }

    /**
     * Mirror of previouseWord for the next-word Button, where the default label is "Next".
     */
    public void nextWord(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordDetailNavigationButtonNextWord.getText().toString().equalsIgnoreCase("Next")) {
                } else if (wordDetailNavigationButtonNextWord.getText().toString() != null && !(wordDetailNavigationButtonNextWord.getText().toString().equalsIgnoreCase(""))) {
                    volly(wordDetailNavigationButtonNextWord.getText().toString());
                    addWordToHistory(wordDetailNavigationButtonNextWord.getText().toString());
                }
            }
        });
    }

    /**
     * Loads the previous neighbour after the pager settles on its left page, taking the word from
     * the button label, and cancels the image timer first so the old word's images stop cycling.
     */
    private void setContentLeft(int position) {
        PageModel model = mPageModel[position];
        previousFatchWord = wordDetailNavigationButtonPreviousWord.getText().toString();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // An empty label, meaning the response gave no neighbour, is still passed to volly;
        // addWordToHistory skips it because it ignores empty items.
        if (previousFatchWord == null || previousFatchWord.equalsIgnoreCase("")) {
            String textToBeSearch = wordDetailNavigationButtonPreviousWord.getText().toString();
            volly(textToBeSearch);
            addWordToHistory(textToBeSearch);
        } else if (!previousFatchWord.equalsIgnoreCase("Previous")) {
            // As with the click, the default label means no neighbour word has arrived yet.
            addWordToHistory(previousFatchWord);
            volly(previousFatchWord);
        }
    }

    //Add word to History
    public void addWordToHistory(String item) {
        // Opens a new SQLiteHelperHistoryClass per call and inserts only a non-empty item that
        // checkItemOnHistoryList does not already report, so a word already listed is not added
        // again.
        SQLiteHelperHistoryClass dataHelperHistory = new SQLiteHelperHistoryClass(this);
        boolean checkItemFromHistfory = dataHelperHistory.checkItemOnHistoryList(item);
        if (checkItemFromHistfory) {
        } else {
            if (item != null && !item.equalsIgnoreCase("")) {
                dataHelperHistory.addNewWordToHistory(item);
            }
        }
    }


    /**
     * Mirror of setContentLeft for the right page, reading the next-word label and treating "Next"
     * as no neighbour.
     */
    private void setContentRight(int position) {
        PageModel model = mPageModel[position];
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        nextFatechWord = wordDetailNavigationButtonNextWord.getText().toString();
        if (nextFatechWord == null || nextFatechWord.equalsIgnoreCase("")) {
            String textToBeSearch = wordDetailNavigationButtonNextWord.getText().toString();
            volly(textToBeSearch);
            addWordToHistory(textToBeSearch);
        } else if (!nextFatechWord.equalsIgnoreCase("Next")) {
            {
                addWordToHistory(nextFatechWord);
                volly(nextFatechWord);
            }
        }
    }

    /**
     * Replaces any running image cycle with a new timer for urlOfImage; each time the timer
     * finishes it loads one numbered image and restarts itself, so it runs until something cancels
     * it.
     */
    public void changeImage(String urlOfImage, final String word) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cycles through the word's images every three seconds
        countDownTimer = new CountDownTimer(3000, 1000) {
            // Starts at 2; both callers load image 1 themselves just before starting the cycle.
            int i = 2;
            // The address is captured once, so later changes to temproryImageUrl do not redirect a
            // cycle that is already running.
            String url = urlOfImage;

            public void onTick(long millisUntilFinished) {
            }

            // Loads the current number, then advances; after 4 the number wraps to 1, so images go
            // 2, 3, 4, 1, 2 and so on at 3, 6, 9 and 12 seconds.
            public void onFinish() {
                getImage(url + i + ".jpg");
                i++;
                if (i == 5) {
                    i = 1;
                }
                this.start();
            }
        };
        countDownTimer.start();
    }

    /**
     * Pager slot selected last; read when scrolling goes idle to tell which way the user swiped.
     */
    private int mSelectedPageIndex = PAGE_MIDDLE;
    private PageModel[] mPageModel = new PageModel[3];

    /**
     * Gives the slots the indices -1, 0 and 1, one step on each side of the middle.
     */
    private void initPageModel() {
        for (int i = 0; i < mPageModel.length; i++) {
            mPageModel[i] = new PageModel(i - 1);
        }
    }

    /**
     * Always three identical pages inflated from activity_worddetails, with no content bound per
     * page; returning POSITION_NONE makes the pager rebuild every page whenever the adapter
     * reports a change.
     */
    private class MyagerAdaper extends PagerAdapter {

        String previousFatchWord, nextWord;

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, then added to the container by hand and returned as its own
            // key, which is what isViewFromObject compares.
            LinearLayout rootLayout = (LinearLayout) mInflater.inflate(R.layout.activity_worddetails,
                    null);
            PageModel model = mPageModel[position];
            container.addView(rootLayout);

            return rootLayout;

        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Starts a lookup: looks up every view again, shows the loading overlay, hides the sections,
     * sends the request, and sets up the image controls and buttons for the new word. Listeners
     * are replaced on each call rather than stacked, since setOnClickListener keeps only the last
     * one. Any exception during setup is logged under TAG and ends the method at that point.
     */
    private void volly(String wordd) {
        try {
            scrollViewOfWordDetailsActivity = (ScrollView) findViewById(R.id.scrollViewOfWordDetailsActivity);
            LinearLayoutProgressBarDetail = (LinearLayout) findViewById(R.id.LinearLayoutProgressBarDetail);
            progressBarDetail = (ProgressBar) findViewById(R.id.progressBarDetail);
            LinearLayoutProgressBarDetail.setVisibility(View.VISIBLE);
            SQLiteHelperHistoryClass dataHelperHistory = new SQLiteHelperHistoryClass(this);
            // The default navigation labels are not words, so the last history entry is used
            // instead; with empty history the word from the previous lookup stays.
            if (wordd.equalsIgnoreCase("Previous") || wordd.equalsIgnoreCase("Next")) {
                String checkFromHistyory = dataHelperHistory.getLastWordHistory();
                if (checkFromHistyory == null) {
                }
                else {
                    word = checkFromHistyory;
                }
            } else {
                word = wordd;
            }
            // Back to the placeholder, so an address is chosen below for the new word.
            temproryImageUrl = " ";
            linearLayoutForWordEnglishHindiType = (LinearLayout) findViewById(R.id.linearLayoutForWordEnglishHindiType);
            synonymsLayout = (LinearLayout) findViewById(R.id.wordDetailSynonymsBlock);

            definationHeading = (TextView) findViewById(R.id.textViewHeadingOfDefination);
            synonymsHeading = (TextView) findViewById(R.id.textViewHeadingOfSynonyms);
            typeOfWordHeading = (TextView) findViewById(R.id.textViewHeadingOfType);
            linearLayoutForSynonyms = (LinearLayout) findViewById(R.id.linearLayoutForSynonyms);
            linearLayoutForDictionary = (LinearLayout) findViewById(R.id.linearLayoutForDictionary);
            lineearLayoutForSynonymsButton = (LinearLayout) findViewById(R.id.lineearLayoutForSynonymsButton);
            flex = (FlexboxLayout) findViewById(R.id.flex);
            next = (Button) findViewById(R.id.imageNext);
            previous = (Button) findViewById(R.id.imagePrevious);
            englishWordListen = (Button) findViewById(R.id.wordDetaillistenWord);
            shareWord = (Button) findViewById(R.id.shareBtn);
            testPrononeBtn = (Button) findViewById(R.id.testPrononeBtn);
            testPrononehelp = (Button) findViewById(R.id.testPrononehelp);
            addToFav = (Button) findViewById(R.id.addToFav);
            if (font != null) {
                shareWord.setTypeface(font);
                addToFav.setTypeface(font);
                testPrononeBtn.setTypeface(font);
                englishWordListen.setTypeface(font);
                testPrononehelp.setTypeface(font);
            }
            justCastingStringObject = (TextView) findViewById(R.id.noUseOfText);
            justForSynonyms = (TextView) findViewById(R.id.noUseOnlySynonyms);
            imageView = (CircleImageView) findViewById(R.id.wordDetailImageView);
            englishWord = (TextView) findViewById(R.id.wordDetailEnglishName);
            englishWord.requestFocus();
            hindiWord = (TextView) findViewById(R.id.wordDetailHindiName);
            wordType = (TextView) findViewById(R.id.wordDetailWordType);
            defination = (TextView) findViewById(R.id.wordDetailDefination);
            synonyms1 = (ListView) findViewById(R.id.wordsListOfSynonyms1);
            synonyms2 = (ListView) findViewById(R.id.wordsListOfSynonyms2);
            synonyms1.setDivider(null);
            synonyms2.setDivider(null);
            // These sections stay hidden until the response shows the ones that have content.
            wordType.setVisibility(View.GONE);
            typeOfWordHeading.setVisibility(View.GONE);
            defination.setVisibility(View.GONE);
            definationHeading.setVisibility(View.GONE);
            linearLayoutForDictionary.setVisibility(View.GONE);
            synonymsHeading.setVisibility(View.GONE);
            linearLayoutForSynonyms.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            previous.setVisibility(View.GONE);
            justCastingStringObject.setVisibility(View.GONE);
            justForSynonyms.setVisibility(View.GONE);
            linearLayoutForWordEnglishHindiType.setBackgroundColor(Color.parseColor("#222233"));
            datahelper = new SqLiteHelperFavoriteDatabase(this);
            addToFav.setTextColor(getResources().getColor(R.color.white));
            // The check uses wordd as passed in, not the lowercased and encoded word prepared
            // below.
            boolean checkData = datahelper.checkItemOnFAvoriteList(wordd);
            if (checkData) {
                addToFav.setTextColor(getResources().getColor(R.color.added_to_fav));
            }

            /*Setting text while the page loads; it gets replaced
            * as soon as the actual data arrives
            */
            englishWord.setText(wordd);
            hindiWord.setText("");
            wordType.setText("");
            defination.setText("");
            // Multi-word input has its spaces turned into %20 and is lowercased, e.g. "Ice Cream"
            // becomes "ice%20cream"; single words are only lowercased, and the second replace
            // below finds no spaces left.
            String wordLength[] = word.split(" ");
            if (wordLength.length > 1) {
                word = word.replace(" ", "%20").toLowerCase();
            } else {
                word = word.toLowerCase();
            }
            query = null;
            String querywordd = word.replace(" ", "%20").toLowerCase();
            try {
                // Java always supports UTF-8, so this catch is not expected to run; if query
                // stayed null the replace below would throw into the outer catch.
                query = URLEncoder.encode(querywordd, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e);
            }
            // URLEncoder turns the '%' of each "%20" into "%25", so "ice cream" becomes
            // "ice%20cream", then "ice%2520cream", and replacing "%2520" gives back "ice%20cream"
            // for the request.
            getSingleItemData(url + query.replace("%2520", "%20"));
            // For an English search or an empty word the image prefix is the lowercased word;
            // otherwise it is the first '|' part of the meaning from the previous response, when
            // there is one.
            if (word.toString().isEmpty() || !MainActivity.hindiSearching) {
                temproryImageUrl = imageUrl + word.toLowerCase();
                getImage(temproryImageUrl + "1.jpg");
            } else {
                if (showEnglishWord != null) {
                    String[] engAndHindiword = showEnglishWord.split("\\|");
                    String hindiWordImage = engAndHindiword[0];
                    temproryImageUrl = imageUrl + hindiWordImage.toLowerCase().replace(" ", "%20");
                    getImage(temproryImageUrl + "1.jpg");
                } else {
                    temproryImageUrl = imageUrl + word.toLowerCase();
                    getImage(temproryImageUrl + "1.jpg");
                }

            }
            // Runs only while the address is still the single-space placeholder and then also
            // picks the speech language: US English when the last response had no englishMeaning,
            // otherwise a Locale built from the code "hin".
            if (temproryImageUrl.equals(" ")) {
                if (showEnglishWord == null) {
                    MainActivity.hindiSearching = false;
                    resultForTextToSpeek = testToSpeek.setLanguage(Locale.US);
                    temproryImageUrl = imageUrl + word.toLowerCase().replace(" ", "%20");
                } else {
                    resultForTextToSpeek = testToSpeek.setLanguage(new Locale("hin"));
                    String[] engAndHindiword = showEnglishWord.split("\\|");
                    String hindiWordImage = engAndHindiword[0];
                    temproryImageUrl = imageUrl + hindiWordImage.toLowerCase().replace(" ", "%20");
                }
                getImage(temproryImageUrl + "1.jpg");
            } else {
                getImage(temproryImageUrl + "1.jpg");
            }
            getImage(temproryImageUrl + "1.jpg");
            // Steps through images 2 to 4 using the shared count; the tap that takes count past 4
            // resets it to 1 without loading anything, so the following tap shows image 2 again.
            next.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    count++;
                    if (count <= 4) {
                        getImage(temproryImageUrl + count + ".jpg");
                    } else {
                        count = 1;
                    }
                }
            });

            // Mirror of next: from 1 a tap takes count to 0, which resets it to 4 without loading,
            // and the tap after that loads image 3.
            previous.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    count--;
                    if (count >= 1) {
                        getImage(temproryImageUrl + count + ".jpg");
                    } else {
                        count = 4;
                    }
                }
            });

            getImage(temproryImageUrl + "1.jpg");
            // Tapping the picture behaves like the next button and shares the same count.
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ConstantVariable.ShowLogs) {
                    }
                    count++;
                    if (count <= 4) {
                        getImage(temproryImageUrl + count + ".jpg");
                    } else {
                        count = 1;
                    }
                }
            });

            // speakOut flushes the queue, so each tap cuts off anything still being said; the grow
            // animation plays only if the engine already reports speaking when isSpeaking is
            // checked right after.
            englishWordListen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    speakOut(englishWord.getText().toString());
                    if (testToSpeek.isSpeaking()) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow_large);
                        englishWordListen.startAnimation(animation);
                    }
                    AppController.getInstance().trackEvent("Listen Word:" + englishWord.getText().toString(), "Detail Page", "");
                }
            });

            // Builds the share text from the word and meaning currently on screen, plus a page
            // address ending in the word, and hands it to CommonFunction.shareFunction.
            shareWord.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String shareText = "I have discovered meaning of " + englishWord.getText().toString() + " on https://www.wordsite.example/word/" + englishWord.getText().toString() + "\n" + englishWord.getText().toString() + " : " + hindiWord.getText().toString();
                    CommonFunction.shareFunction(shareText, Worddetails.this);
                    AppController.getInstance().trackEvent("Share Word:" + englishWord.getText().toString(), "Detail Page", "");
                }
            });
            // Toggles the displayed word in the favourites table: adds it when absent, deletes it
            // when present, and shows a toast for each.
            addToFav.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String item = englishWord.getText().toString();
                    datahelper = new SqLiteHelperFavoriteDatabase(getApplicationContext());
                    boolean checkIsItemOnFAv = datahelper.checkItemOnFAvoriteList(item);
                    if (!checkIsItemOnFAv) {
                        datahelper.addNewWordToFav(item, Worddetails.this);
                        addToFav.setTextColor(getResources().getColor(R.color.added_to_fav));
                        Toast.makeText(getApplicationContext(), "Word added to favorites list", Toast.LENGTH_SHORT).show();
                    } else {
                        datahelper.deleteFavorite(item, Worddetails.this);
                        addToFav.setTextColor(getResources().getColor(R.color.white));
                        Toast.makeText(getApplicationContext(), "Word remove from favorites list", Toast.LENGTH_SHORT).show();
                    }
                    // The colour is set again from a fresh database check, so it reflects what is
                    // actually stored rather than which branch ran.
                    if (!datahelper.checkItemOnFAvoriteList(item)) {
                        addToFav.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        addToFav.setTextColor(getResources().getColor(R.color.added_to_fav));

                    }
                    AppController.getInstance().trackEvent("Add to Favorite Word:" + englishWord.getText().toString(), "Detail Page", "");
                }
            });

            testPrononeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptSpeechInput();
                    AppController.getInstance().trackEvent("Test Pronuncation Word:" + englishWord.getText().toString(), "Detail Page", "");
                }
            });

            testPrononehelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog();

                }
            });

            // Starts the automatic cycle from the address chosen above, before the response
            // arrives; changeImage keeps that address for the whole cycle.
            changeImage(temproryImageUrl, englishWord.getText().toString());
        } catch (Exception e) {
            Log.d(TAG, "volly --- " + e.getMessage());
        }
    }

    /*Function fetch volly Json*/
    public void getSingleItemData(String url) {
        logs(url);
            // Cleared before each request; the response sets them again, to empty when its key is
            // missing or null.
            previousFatchWord="" ;
            nextFatechWord="";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener < JSONObject > () {
                        @Override
                        public void onResponse(JSONObject response) {
                            englishWord.requestFocus();
                            englishWord.setFocusable(true);
                            englishWord.setFocusableInTouchMode(true);
                            if (response.toString().equals("") || response.toString() == null || response.toString().isEmpty())
                                showDialogAlert("Sorry the word" + word + "is not available right now.");
                            englishWord.setVisibility(View.VISIBLE);
                            englishWord.setFocusable(true);
                            englishWord.requestFocus();
                            // Every response returns the scroll view to the top so the word
                            // heading is in view.
                            scrollViewOfWordDetailsActivity.scrollTo(0, 0);
                            hindiWord.setVisibility(View.VISIBLE);
                            wordType.setVisibility(View.VISIBLE);
                            typeOfWordHeading.setVisibility(View.VISIBLE);
                            defination.setVisibility(View.VISIBLE);
                            definationHeading.setVisibility(View.VISIBLE);
                            linearLayoutForDictionary.setVisibility(View.VISIBLE);
                            synonymsHeading.setVisibility(View.VISIBLE);
                            linearLayoutForSynonyms.setVisibility(View.VISIBLE);
                            logs(response.toString());
                            try {
                                // isNull is true both for a missing key and for a JSON null, so an
                                // absent "englishMeaning" selects the second branch.
                                showEnglishWord = response.isNull("englishMeaning") ?
                                        null: response.getString("englishMeaning");
                                if (showEnglishWord != null) {
                                    // This branch clears MainActivity.hindiSearching and publishes
                                    // the neighbour words through GetterSetter.getInstance().
                                    MainActivity.hindiSearching = false;
                                    word = response.isNull("word") ? "" : response.getString("word");
                                    previousFatchWord = response.isNull("previousWord") ? "" : response.getString("previousWord");
                                    nextFatechWord = response.isNull("nextWord") ? "" : response.getString("nextWord");
                                    wordDetailNavigationButtonPreviousWord.setText("" + previousFatchWord);
                                    wordDetailNavigationButtonNextWord.setText("" + nextFatechWord);
                                    GetterSetter getterSetter = new GetterSetter();
                                    GetterSetter.getInstance().setNextWord(response.isNull("nextWord") ? "" : "" + response.getString("nextWord"));
                                    GetterSetter getterSetterP = new GetterSetter();
                                    GetterSetter.getInstance().setPreviousWord(response.isNull("previousWord") ? "" : "" + response.getString("previousWord"));
                                    englishWord.setText(word);
                                    hindiWord.setText(showEnglishWord);
                                    String[] engAndHindiword = showEnglishWord.split("\\|");
                                    // Image prefix from the first '|' part of the meaning,
                                    // lowercased with spaces as %20; e.g. "Rain|Shower" gives
                                    // imageUrl + "rain".
                                    temproryImageUrl = imageUrl + engAndHindiword[0].toLowerCase().replace(" ", "%20");
                                    wordType.setVisibility(View.GONE);
                                    typeOfWordHeading.setVisibility(View.GONE);
                                    defination.setVisibility(View.GONE);
                                    definationHeading.setVisibility(View.GONE);
                                    linearLayoutForDictionary.setVisibility(View.GONE);
                                    synonymsHeading.setVisibility(View.GONE);
                                    linearLayoutForSynonyms.setVisibility(View.GONE);
                                    // The loading overlay is hidden here and in the other branch,
                                    // that is, only when parsing succeeds.
                                    LinearLayoutProgressBarDetail.setVisibility(View.GONE);
                                    progressBarDetail.setVisibility(View.GONE);

                                }
                                else {
                                    englishWord.setText(word);
                                    word = response.isNull("word") ? "" : response.getString("word");
                                    GetterSetter getterSetter = new GetterSetter();
                                    getterSetter.setNextWord(response.isNull("nextWord") ? "" : "" + response.getString("nextWord"));
                                    GetterSetter getterSetterP = new GetterSetter();
                                    getterSetterP.setPreviousWord(response.isNull("previousWord") ? "" : "" + response.getString("previousWord"));
                                    previousFatchWord = response.isNull("previousWord") ? "" : response.getString("previousWord");
                                    nextFatechWord = response.isNull("nextWord") ? "" : response.getString("nextWord");
                                    wordDetailNavigationButtonPreviousWord.setText("" + previousFatchWord);
                                    wordDetailNavigationButtonNextWord.setText("" + nextFatechWord);
                                    showHindiWord = response.isNull("hindiMeaning") ? "" : response.getString("hindiMeaning");
                                    showTypeOfWord = response.isNull("type") ? "" : response.getString("type");
                                    wordDefination = response.isNull("definition") ? "" : response.getString("definition");
                                    wordSynonyms = response.isNull("synonym") ? "" : response.getString("synonym");
                                    // Each empty field hides its own heading and block; non-empty
                                    // ones keep the visibility set at the top of onResponse.
                                    if ((showTypeOfWord.isEmpty())) {
                                        wordType.setVisibility(View.GONE);
                                        typeOfWordHeading.setVisibility(View.GONE);
                                    }
                                    if ((wordDefination.isEmpty())) {
                                        defination.setVisibility(View.GONE);
                                        definationHeading.setVisibility(View.GONE);
                                        linearLayoutForDictionary.setVisibility(View.GONE);

                                    }
                                    if ((wordSynonyms.isEmpty())) {
                                        synonymsHeading.setVisibility(View.GONE);
                                        linearLayoutForSynonyms.setVisibility(View.GONE);
                                    }
                                    temproryImageUrl = imageUrl + word.toLowerCase();
                                    englishWord.setText(word);
                                    // Separators become commas for display, e.g. "a|b" shows as "a
                                    // , b" in the meaning and "a, b" in the type.
                                    hindiWord.setText(showHindiWord.replace("|", " , "));
                                    wordType.setText(showTypeOfWord.replace("|", ", "));
                                    justCastingStringObject.setText(wordDefination);
                                    justForSynonyms.setText(wordSynonyms);

                                    // The definition goes through a hidden TextView and is read
                                    // back; each '|' starts a new bullet after a blank line, so
                                    // "x|y" shows as a bullet with x, a blank line, then a bullet
                                    // with y.
                                    String dataSplit = justCastingStringObject.getText().toString();
                                    String characterSymbol = Character.toString('\u2022');
                                    String definitionText = dataSplit.replaceAll("\\|", "\n\n" + characterSymbol + "  ");
                                    defination.setText(characterSymbol + "  " + definitionText.toString());
                                    // Splitting on '|' gives one chip per synonym; an empty
                                    // synonym string still yields one empty chip, inside the block
                                    // hidden above.
                                    String[] str_array_synonyms = justForSynonyms.getText().toString().split("\\|");
                                    progressBarDetail.setVisibility(View.GONE);
                                    LinearLayoutProgressBarDetail.setVisibility(View.GONE);
                                    index = 0;
                                    synonymsListUsingFlex(flex, str_array_synonyms, resourseId);

                                }

                            } catch (JSONException e) {
                                logs(e.getMessage());
                                Toast.makeText(getApplicationContext(), "Sorry word is not available!! ",
                                        Toast.LENGTH_SHORT).show();
                                AppController.getInstance().trackException(e);

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures are reported to AppController and handed to
                            // CustomRequestVolly.handelVollyError together with this activity.
                            AppController.getInstance().trackException(error);
                            CustomRequestVolly.handelVollyError(error, Worddetails.this);

                        }
                    });
            // With caching off, every lookup, including a repeat of the same word, goes to the
            // network.
            jsonObjReq.setShouldCache(false);
            AppController.getInstance().addToRequestQueue(jsonObjReq);
            // Show the help dialog only the first time
            SharedPreferences prefs = getSharedPreferences("wordDetailActivity", MODE_PRIVATE);
            boolean checkIfExist = prefs.getBoolean("isflag", false);
            if (checkIfExist == false) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("isflag", Boolean.TRUE);
                edit.commit();
                addDialog();
            }
    }

    /**
     * Clears the flexbox and adds one inflated button per entry of array, labelled with that
     * entry; tapping a button starts a new lookup for it.
     */
    public void synonymsListUsingFlex(FlexboxLayout flexBoxLayout, String[] array, int[] resourseId) {
        flexBoxLayout.removeAllViews();
        for (int i = 0; i < array.length; i++) {
            String label = array[i];
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_word_detail_dynamic_syn_list, null);
            final Button btnTag = (Button) view.findViewById(R.id.angry_btn);
            btnTag.setText("" + label);
            btnTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is lowercased and trimmed, stored in searchItem, and the image
                    // timer is stopped before wordToBeSearch starts a new one; countDownTimer must
                    // already exist, which holds once volly has reached changeImage.
                    String item =btnTag.getText().toString().toLowerCase();
                    if (item.startsWith(" ")) {
                        item= item.substring(1);
                    }
                    item=item.trim();
                    searchItem=item;
                    countDownTimer.cancel();
                    temproryImageUrl=" ";
                    wordToBeSearch(item);
                    progressBarDetail.setVisibility(View.VISIBLE);
                    LinearLayoutProgressBarDetail.setVisibility(View.VISIBLE);
                    englishWord.requestFocus();
                }
            });

            flexBoxLayout.addView(view);
        }
    }

    /**
     * Shows a titleless dialog in PauseDialog style whose OK button returns to MainActivity and
     * finishes this screen.
     */
    public void alertDialog() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_for_alert_dialog);
        dialog.cancel();
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(Worddetails.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Lookup used by synonym chips: picks the speech language and image address, loads image 1,
     * sends the request and restarts the image cycle. Unlike volly it does not reset the
     * placeholder text, favourite colour or section visibility before the response arrives.
     */
    public void wordToBeSearch(String word) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both branches build the same image address; they differ only in speech language, US
        // English or the "hin" locale.
        if (!MainActivity.hindiSearching) {
            MainActivity.hindiSearching = false;
            temproryImageUrl = imageUrl + word.toLowerCase().replace(" ", "%20");
            resultForTextToSpeek = testToSpeek.setLanguage(Locale.US);
        } else {
            resultForTextToSpeek = testToSpeek.setLanguage(new Locale("hin"));
            temproryImageUrl = imageUrl + word.toLowerCase().replace(" ", "%20");
        }
        getImage(temproryImageUrl + "1.jpg");

        // Same encoding as in volly, so "Ice Cream" is requested as "ice%20cream".
        String wordLength[] = word.split(" ");
        if (wordLength.length > 1) {
            word = word.replace(" ", "%20").toLowerCase();
        } else {
            word = word.toLowerCase();
        }
        String query = null;
        String querywordd = word.replace(" ", "%20").toLowerCase();
        try {
            query = URLEncoder.encode(querywordd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e);
        }
        getSingleItemData(url + query.replace("%2520", "%20"));
        scrollViewOfWordDetailsActivity.scrollTo(0, 0);

        // Recomputed after encoding; since the spaces were already replaced, this matches the
        // address loaded at the start of the method.
        temproryImageUrl = imageUrl + word.toLowerCase().replace(" ", "%20");
        changeImage(temproryImageUrl, englishWord.getText().toString());

    }

    /**
     * Every image step targets the single imageView, so each load replaces the picture shown.
     */
    public void getImage(String imgurl) {
        getProfilePic(imgurl, imageView);
    }

    /*  Loads the image at the given address into the given ImageView.
     *   @imageAddress address of the word's image
     *   @imageView view that shows the image
     *
     * */
    public void getProfilePic(String imageAddress, final ImageView imageView) {
        ImageLoader imageLoader;
        imageLoader = AppController.getInstance().getImageLoader();
        // Spaces are escaped once more here; errors are ignored, so the previous picture stays
        // when a numbered image cannot be loaded.
        imageLoader.get(imageAddress.replaceAll(" ", "%20"),
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                        // If we have a bitmap set it to image view
                        if (response.getBitmap() != null) {
                            // Volley's image loader can answer first with an empty container while
                            // the download runs; skipping a null bitmap keeps the old picture
                            // until the real one arrives.
                            imageView.setImageBitmap(response.getBitmap());
                        }
                    }
                });
    }


    /*
    * Alert shown when the word doesn't exist; confirming it
    * resets the search on the main screen
    *
    * */
    public void showDialogAlert(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getApplicationContext());
        alertDialogBuilder.setMessage(message + " ").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // OK clears MainActivity.intentSearchItemString, puts "a" into the main search
                // field and stops the image cycle; countDownTimer must already exist here.
                MainActivity.intentSearchItemString = false;
                MainActivity.searchWord.setText("a");
                countDownTimer.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Method which calculates the height of the listView from its elements
     * so that it needs no scroll bar
     *
     * @param myListView
     * @param itemHeight extra height added per unit (multiplied by 10)
     */
    public void justifyListViewHeightBasedOnChildren(ListView myListView, int itemHeight) {
        ListAdapter myListAdapter = myListView.getAdapter();

        if (myListAdapter != null) {
            // Starts from the extra allowance of itemHeight times 10 before any row is added.
            int sumHeight = itemHeight*10;

            // measure every item
            for (int i = 0; i < myListView.getCount(); i++) {
                // Each row is built fresh from the adapter and measured with unspecified size, so
                // its natural height is counted.
                View v = myListView.getAdapter().getView(i,null,myListView);
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                sumHeight += (v.getMeasuredHeight());
            }

            sumHeight += myListView.getDividerHeight()*myListView.getCount();


            // The list must already have layout params, i.e. be inflated or attached to a parent,
            // for this assignment to work.
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            // Example: three rows of 40 px, a 2 px divider and itemHeight 5 give 50 + 120 + 6 =
            // 176, and this line adds 2 × 2 for a height of 180 px.
            params.height = sumHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
            myListView.setLayoutParams(params);
            myListView.requestLayout();

        }
    }

    /**
     * Copies the distinct entries into newSynonysList through a HashSet, so their order need not
     * match the input; more than 20 distinct entries throw ArrayIndexOutOfBoundsException, and
     * slots past the last distinct entry keep values from earlier calls.
     */
    public void removeDuplicate(String[] synonysList) {
        int n = synonysList.length;
        Set<String> s = new HashSet<String>();

        for (int i = 0; i < n; i++)
            s.add(synonysList[i]);

        Iterator iterator = s.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (ConstantVariable.ShowLogs) {
            }
            newSynonysList[i++] = "" + iterator.next();
        }
    }

    /**
     * Shows the help layout on a transparent, titleless dialog; as it is not cancelable, back
     * presses and outside taps are ignored and only the close button dismisses it.
     */
    public void addDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_swaping_image);
        Button buttonDialogClose;
        buttonDialogClose = (Button) dialog.findViewById(R.id.buttonDialogClose);
        dialog.setCancelable(false);
        buttonDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });

        dialog.show();

    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (testToSpeek != null) {
            testToSpeek.stop();
            testToSpeek.shutdown();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (testToSpeek != null) {
            testToSpeek.stop();
            testToSpeek.shutdown();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onStop();
    }

    @Override
    public void onRestart() {
        // New engine for a screen coming back from stop; onInit runs again and resets the language
        // to US English.
        super.onRestart();
        testToSpeek = new TextToSpeech(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        fullScreenAdMobs.adMobs();
        AppController.getInstance().trackScreenView("Word Details");
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = testToSpeek.setLanguage(Locale.US);
            if (result != TextToSpeech.LANG_MISSING_DATA
                    && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                speakOut(" ");
            }
        }
    }

    private void speakOut(String text) {
        // QUEUE_FLUSH drops anything queued or playing, so the latest request replaces earlier
        // speech.
        testToSpeek.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        speakOut("Please speak " + englishWord.getText().toString());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
                } catch (ActivityNotFoundException a) {
                    AppController.getInstance().trackException(a);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.speech_not_supported),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    /**
     * Receiving speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the top result is compared, ignoring case, with the displayed word; a match speaks
        // praise, anything else asks the user to try again, and a cancelled or empty result does
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String TextSpeakByUser = result.get(0);
                    String actualText = englishWord.getText().toString().toLowerCase();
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
    public void onBackPressed() {
        fullScreenAdMobs.showAdds();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Log tag used by the one-argument logs and loge helpers and by the catch in volly.
     */
    String TAG = "Word Detail Activity";

    /**
     * Thin wrappers over Methods.logs and Methods.loge; the one-argument forms use TAG as the
     * title.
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
