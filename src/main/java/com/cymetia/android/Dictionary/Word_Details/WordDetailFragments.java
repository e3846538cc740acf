/*
 * Shows the detail screen for one dictionary word. It fetches the word's JSON entry with a Volley
 * request, fills the English, Hindi, type, definition and synonym views, and cycles through up to
 * four numbered pictures of the word taken from an image base URL. onCreateView wires every view
 * and button, sends the first request for a fixed default word, and starts a CountDownTimer
 * picture loop. The response listener in getSingleItemData rewrites the static image base
 * temproryImageUrl and, for English words, restarts that loop. Tapping a synonym sends a new
 * request down the same path through wordToBeSearch. One static TextToSpeech engine serves the
 * listen button and the spoken feedback after speech recognition returns in onActivityResult.
 */
package com.cymetia.android.Dictionary.Word_Details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Dictionary.SqLiteHelperFavoriteDatabase;
import com.cymetia.android.Functions.CommonFunction;
import com.cymetia.android.Functions.GetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextToSpeech.OnInitListener so the engine built in onCreateView reports to onInit
 * once it has started.
 */
public class WordDetailFragments extends Fragment implements TextToSpeech.OnInitListener {

    WindowManager wm;
    static int stageWidth;
    static int stageHeight;
    static int counter = 1;

    /**
     * Created while the fragment is constructed, so it is bound to that thread's looper;
     * progress() posts text updates to it from a worker thread.
     */
    private Handler handler = new Handler();

    /**
     * Starts as the default word in onCreateView, is lowercased there (spaces become %20), and is
     * replaced by the "word" value of each successful response.
     */
    String word;

    ProgressBar progressBarDetail;
    TextView definationHeading, synonymsHeading, typeOfWordHeading;
    LinearLayout linearLayoutForSynonyms, linearLayoutForDictionary, linearLayoutForWordEnglishHindiType;
    LinearLayout synonymsLayout;
    LinearLayout definationLayout;
    LinearLayout LinearLayoutProgressBarDetail;

    Button next;
    Button previous;

    RelativeLayout hindiLayout;

    Uri uri;

    /**
     * Index of the picture shown, kept between 1 and 4 by the next, previous and image click
     * handlers; being static, one value is shared by every instance of this fragment.
     */
    static int count = 1;
    /**
     * Base of the lookup request; the encoded word is appended to it.
     */
    static String url = ConstantVariable.WORD_DETAIL_URL;
    /**
     * Base of the picture URLs; the word, a number from 1 to 4 and ".jpg" are appended, for
     * example imageUrl + "apple" + "2.jpg".
     */
    static String imageUrl = ConstantVariable.WORD_DETAIL_IMAGE_URL;
    /**
     * Current picture base shared by the click handlers and the timer; a single space is the value
     * set by the synonym click handlers after they start a new lookup, and onCreateView tests for
     * it.
     */
    static String temproryImageUrl = " ";
    /**
     * Neighbouring words from the last response; getSingleItemData clears both before each
     * request, so they are empty until the reply arrives.
     */
    static String previousWord, nextWord;
    static String testPronunciation, searchItem;
    static TextToSpeech testToSpeek;

    /**
     * Return value of setLanguage saved in onCreateView; onInit reads it to decide whether the
     * language can be used.
     */
    static int resultForTextToSpeek;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so only
     * speech recognition results are handled there.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Twenty slots that removeDuplicate fills from index 0 with the distinct entries it finds.
     */
    String[] newSynonysList = new String[20];

    String query, wordSynonyms;
    String wordDefination;
    /**
     * Synonyms at even and odd positions of the response list, with empty entries removed; the
     * item click handlers index these arrays by row position, so each must match the adapter built
     * from it.
     */
    String[] synonymsListArray1;
    String[] synonymsListArray2;
    String showEnglishWord, showHindiWord, showTypeOfWord;

    Button testPrononeBtn, englishWordListen, hindiWordListen, addToFav, shareWord;
    Button editWord;
    Button reportWord;

    /**
     * Hidden text views that hold the raw definition and synonym strings from the response before
     * those strings are split for display.
     */
    TextView justCastingStringObject, justForSynonyms;

    /*
    User Favorite Word DataBase
     */
    SqLiteHelperFavoriteDatabase datahelper;

    ListView synonyms1, synonyms2;

    NetworkImageView imageView;

    TextView englishWord, hindiWord, wordType, defination;

    Timer timer = new Timer();

    String TAG = "Word Detail Activity";

    View view;
    /**
     * The running picture loop; changeImage overwrites this field, so getSingleItemData cancels
     * the current loop before it starts a new one, and the lifecycle methods cancel it when the
     * screen goes away.
     */
    CountDownTimer countDownTimer;
    
    /**
     * Inflates the layout, hides the detail sections until data arrives, sends the first lookup,
     * chooses the picture base and speech language, attaches every click listener and starts the
     * picture loop; the inflated layout is kept in the view field.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_worddetails, container, false);

        // onInit is called later, after the engine starts. It reads resultForTextToSpeek, which is
        // assigned in the branch below that sets the speech language.
        testToSpeek = new TextToSpeech(getActivity(), this);
        // Loads a font from the app assets and applies it to the four action buttons below, whose
        // labels are drawn in that font.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");

        progressBarDetail = (ProgressBar)view.findViewById(R.id.progressBarDetail);
        LinearLayoutProgressBarDetail = (LinearLayout)view.findViewById(R.id.LinearLayoutProgressBarDetail);

        //Assigning default word
        word = "om";
        linearLayoutForWordEnglishHindiType = (LinearLayout)view.findViewById(R.id.linearLayoutForWordEnglishHindiType);
        synonymsLayout = (LinearLayout)view.findViewById(R.id.wordDetailSynonymsBlock);
        definationHeading = (TextView)view.findViewById(R.id.textViewHeadingOfDefination);
        synonymsHeading = (TextView)view.findViewById(R.id.textViewHeadingOfSynonyms);
        typeOfWordHeading = (TextView)view.findViewById(R.id.textViewHeadingOfType);
        linearLayoutForSynonyms = (LinearLayout)view.findViewById(R.id.linearLayoutForSynonyms);
        linearLayoutForDictionary = (LinearLayout)view.findViewById(R.id.linearLayoutForDictionary);

        next = (Button)view.findViewById(R.id.imageNext);
        previous = (Button)view.findViewById(R.id.imagePrevious);
        // The arrow buttons start hidden, so pictures change only when the image is tapped or the
        // timer fires.
        next.setVisibility(view.GONE);
        previous.setVisibility(view.GONE);

        englishWordListen = (Button)view.findViewById(R.id.wordDetaillistenWord);
        shareWord = (Button)view.findViewById(R.id.shareBtn);
        testPrononeBtn = (Button)view.findViewById(R.id.testPrononeBtn);
        addToFav = (Button)view.findViewById(R.id.addToFav);

        //Setting font family
        shareWord.setTypeface(font);
        addToFav.setTypeface(font);
        testPrononeBtn.setTypeface(font);
        englishWordListen.setTypeface(font);

        justCastingStringObject = (TextView)view.findViewById(R.id.noUseOfText);
        // This holder view and the one below stay hidden; they only carry the definition and
        // synonym strings from the response.
        justCastingStringObject.setVisibility(view.GONE);

        justForSynonyms = (TextView)view.findViewById(R.id.noUseOnlySynonyms);
        justForSynonyms.setVisibility(view.GONE);

        imageView = (NetworkImageView)view.findViewById(R.id.wordDetailImageView);
        englishWord = (TextView)view.findViewById(R.id.wordDetailEnglishName);
        hindiWord = (TextView)view.findViewById(R.id.wordDetailHindiName);
        wordType = (TextView)view.findViewById(R.id.wordDetailWordType);
        defination = (TextView)view.findViewById(R.id.wordDetailDefination);
        synonyms1 = (ListView)view.findViewById(R.id.wordsListOfSynonyms1);
        synonyms2 = (ListView)view.findViewById(R.id.wordsListOfSynonyms2);

        //Used for Removing unwanted line
        synonyms1.setDivider(null);
        synonyms2.setDivider(null);

        // Every detail section starts hidden; onResponse shows all of them and then hides again
        // the ones the response leaves empty.
        wordType.setVisibility(view.GONE);
        typeOfWordHeading.setVisibility(view.GONE);
        defination.setVisibility(view.GONE);
        definationHeading.setVisibility(view.GONE);
        linearLayoutForDictionary.setVisibility(view.GONE);
        synonymsHeading.setVisibility(view.GONE);
        linearLayoutForSynonyms.setVisibility(view.GONE);

        //Background color changing
        linearLayoutForWordEnglishHindiType.setBackgroundColor(Color.parseColor("#222233"));

        /*
            Checking whether the word is a user favorite
         */
        datahelper = new SqLiteHelperFavoriteDatabase(view.getContext());
        // Checks the default word before it is lowercased, and colours the favourite button if the
        // database already lists it.
        if (datahelper.checkItemOnFAvoriteList(word)) {
            addToFav.setTextColor(getResources().getColor(R.color.added_to_fav));
        }

        // Both branches lowercase the word; a word with spaces also gets %20 in each gap, so "Big
        // Cat" becomes "big%20cat" and "Apple" becomes "apple".
        String[] wordLength = word.split(" ");
        if (wordLength.length > 1){
            word = word.replace(" ", "%20").toLowerCase();
        } else{
            word = word.toLowerCase();
        }

        // UTF-8 must be supported on every Java platform, so the catch below only meets the
        // checked exception that URLEncoder.encode declares.
        query = null;

        //Encoding the word for the request URL
        String s1 = word.replace(" ", "%20").toLowerCase();
        try {
            query = URLEncoder.encode(s1, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e);
        }

        // URLEncoder turns each "%" into "%25", so "big%20cat" becomes "big%2520cat". Replacing
        // each "%2520" gives "big%20cat" again for the request URL.
        getSingleItemData(url + query.replace("%2520", "%20"), view);

        /*
            For Main Image Loading From the search text box
         */
        if (!MainActivity.searchWord.getText().toString().isEmpty() &&
                MainActivity.searchWord.getText().toString().equalsIgnoreCase(word)) {
            // For input with several words, word holds %20 where the search box holds spaces, so
            // the comparison fails and the else branch builds the same lowercase base from word.
            temproryImageUrl = imageUrl + MainActivity.searchWord.getText().toString().toLowerCase();
            getImage(temproryImageUrl + "1.jpg");
        } else {
            temproryImageUrl = imageUrl + word.toLowerCase();
            getImage(temproryImageUrl + "1.jpg");
        }

        // temproryImageUrl was just built above, so this branch runs on every creation: it builds the
        // image base from the word (or, for a Hindi search, the shared word text) and sets the speech
        // language
        if (!(temproryImageUrl.equals(" "))) {
            //For English Meaning and searching word
            if (!MainActivity.hindiSearching) {
                MainActivity.hindiSearching = false;
                temproryImageUrl = imageUrl + word.toLowerCase().replace(" ", "%20");
                // English lookups use US English speech; the result is kept for onInit, which runs
                // after the engine has started.
                resultForTextToSpeek = testToSpeek.setLanguage(Locale.US);
            } else {
                // For a Hindi search, speech uses the Locale built from "hin", and the picture
                // base comes from the word text stored through GetterSetter, with spaces turned
                // into %20.
                resultForTextToSpeek = testToSpeek.setLanguage(new Locale("hin"));
                temproryImageUrl = imageUrl + new GetterSetter().getInstance().getWordText().replace(" ", "%20");
            }
            getImage(temproryImageUrl + "1.jpg");
            if (ConstantVariable.ShowLogs) {}
        } else {
            getImage(temproryImageUrl + "1.jpg");
            if (ConstantVariable.ShowLogs) {}
        }

        getImage(temproryImageUrl + "1.jpg");
        // Steps forward through pictures 2 to 4; from 4 the count goes to 5 and is reset to 1
        // without loading, so the tap after that loads picture 2.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count <= 4) {
                    getImage(temproryImageUrl + count + ".jpg");
                } else {
                    count = 1;
                }
            }
        });

        // Steps backward; from 1 the count goes to 0 and is set to 4 without loading, so the tap
        // after that loads picture 3.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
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
        // A tap on the image advances exactly as the next button does and shares the same static
        // count with it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantVariable.ShowLogs) {}
                count++;
                if (count <= 4) {
                    getImage(temproryImageUrl + count + ".jpg");
                } else {
                    count = 1;
                }
            }
        });

        // Speaks the English word on screen, not the word field; the grow animation runs only if
        // speech has already started when isSpeaking is checked.
        englishWordListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //For Listening of English Word
                speakOut(englishWord.getText().toString());
                if (testToSpeek.isSpeaking()) {
                    if (ConstantVariable.ShowLogs) {}
                    Animation animation = AnimationUtils.loadAnimation(getView().getContext(), R.anim.grow_large);
                    englishWordListen.startAnimation(animation);
                }
                /*
                    Event tracking
                 */
                AppController.getInstance().trackEvent("Listen Word:"+englishWord.getText().toString(), "Detail Page", "");
            }
        });

        // Builds the share text from the English and Hindi words on screen, including the word's
        // page address, and passes it to CommonFunction.shareFunction with the activity.
        shareWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareText;
                shareText = "I have discovered meaning of " + englishWord.getText().toString() +
                        " on http://wordapp.example/word/" + englishWord.getText().toString() + "\n" +
                        englishWord.getText().toString() + " : " + hindiWord.getText().toString();
                CommonFunction.shareFunction(shareText, getActivity());
                /*
                    Event tracking
                 */
                AppController.getInstance().trackEvent("Share Word:"+englishWord.getText().toString(), "Detail Page", "");
            }
        });

        // Adds the displayed English word only when it is not yet stored, then checks again, so
        // the button changes colour only after the database reports the word as a favourite.
        addToFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Adding items to fav list and changing the text color of button
                String item = englishWord.getText().toString();
                // A new database helper is created from the current view's context on each tap.
                datahelper = new SqLiteHelperFavoriteDatabase(getView().getContext());
                if (!datahelper.checkItemOnFAvoriteList(item)) {
                    datahelper.addNewWordToFav(item,getActivity());
                    if (ConstantVariable.ShowLogs) {}
                }
                if (datahelper.checkItemOnFAvoriteList(item)) {
                    addToFav.setTextColor(getResources().getColor(R.color.added_to_fav));
                }
                /*
                    Event tracking
                 */
                AppController.getInstance().trackEvent("Add to Favorite Word:"+englishWord.getText().toString(), "Detail Page", "");
            }
        });

        //For Pronuncation testing
        testPrononeBtn.setOnClickListener(new View.OnClickListener() {
            // Opens the system speech recognizer; the spoken result is checked in onActivityResult
            // against the displayed word.
            @Override
            public void onClick(View v) {
                promptSpeechInput();
                /*
                    Event tracking
                 */
                AppController.getInstance().trackEvent("Test Pronuncation Word:"+englishWord.getText().toString(), "Detail Page", "");
            }
        });

        //Auto changing image
        changeImage(temproryImageUrl);
        // The picture loop started just before this keeps the base it was given, even after later
        // code changes temproryImageUrl.
        return view;
    }

    /*
        Repeatedly sets the current word on the English word text view
     */
    public void progress() {
        // The runnable only touches the English text view, so it is posted to the handler rather
        // than run on the worker thread below.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!(word.equals("")) && word != null) {
                    englishWord.setText(word);
                }
            }
        };
        // Posts the runnable 25 times, 200 ms apart, so the text is set again for about five
        // seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 25;
                while (i > 0) {
                    i--;
                    handler.post(runnable);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /*
        Change Image at regular Intervals using countdown timer
     */
    public void changeImage(final String urlOfImage) {
        // Runs for 3000 ms, with ticks that do nothing, and onFinish starts it again, so a new
        // picture loads every three seconds until the timer is cancelled. The caller has already
        // loaded picture 1, so the loop starts at 2 and loads 2, 3, 4, 1, 2 and so on.
        countDownTimer = new CountDownTimer(3000, 1000) {
            int i = 2;
            // The base is copied when the loop is created, so a later change to temproryImageUrl
            // has no effect on a loop that is already running.
            String url = urlOfImage;
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                getImage(url + i + ".jpg");
                i++;
                // After picture 4 loads, i reaches 5 and wraps to 1, so picture 1 is the next one
                // loaded.
                if (i == 5) {
                    i = 1;
                }
                // Restarts this same timer object; i is a field of the anonymous timer, so its
                // value carries over from one run to the next.
                start();
            }
        }.start();
    }

    /*
        Loading of Images Using Volley image loader
     */
    public void getImage(String imgurl) {
        // Uses the shared Volley ImageLoader from AppController; NetworkImageView fetches the
        // picture for the URL and shows it.
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        imageView.setImageUrl(imgurl, imageLoader);
    }

    /*
        For searching word
     */
    public void wordToBeSearch(String word, View view) {
        // Normalises and encodes the text the same way onCreateView does, but into a local word,
        // so the word field changes only when the response arrives.
        String[] wordLength = word.split(" ");
        if (wordLength.length > 1){
            word = word.replace(" ", "%20").toLowerCase();
        } else{
            word = word.toLowerCase();
        }
        String query = null;
        String s1 = word.replace(" ", "%20").toLowerCase();
        try {
            query = URLEncoder.encode(s1, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e);
        }
        // As in onCreateView, each "%2520" is turned back into "%20" so the request URL carries
        // single-encoded spaces.
        getSingleItemData(url + query.replace("%2520", "%20"), view);
    }

    /*
        Loading of Data using VOLLY lib and using JsonObject request
     */
    public void getSingleItemData(String url, final View view) {

        if (ConstantVariable.ShowLogs) {}

        // Clearing these first means no stale neighbours from an earlier word remain while the new
        // request is in flight.
        previousWord = "";
        nextWord = "";
        // Sends a GET request with no body; Volley delivers the JSON reply or the error to the
        // listeners below on the main thread.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ConstantVariable.ShowLogs) {}

                        // The spinner and its container are hidden on any successful reply, before
                        // the content is checked.
                        progressBarDetail.setVisibility(View.GONE);
                        LinearLayoutProgressBarDetail.setVisibility(View.GONE);
                        if (response.toString().equals("") ||
                                response.toString() == null ||
                                response.toString().isEmpty()) {
                           showDialogAlert("Sorry the word " + word +"is not available right now", view);
                        }

                        // All sections are shown first, and each branch below hides the ones it
                        // does not fill.
                        wordType.setVisibility(view.VISIBLE);
                        typeOfWordHeading.setVisibility(view.VISIBLE);
                        defination.setVisibility(view.VISIBLE);
                        definationHeading.setVisibility(view.VISIBLE);
                        linearLayoutForDictionary.setVisibility(view.VISIBLE);
                        synonymsHeading.setVisibility(view.VISIBLE);
                        linearLayoutForSynonyms.setVisibility(view.VISIBLE);
                        try
                        {
                            /*
                             * If user is searching Hindi Word Then it get
                             * in the if block
                             *
                             * Note :: - Main Concept of the showing of detail layout is
                             * Based on the API(Service) response
                             */
                            if (MainActivity.hindiSearching) {
                                // The flag is cleared here, so the next reply is handled as
                                // English unless the flag is set again. Only the word, its
                                // neighbours and its English meaning are read, and the English
                                // meaning goes into the Hindi word view.
                                MainActivity.hindiSearching = false;
                                word = response.getString("word");
                                previousWord = response.getString("previousWord");
                                nextWord = response.getString("nextWord");
                                new GetterSetter().getInstance().setNextWord("" + response.getString("nextWord"));
                                new GetterSetter().getInstance().setPreviousWord("" + response.getString("previousWord"));
                                showEnglishWord = response.getString("englishMeaning");
                                if (ConstantVariable.ShowLogs) {}

                                //Json response setting to the textViews
                                englishWord.setText(word);
                                hindiWord.setText(showEnglishWord);
                                // The picture base is the first meaning before a "|"; for example
                                // "apple|fruit" gives imageUrl + "apple". The running loop is not
                                // restarted here and keeps its old base.
                                String hindiWordImage = showEnglishWord.split("\\|")[0];
                                temproryImageUrl = imageUrl + hindiWordImage.toLowerCase().replace(" ", "%20");

                                //Hiding the English only details for a Hindi search
                                wordType.setVisibility(view.GONE);
                                typeOfWordHeading.setVisibility(view.GONE);
                                defination.setVisibility(view.GONE);
                                definationHeading.setVisibility(view.GONE);
                                linearLayoutForDictionary.setVisibility(view.GONE);
                                synonymsHeading.setVisibility(view.GONE);
                                linearLayoutForSynonyms.setVisibility(view.GONE);
                            }
                            //For Searching of English word meaning in English
                            else {
                                // The text view briefly shows the requested word until the
                                // response word is set below. org.json's getString throws
                                // JSONException when a key is missing, and the catch below turns
                                // that into a toast.
                                englishWord.setText(word);
                                word = response.getString("word");
                                new GetterSetter().setNextWord("" + response.getString("nextWord"));
                                new GetterSetter().setPreviousWord("" + response.getString("previousWord"));
                                previousWord = response.getString("previousWord");
                                nextWord = response.getString("nextWord");
                                showHindiWord = response.getString("hindiMeaning");
                                showTypeOfWord = response.getString("type");
                                wordDefination = response.getString("definition");
                                wordSynonyms = response.getString("synonym");
                                if (ConstantVariable.ShowLogs) {}
                               // An empty string for type, definition or synonyms hides that
                               // section together with its heading.
                               if (showTypeOfWord.isEmpty()){
                                   wordType.setVisibility(view.GONE);
                                   typeOfWordHeading.setVisibility(view.GONE);
                               }

                                if (wordDefination.isEmpty()){
                                    defination.setVisibility(view.GONE);
                                    definationHeading.setVisibility(view.GONE);
                                    linearLayoutForDictionary.setVisibility(view.GONE);
                                }

                                if (wordSynonyms.isEmpty()){
                                    synonymsHeading.setVisibility(view.GONE);
                                    linearLayoutForSynonyms.setVisibility(view.GONE);
                                }

                                temproryImageUrl = imageUrl + word.toLowerCase();
                                // The new word's first image loads and its loop starts again,
                                // in place of the loop still running for the last word.
                                countDownTimer.cancel();
                                getImage(temproryImageUrl + "1.jpg");
                                changeImage(temproryImageUrl);

                                //Json response setting to the textViews
                                englishWord.setText(word);
                                // "|" separators become commas for display; for example "a|b"
                                // shows as "a , b" in the Hindi view and "a, b" as the type.
                                hindiWord.setText(showHindiWord.replace("|", " , "));
                                wordType.setText(showTypeOfWord.replace("|", ", "));
                                justCastingStringObject.setText(wordDefination);
                                justForSynonyms.setText(wordSynonyms);

                                /*
                                    Replacing | by bullet point for List view
                                    and Adding a new Line after a bullet point
                                 */
                                String dataSplit = justCastingStringObject.getText().toString();

                                // Builds a bullet character, so each definition gets a bullet of
                                // its own: "x|y" becomes "• x", a blank line, then "• y".
                                char bulletCharacter = (char) 0x2022;
                                String characterSymbol = Character.toString(bulletCharacter);
                                // The pipe is escaped because replaceAll treats its first argument
                                // as a regular expression.
                                String def = dataSplit.replaceAll("\\|", "\n\n" + characterSymbol+"  ");
                                defination.setText(characterSymbol+"  "+def.toString());

                                /*
                                   Assigning the synonyms in synonyms list view
                                 */
                                String[] str_array_synonyms = justForSynonyms.getText().toString().split("\\|");
                                // Each array has a slot for every synonym, so any number fits; the
                                // slots left empty are dropped below.
                                String[] list1 = new String[str_array_synonyms.length];
                                String[] list2 = new String[str_array_synonyms.length];

                                // Entries at even indices go to list1 and odd ones to list2, so
                                // the two list views show the synonyms in alternate columns;
                                // "a|b|c" gives list1 [a, c, null] and list2 [b, null, null].
                                int i = 0, j =0;
                                for(i=0 ; i < str_array_synonyms.length ; ){
                                    list1[j] = str_array_synonyms[i];
                                    if (ConstantVariable.ShowLogs) {}
                                    i=i+2;j++;
                                }
                                i=1; j=0;
                                for(i=1 ; i < str_array_synonyms.length ; ){
                                    list2[j] = str_array_synonyms[i];
                                    if (ConstantVariable.ShowLogs) {}
                                    i=i+2;j++;
                                }

                                //For Removing null or empty value from String Array
                                synonymsListArray1 = list1;
                                List<String> stringList1 = new ArrayList<>();

                                int count1;
                                // Null and empty slots are dropped, so [a, c, null] becomes [a,
                                // c]; a split that yields no elements at all leaves the single
                                // entry "nothing" instead.
                                if (synonymsListArray1.length > 0) {

                                    for (String string : synonymsListArray1) {
                                        if (string != null && string.length() > 0) {
                                            stringList1.add(string);
                                        }
                                    }
                                } else{
                                    stringList1.add("nothing");
                                }
                                count1 = stringList1.size();

                                synonymsListArray1 = stringList1.toArray(new String[stringList1.size()]);

                                //For Synonyms 1
                                ArrayAdapter<String> arrayAdapterForSynonyms1 = new ArrayAdapter<String>(view.getContext(), R.layout.list_for_synonyms, R.id.textViewForListViw, synonymsListArray1);
                                // The adapter's rows must be in place before the height is
                                // measured below.
                                synonyms1.setAdapter(arrayAdapterForSynonyms1);

                                //For Sizing the List View
                                justifyListViewHeightBasedOnChildren(synonyms1,synonymsListArray1.length);

                                //For Searching the synonyms
                                synonyms1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                       // The tapped row is passed on as the view, so the next
                                       // reply takes its context from that row; the loop is
                                       // cancelled, and the single space marks the picture base
                                       // until that reply sets a new one.
                                       @Override
                                       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                           String item = synonymsListArray1[position].toString();
                                           searchItem = item;
                                           wordToBeSearch(item, view);
                                           countDownTimer.cancel();
                                           temproryImageUrl = " ";
                                       }
                                   });

                                //For Removing null or empty value from String Array
                                synonymsListArray2 = list2;
                                List<String> stringList2 = new ArrayList<>();
                                if (synonymsListArray2.length > 0) {
                                    for (String string : synonymsListArray2) {
                                        if (string != null && string.length() > 0) {
                                            stringList2.add(string);
                                        }
                                    }
                                } else {
                                    stringList1.add("nothing");
                                }
                                int count2 = stringList2.size();

                                synonymsListArray2 = stringList2.toArray(new String[stringList2.size()]);

                                //For Synonyms 2
                                ArrayAdapter<String> arrayAdapterForSynonyms2 = new ArrayAdapter<String>(view.getContext(), R.layout.list_for_synonym1, R.id.textViewForListViw1, synonymsListArray2);
                                synonyms2.setAdapter(arrayAdapterForSynonyms2);

                                //For Sizing the List View
                                justifyListViewHeightBasedOnChildren(synonyms2, synonymsListArray2.length);

                                //For Searching the synonyms
                                synonyms2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    // Mirrors the first column's handler: it looks up the tapped
                                    // entry from the odd-index list and resets the picture loop
                                    // the same way.
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String item = synonymsListArray2[position].toString();
                                        searchItem = item;
                                        wordToBeSearch(item, view);
                                        countDownTimer.cancel();
                                        temproryImageUrl = " ";
                                    }
                                });
                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                           Toast.makeText(view.getContext(), "Error: " + e.getMessage()+"result", Toast.LENGTH_LONG).show();
                            /*
                             * Exception tracking
                             */
                            AppController.getInstance().trackException(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                /*
                 * Exception tracking
                 */
                AppController.getInstance().trackException(error);
                // Hands the Volley error to CustomRequestVolly.handelVollyError along with the
                // activity, after the error has been tracked.
                CustomRequestVolly.handelVollyError(error,getActivity());
            }
        });
        // The reply is not stored in Volley's cache, so every lookup goes back to the server.
        jsonObjReq.setShouldCache(false);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /*
        If Sorry for the word meaning not found alert will come
        for going back to search word activity and to avoid user
        to wait for the auto loading image
      */
    public void showDialogAlert(String message, final View view){
        // Pressing OK clears MainActivity.intentSearchItemString, puts "a" in the shared search
        // box and cancels the picture loop.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message+" ")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.intentSearchItemString = false;
                        MainActivity.searchWord.setText("a");
                        //It cancel timer and we can repeat another when if the new loading started
                        countDownTimer.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    /*
        For Sizing the List View
      */
    public void justifyListViewHeightBasedOnChildren(ListView listView, int n){
        // Returns without changing anything when the list has no adapter, since there would be no
        // rows to measure.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Starts with 10 pixels per entry, then adds each row's height measured with no size
        // limit. For example, with n = 3, three 40-pixel rows and zero divider height, the total
        // is 30 + 120 = 150.
        int totalHeight = n*10;

        for (int i = 0; i < listView.getCount(); i++) {
            View listItem = listView.getAdapter().getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        //Adding the divider heights
        totalHeight +=(listView.getDividerHeight()*listView.getCount());
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // Divider height is added twice, once per row above and once per gap here; the list is
        // then sized to show every row without scrolling.
        par.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight;
        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    /*
        For removing duplicate from array
      */
    public void removeDuplicate(String synonysList[])
    {
        // A HashSet keeps one copy of each entry in no fixed order; the distinct entries are then
        // written into newSynonysList from index 0, and any later slots keep their earlier values.
        int n = synonysList.length;

        Set<String> arraySet = new HashSet<String>();
        for ( int  i=0;i<n;i++) {
            arraySet.add(synonysList[i]);
        }
        Iterator iterator = arraySet.iterator();
        int counter=0;
        while (iterator.hasNext()){
            if (ConstantVariable.ShowLogs) {}
            newSynonysList[counter]=""+iterator.next();
            counter++;
        }

    }

    @Override
    public void onDestroy() {
        // The engine is static, so it is stopped and shut down here, when the fragment is
        // destroyed.
        if (testToSpeek != null) {
            testToSpeek.stop();
            testToSpeek.shutdown();
        }
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The picture loop is cancelled whenever the fragment pauses; onResume does not start it
        // again.
        countDownTimer.cancel();
    }

    @Override
    public void onStop() {
        // Leaving the screen stops any speech; the engine is kept for the return and shut down in
        // onDestroy.
        if (testToSpeek != null) {
            testToSpeek.stop();
        }
        super.onStop();
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
           Screen tracking
        */
        AppController.getInstance().trackScreenView("Word Details");
    }

    //For Pronuncation PlayOut
    @Override
    public void onInit(int status) {
        // On a good start with a usable language, a single space is spoken; a missing or
        // unsupported language, or a failed start, leads to no speech here.
        if (status == TextToSpeech.SUCCESS) {
            if (resultForTextToSpeek == TextToSpeech.LANG_MISSING_DATA
                    || resultForTextToSpeek == TextToSpeech.LANG_NOT_SUPPORTED) {
                if (ConstantVariable.ShowLogs) {}
            } else {
                speakOut(" ");
            }
        } else {
            if (ConstantVariable.ShowLogs) {}
        }
    }

    private void speakOut(String text) {
        // QUEUE_FLUSH drops anything queued or still playing, so only the latest text is heard.
        testToSpeek.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void promptSpeechInput() {
        // Asks for free-form recognition in the device's default locale, with the prompt taken
        // from string resources.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // When no installed app can handle recognition, ActivityNotFoundException is tracked
            // and a short toast is shown instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            /*
                Exception tracking
            */
            AppController.getInstance().trackException(a);
            Toast.makeText(getView().getContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only the top result is compared, by exact equality with the lowercased displayed
                // word: if "Apple" is on screen and "apple" is heard, "Very Good" is spoken, while
                // "Apple" as heard text counts as wrong because it is not lowercased.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String TextSpeakByUser = result.get(0);
                    String actualText = englishWord.getText().toString().toLowerCase();
                    if (TextSpeakByUser.equals(actualText)) {
                        if (ConstantVariable.ShowLogs) {}
                        speakOut("Very Good ");
                    } else {
                        if (ConstantVariable.ShowLogs) {}
                        speakOut(" Wrong ... Try Again ");
                    }
                }
                break;
            }
        }
    }

    public void changeWordDetailFragmentsLayoutColor(){
        String[] color = {"#29ccbe", "#009688", "#222233"};
        int randomNo = new Random().nextInt(10);
        if (randomNo > 3){
            int pos = randomNo %3;
        }
    }
}
