/*
 * Robolectric tests for the dictionary tab of MainActivity. Each test starts the activity, moves
 * the static pager to page 1 and waits for the word list. It then types into the static search
 * field and reads the rows back as RowItem values from the list's adapter. Searches run against an
 * offline database when setOnline cuts connectivity, and otherwise against the server, whose word,
 * blog and course results arrive separately, so checks poll with Ui.waitFor instead of asserting
 * at once. Taps, option dialogs, speech, clipboard, favourites and history are observed through
 * Robolectric shadows of started intents, toasts, dialogs and the speech engine.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Blogs.DetailDescriptionOfBlogActivity;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Courses.CourseSubCategoryContents;
import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.Functions.GetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.Ui;
import com.cymetia.android.app.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a fixed 411 by 820 dp screen configuration.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h820dp")
public class DictionaryTabTest {

    /**
     * Kept so a test can drive the activity lifecycle later, as the listen test does with pause,
     * stop, restart and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView list;

    /**
     * setup() takes the activity through create, start and resume before the pager is moved. The
     * list is looked up only after waitFor sees it, because the page's view may not exist right
     * after setCurrentItem.
     */
    @Before
    public void openDictionaryTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        MainActivity.pager.setCurrentItem(1);
        Ui.waitFor(() -> main.findViewById(R.id.listOfWords) != null);
        list = main.findViewById(R.id.listOfWords);
    }

    /**
     * The flag is static, so it outlives the activity; resetting it keeps a search-intent state
     * from one test out of the next.
     */
    @After
    public void leaveDictionaryTab() {
        MainActivity.intentSearchItemString = false;
    }

    /**
     * Every row must share the first letter of row 0, and each Hindi field must hold at least one
     * Devanagari character in U+0900 to U+097F. For example, if row 0 is "apple", every English
     * entry must start with "a".
     */
    @Test
    public void firstListShowsOneRandomLetterFromOfflineDatabase() {
        assertTrue(list.getAdapter().getCount() > 0);
        String letter = english(0).substring(0, 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(english(i).startsWith(letter));
            assertTrue(hindi(i).matches(".*[\\u0900-\\u097F].*"));
        }
    }

    /**
     * With connectivity cut, "ki" must list exactly "kind" then "king", with the not-found hint
     * still shown. Typing Hindi swaps the columns: the English field holds "पानी", the Hindi field
     * holds "water", and the hint is hidden.
     */
    @Test
    public void offlineLookupListsEnglishThenHindiRowsAndHintsAtMissingWord() {
        setOnline(false);
        search("ki");
        Ui.waitFor(() -> englishRows().equals(Arrays.asList("kind", "king")));
        assertEquals(Arrays.asList("kind", "king"), englishRows());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hintForWordNotFound).getVisibility());

        search("पानी");
        Ui.waitFor(() -> englishRows().equals(Arrays.asList("पानी")));
        assertEquals("water", hindi(0));
        assertEquals(View.GONE, main.findViewById(R.id.hintForWordNotFound).getVisibility());
    }

    /**
     * Blog rows carry "Blog Post" and course rows carry "Course" in the Hindi field, with their
     * titles in the English field. Words must still fill the first three rows even though the
     * three result sets arrive independently.
     */
    @Test
    public void onlineSearchListsWordsFirstThenBlogsAndCourses() {
        search("a");
        Ui.waitFor(() -> hindiRows().contains("Blog Post") && hindiRows().contains("Course")
                && englishRows().contains("ask"));

        assertEquals(Arrays.asList("apple", "apply", "ask"), englishRows().subList(0, 3));
        assertTrue(englishRows().contains("Synonyms for Happy"));
        assertTrue(englishRows().contains("Adjectives"));
    }

    /**
     * An online search with no matches must show the network not-found hint and leave the adapter
     * empty.
     */
    @Test
    public void onlineSearchForUnknownWordShowsNotFoundHint() {
        search("qzx");
        Ui.waitFor(() -> main.findViewById(R.id.hintForWordNotFoundOnNet).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, main.findViewById(R.id.hintForWordNotFoundOnNet).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Selecting the last row must load and append the next page. The first page has to stay as an
     * unchanged prefix of the longer list.
     */
    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        search("s");
        Ui.waitFor(() -> englishRows().contains("star") && hindiRows().contains("Blog Post")
                && hindiRows().contains("Course"));
        List<String> firstPage = englishRows();
        assertFalse(firstPage.contains("sun"));

        list.setSelection(firstPage.size() - 1);
        Ui.waitFor(() -> englishRows().contains("sun"));

        assertEquals(firstPage, englishRows().subList(0, firstPage.size()));
        assertTrue(englishRows().contains("sun"));
    }

    /**
     * The listener counts only requests whose URL contains "earch/". It adds one when a request is
     * queued and subtracts one when it finishes, so zero means no such request is pending. The 700
     * ms pauses let the "a" search start before "s" replaces it.
     */
    @Test
    public void aSearchTypedWhileTheLastIsInFlightListsItsRowsOnce() throws InterruptedException {
        AtomicInteger inFlight = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (!request.getUrl().contains("earch/")) return;
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
        search("a");
        Thread.sleep(700);
        search("s");
        Thread.sleep(700);
        // waitFor reports whether the condition came true, which is why it sits inside assertTrue.
        assertTrue(Ui.waitFor(() -> englishRows().contains("star") && inFlight.get() == 0));

        // LinkedHashSet drops repeats while keeping first-seen order, so this equality holds only
        // if no English row appears twice.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(englishRows())), englishRows());
    }

    /**
     * The hint is brought up offline, then connectivity is restored before the click. The server
     * search for "app" must list "apple" then "apply".
     */
    @Test
    public void searchOnlineHintSearchesTheTypedWordOnTheServer() {
        setOnline(false);
        search("app");
        View hint = main.findViewById(R.id.hintForWordNotFound);
        Ui.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        setOnline(true);

        hint.performClick();
        Ui.waitFor(() -> englishRows().contains("apply"));

        assertEquals(Arrays.asList("apple", "apply"), englishRows().subList(0, 2));
    }

    /**
     * Clearing the field after the hint appears checks that a click with no text only raises a
     * toast.
     */
    @Test
    public void searchOnlineHintWithEmptyFieldAsksForAWord() {
        setOnline(false);
        search("app");
        View hint = main.findViewById(R.id.hintForWordNotFound);
        Ui.waitFor(() -> hint.getVisibility() == View.VISIBLE);

        MainActivity.searchWord.setText("");
        hint.performClick();

        assertEquals("please write a word to search", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A word row must open Worddetails with a "word" extra and record the word in history. A blog
     * row must open DetailDescriptionOfBlogActivity with its title and slug id. A course row must
     * open CourseSubCategoryContents with id "ch3".
     */
    @Test
    public void rowTapOpensWordBlogOrCourse() {
        search("a");
        // Words, blogs and courses are asked for at once and may arrive in any order.
        Ui.waitFor(() -> englishRows().contains("apple") && englishRows().contains("Adjectives") && englishRows().contains("Synonyms for Happy"));

        tap("apple");
        Intent word = shadowOf(main).getNextStartedActivity();
        assertEquals(Worddetails.class.getName(), word.getComponent().getClassName());
        assertEquals("apple", word.getStringExtra("word"));
        assertTrue(new SQLiteHelperHistoryClass(main).checkItemOnHistoryList("apple"));

        tap("Synonyms for Happy");
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailDescriptionOfBlogActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("Synonyms for Happy", blog.getStringExtra("titleOfBlog"));
        assertEquals("synonyms-for-happy", blog.getStringExtra("idOfBlog"));

        tap("Adjectives");
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseSubCategoryContents.class.getName(), course.getComponent().getClassName());
        assertEquals("ch3", course.getStringExtra("idOfCourse"));
    }

    /**
     * A Hindi row tap leaves "water" in the shared GetterSetter, and the later English tap must
     * replace it with "apple". Before that tap, started activities are cleared so the intent read
     * belongs to "apple".
     */
    @Test
    public void englishRowTapAfterHindiRowTapHandsOverTheEnglishWord() {
        setOnline(false);
        search("पानी");
        Ui.waitFor(() -> englishRows().equals(Arrays.asList("पानी")));
        setOnline(true);
        tap("पानी");
        assertEquals("water", GetterSetter.getInstance().getWordText());

        search("a");
        Ui.waitFor(() -> englishRows().contains("apple"));
        shadowOf(main).clearNextStartedActivities();
        tap("apple");

        assertEquals("apple", GetterSetter.getInstance().getWordText());
        assertEquals("apple", shadowOf(main).getNextStartedActivity().getStringExtra("word"));
    }

    /**
     * The first row is read while online so that it exists. Tapping it offline must raise the
     * toast and start nothing.
     */
    @Test
    public void rowTapWithoutNetworkSaysSo() {
        String first = english(0);
        setOnline(false);

        tap(first);

        assertEquals(" Internet Not Working ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * lastSpoken reads the most recently created TextToSpeech instance. The second check therefore
     * passes only if the row speaks through an engine that still works after stop and restart.
     */
    @Test
    public void listenSpeaksTheWordAlsoAfterTheScreenComesBack() {
        row(english(0)).findViewById(R.id.textViewWordDetailListen).performClick();
        assertEquals(english(0), lastSpoken());

        controller.pause().stop();
        controller.restart().resume();
        row(english(1)).findViewById(R.id.textViewWordDetailListen).performClick();

        assertEquals(english(1), lastSpoken());
    }

    /**
     * One row view is rebound from item 0 to 1, then 2, then 1. After apple's image loads,
     * rebinding to item 1, which has no picture, must clear it. Mango's load starts while the row
     * shows item 2, but it finishes after the row is back on item 1, so the picture must stay
     * empty.
     */
    @Test
    public void recycledRowShowsOnlyItsOwnItemsPicture() {
        String apple = ConstantVariable.THUMB_IMAGE_URL + "apple1.jpg";
        String mango = ConstantVariable.THUMB_IMAGE_URL + "mango1.jpg";
        CustomListAdapter adapter = new CustomListAdapter(main, Arrays.asList(item(apple), item(null), item(mango)));
        View row = adapter.getView(0, null, list);
        ImageView pic = row.findViewById(R.id.imageViewWordList);
        loadImage(apple);
        assertNotNull(pic.getDrawable());

        adapter.getView(1, row, list);
        assertNull(pic.getDrawable());
        adapter.getView(2, row, list);
        adapter.getView(1, row, list);
        loadImage(mango);
        assertNull(pic.getDrawable());
    }

    /**
     * The main looper runs 1.5 s with the fragment attached, then 3 s more after removal. The
     * checked value must not change once the fragment is removed, so anything scheduled must stop
     * with its view.
     */
    @Test
    public void imageSwapStopsWhenItsViewIsDestroyed() {
        DialogFragmentForImageFragment1 page = new DialogFragmentForImageFragment1();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, page.i);

        main.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, page.i);
    }

    /**
     * Builds a row with fixed texts and the given picture URL, which may be null for a row without
     * an image.
     */
    private static RowItem item(String picture) {
        RowItem item = new RowItem();
        item.setwordEnglish("word");
        item.setwordHindi("meaning");
        item.setpic_id(picture);
        return item;
    }

    /**
     * Waits until the shared image loader has the URL cached at size 0 by 0. It then runs the main
     * looper 200 ms so any delivery posted to the main thread reaches its view.
     */
    private static void loadImage(String url) {
        assertTrue(Ui.waitFor(() -> AppController.getInstance().getImageLoader().isCached(url, 0, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The clipboard's first clip item must equal the row's English word, followed by the "Word
     * copied" toast.
     */
    @Test
    public void optionsCopyPutsTheWordOnTheClipboard() {
        String first = english(0);
        options(first).findViewById(R.id.copyOptionmenu).performClick();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Word copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsListenSpeaksTheWord() {
        String first = english(0);
        options(first).findViewById(R.id.listenOptionmenu).performClick();

        assertEquals(first, lastSpoken());
    }

    /**
     * Viewing a course must not finish the activity. Viewing a word opens Worddetails, records
     * history and finishes it.
     */
    @Test
    public void optionsViewOpensTheWordOrTheCourse() {
        search("a");
        Ui.waitFor(() -> englishRows().contains("Adjectives") && englishRows().contains("apple"));

        options("Adjectives").findViewById(R.id.viewOptionmenu).performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseSubCategoryContents.class.getName(), course.getComponent().getClassName());
        assertEquals("ch3", course.getStringExtra("idOfCourse"));
        assertFalse(main.isFinishing());

        options("apple").findViewById(R.id.viewOptionmenu).performClick();
        Intent word = shadowOf(main).getNextStartedActivity();
        assertEquals(Worddetails.class.getName(), word.getComponent().getClassName());
        assertEquals("apple", word.getStringExtra("word"));
        assertTrue(new SQLiteHelperHistoryClass(main).checkItemOnHistoryList("apple"));
        assertTrue(main.isFinishing());
    }

    /**
     * An upper-cased but identical answer is judged correct, so the comparison ignores case. An
     * extra trailing "s" is judged wrong.
     */
    @Test
    public void optionsTestPronunciationJudgesTheRecognizerResult() {
        String first = english(0);

        assertEquals("Very Good ", pronounce(first, first.toUpperCase()));
        assertEquals(" Wrong ... Try Again ", pronounce(first, first + "s"));
    }

    /**
     * The first click adds the word and lists it as the only favourite. Reopening the dialog shows
     * the icon in the added colour, and the second click removes the word again.
     */
    @Test
    public void optionsFavouriteTogglesTheWordOnAndOff() {
        String first = english(0);
        SqLiteHelperFavoriteDatabase favourites = new SqLiteHelperFavoriteDatabase(main);

        options(first).findViewById(R.id.favOptionmenu).performClick();
        assertEquals(" Word added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(first), favourites.getAllFavorites());

        Dialog dialog = options(first);
        assertEquals(main.getResources().getColor(R.color.added_to_fav),
                ((TextView) dialog.findViewById(R.id.icon_favorite)).getCurrentTextColor());
        dialog.findViewById(R.id.favOptionmenu).performClick();
        assertEquals("Word remove from favorites list", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.getAllFavorites().isEmpty());
    }

    /**
     * The share goes through a chooser that wraps the send intent. Its text is a sentence, a link
     * built from the word, and a trailing newline.
     */
    @Test
    public void optionsShareSendsTheWordThroughTheChooser() {
        String first = english(0);
        options(first).findViewById(R.id.shareOptionmenu).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I have discovered meaning of " + first + " on https://www.dictionary-app.example/word/"
                + first + "\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Clicks the test option, which first speaks a prompt. The recognizer request is looked for
     * only after the main looper has run one second. The fake result holds a single heard string,
     * and the speech given in reply is returned.
     */
    private String pronounce(String word, String heard) {
        options(word).findViewById(R.id.testOptionmenu).performClick();
        assertEquals("Please speak " + word, lastSpoken());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent recognizer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(heard)));
        shadowOf(main).receiveResult(recognizer, Activity.RESULT_OK, result);
        return lastSpoken();
    }

    /**
     * Reads the text last passed to speak on the newest speech engine, whichever object created
     * it.
     */
    private static String lastSpoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    /**
     * Only the static field's text is set; the tests rely on that change alone to start a lookup.
     */
    private void search(String text) {
        MainActivity.searchWord.setText(text);
    }

    /**
     * Opens the options dialog from a freshly built row and fails at once if no dialog appeared.
     */
    private Dialog options(String word) {
        row(word).findViewById(R.id.textViewWordDetailOptions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private void tap(String word) {
        row(word).findViewById(R.id.wordEnglish).performClick();
    }

    /**
     * Builds a new row view with no view to recycle, so its click listeners are bound as the
     * adapter binds them. An unlisted word fails with a message naming it.
     */
    private View row(String word) {
        int position = englishRows().indexOf(word);
        assertTrue(word + " not listed", position >= 0);
        return list.getAdapter().getView(position, null, list);
    }

    private String english(int position) {
        return ((RowItem) list.getAdapter().getItem(position)).getwordEnglish();
    }

    private String hindi(int position) {
        return ((RowItem) list.getAdapter().getItem(position)).getwordHindi();
    }

    /**
     * Recomputed on each call, so waitFor conditions always see the adapter's current rows.
     */
    private List<String> englishRows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(english(i));
        return rows;
    }

    private List<String> hindiRows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(hindi(i));
        return rows;
    }

    /**
     * Both the activity's and the application's connectivity managers are shadowed, so the state
     * matches whichever context the code asks. Going offline saves the activity's active network
     * info once, and going online restores that saved value.
     */
    private void setOnline(boolean online) {
        NetworkInfo info = online ? saved : null;
        for (Context c : new Context[]{main, main.getApplicationContext()}) {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!online && saved == null) saved = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(info);
        }
    }

    /**
     * Active network info saved by the first offline call, reused by every later online call.
     */
    private NetworkInfo saved;
}
