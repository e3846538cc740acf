/*
 * Robolectric tests drive the Worddetails screen and two word fragments: each test builds the
 * activity or a fragment host, waits for the lookup to finish, then clicks, swipes or feeds
 * results and checks the views, the text-to-speech shadow, started intents, the favourites and
 * history databases and the image cache. The activity tests go through start or open, which set
 * the controller and screen fields that text, synonyms, button and waitForWord read, so those
 * helpers work only after one of them has run. The fragment tests point the fragments' static url
 * fields at a local HttpServer through wordServer and restore them with stop in a finally block,
 * because static fields outlive a single test.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.Word_Details.WordDetailFragments;
import com.cymetia.android.Dictionary.Word_Details.WordDetailMAinFragment;
import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.R;
import com.cymetia.android.Ui;
import com.cymetia.android.app.AppController;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give every test a fixed 411 by 820 dp display, which sets the view sizes that
 * swipe's touch coordinates and the sized image cache keys are computed from.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h820dp")
public class WordDetailsTest {

    /**
     * Set by start; the listen test uses it to pause, stop, restart and resume the same activity
     * instance.
     */
    private ActivityController<Worddetails> controller;
    /**
     * The activity under test, set by start; backReturnsToMainActivityOnTheDictionaryTab assigns
     * it directly instead.
     */
    private Worddetails screen;
    /**
     * Host activity built by showFragment; the fragment tests pause, restart, recreate and save
     * its state to move the fragment through its lifecycle.
     */
    private ActivityController<FragmentActivity> host;

    /**
     * Clears the static flag after every test, so a value left behind by one test's screens does
     * not carry into the next test in the same JVM.
     */
    @After
    public void leave() {
        MainActivity.intentSearchItemString = false;
    }

    /**
     * The two definitions come out as bullet lines separated by a blank line, and the synonyms are
     * checked in the order their buttons sit in the flex layout.
     */
    @Test
    public void showsMeaningTypeDefinitionAndSynonyms() {
        open("apply");

        assertEquals("apply", text(R.id.wordDetailEnglishName));
        assertEquals("लागू करना , आवेदन करना", text(R.id.wordDetailHindiName));
        assertEquals("verb", text(R.id.wordDetailWordType));
        assertEquals("\u2022  to put to use\n\n\u2022  to make a formal request", text(R.id.wordDetailDefination));
        assertEquals(Arrays.asList("use", "request"), synonyms());
    }

    /**
     * Opening the word caches its first image, apply1.jpg, and four taps on the image must bring
     * images 2 to 4 into the cache as well.
     */
    @Test
    public void showsTheImageAndTapsStepThroughTheImages() {
        open("apply");
        // The result of waitFor is not asserted here, so the assertTrue after it is what reports a
        // missing image.
        Ui.waitFor(() -> cached("apply1.jpg"));
        assertTrue(cached("apply1.jpg"));

        View image = screen.findViewById(R.id.wordDetailImageView);
        for (int i = 0; i < 4; i++) {
            image.performClick();
        }
        Ui.waitFor(() -> cached("apply2.jpg") && cached("apply3.jpg") && cached("apply4.jpg"));

        assertTrue(cached("apply2.jpg") && cached("apply3.jpg") && cached("apply4.jpg"));
    }

    /**
     * A Hindi word's neighbour must have its images keyed by its own name: after moving on from
     * पानी the neighbour's first image is cached, while water1.jpg, named after the meaning of the
     * first word, is not.
     */
    @Test
    public void neighbourOfAHindiWordGetsItsOwnFirstImage() {
        open("पानी");
        // The label is read before the click, because the button shows the following word once
        // navigation has happened.
        String next = text(R.id.wordDetailNavigationButtonNextWord);

        screen.findViewById(R.id.wordDetailNavigationButtonNextWord).performClick();
        Ui.waitFor(() -> next.equals(text(R.id.wordDetailEnglishName)) && cached(next + "1.jpg"));

        assertTrue(cached(next + "1.jpg"));
        assertFalse(cached("water1.jpg"));
    }

    /**
     * With this data apply sits between apple and ask; a swipe toward the next page moves the same
     * way as the next button, and every word reached is written to the history database.
     */
    @Test
    public void previousAndNextByButtonAndBySwipe() {
        open("apply");

        screen.findViewById(R.id.wordDetailNavigationButtonNextWord).performClick();
        waitForWord("ask");
        assertTrue(new SQLiteHelperHistoryClass(screen).checkItemOnHistoryList("ask"));

        screen.findViewById(R.id.wordDetailNavigationPreviousWord).performClick();
        waitForWord("apply");

        swipe(true);
        waitForWord("ask");

        swipe(false);
        waitForWord("apply");
        swipe(false);
        waitForWord("apple");
        assertTrue(new SQLiteHelperHistoryClass(screen).checkItemOnHistoryList("apple"));
    }

    /**
     * After the tap the screen must reload as the word "use", so its own synonyms (apply, employ)
     * replace those of apply.
     */
    @Test
    public void synonymTapOpensThatWord() {
        open("apply");

        button("use").performClick();
        waitForWord("use");

        assertEquals(Arrays.asList("apply", "employ"), synonyms());
    }

    /**
     * The text-to-speech shadow is cleared before the second click, so the last assertion only
     * passes if speaking after the restart produced new text rather than the text left over from
     * the first click.
     */
    @Test
    public void listenSpeaksTheWordAlsoAfterTheScreenComesBack() {
        open("apply");
        screen.findViewById(R.id.wordDetaillistenWord).performClick();
        assertEquals("apply", lastSpoken());

        // Pausing and stopping, then restarting and resuming, takes the activity off screen and
        // back without recreating it.
        controller.pause().stop();
        controller.restart().resume();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        screen.findViewById(R.id.wordDetaillistenWord).performClick();

        assertEquals("apply", lastSpoken());
    }

    /**
     * The chooser wraps the send intent, and the shared text is a line with the word's web address
     * followed by "word : meaning".
     */
    @Test
    public void shareSendsWordAndMeaningThroughTheChooser() {
        open("apply");
        screen.findViewById(R.id.shareBtn).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I have discovered meaning of apply on https://www.wordsite.example/word/apply\n"
                + "apply : लागू करना , आवेदन करना", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The star toggles: the first click adds the word, turns the text the added colour and shows a
     * toast; the second removes it and resets the colour to white, leaving the favourites table
     * empty.
     */
    @Test
    public void favouriteTogglesTheWordOnAndOff() {
        open("apply");
        TextView star = screen.findViewById(R.id.addToFav);
        SqLiteHelperFavoriteDatabase favourites = new SqLiteHelperFavoriteDatabase(screen);

        star.performClick();
        assertEquals("Word added to favorites list", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getResources().getColor(R.color.added_to_fav), star.getCurrentTextColor());
        assertEquals(Arrays.asList("apply"), favourites.getAllFavorites());

        star.performClick();
        assertEquals("Word remove from favorites list", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getResources().getColor(R.color.white), star.getCurrentTextColor());
        assertTrue(favourites.getAllFavorites().isEmpty());
    }

    /**
     * The recognizer result is compared without regard to case, so "APPLY" counts as right for
     * apply while "apple" is judged wrong; the verdict is read from what the screen speaks.
     */
    @Test
    public void testPronunciationJudgesTheRecognizerResult() {
        open("apply");

        assertEquals("Very Good ", pronounce("APPLY"));
        assertEquals(" Wrong ... Try Again ", pronounce("apple"));
    }

    /**
     * The help dialog opens on its own on the first lookup; the help button later builds a new
     * dialog instance rather than reshowing the first, which is what the inequality checks.
     */
    @Test
    public void helpDialogShowsOnFirstLookupAndOnTheHelpButton() {
        open("apply");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.buttonDialogClose).performClick();
        assertFalse(first.isShowing());

        screen.findViewById(R.id.testPrononehelp).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help != first && help.isShowing());
        help.findViewById(R.id.buttonDialogClose).performClick();
        assertFalse(help.isShowing());
    }

    /**
     * For a Hindi word the Hindi text goes in the English-name view and the English meaning in the
     * Hindi view, and the word type and definition heading are hidden.
     */
    @Test
    public void hindiWordShowsItsEnglishMeaning() {
        open("पानी");

        assertEquals("पानी", text(R.id.wordDetailEnglishName));
        assertEquals("water", text(R.id.wordDetailHindiName));
        assertEquals(View.GONE, screen.findViewById(R.id.wordDetailWordType).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.textViewHeadingOfDefination).getVisibility());
    }

    /**
     * Uses start rather than open, because open asserts the word is shown, which an unknown word
     * never reaches.
     */
    @Test
    public void unknownWordShowsTheServerMessage() {
        start("qzx");
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry, no meaning found for \"qzx\"", shadowOf(dialog).getMessage().toString());
    }

    /**
     * Goes from the dictionary tab (pager page 1) into the details screen and back: pressing back
     * must start MainActivity and finish the details screen, and a MainActivity built from that
     * intent must land on page 1 again.
     */
    @Test
    public void backReturnsToMainActivityOnTheDictionaryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.pager.setCurrentItem(1);
        ListView list = main.findViewById(R.id.listOfWords);
        list.getAdapter().getView(0, null, list).findViewById(R.id.wordEnglish).performClick();
        Intent toDetails = shadowOf(main).getNextStartedActivity();

        screen = Robolectric.buildActivity(Worddetails.class, toDetails).setup().get();
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        Robolectric.buildActivity(MainActivity.class, back).setup();
        assertEquals(1, MainActivity.pager.getCurrentItem());
    }

    /**
     * Fifty-one synonyms, w0 to w50, are split between the two lists as 26 and 25; tapping the
     * first entry, w0, must cache its image under the synonym name plus "1.jpg", so w0 gives
     * w01.jpg, requested at the image view's size with CENTER_CROP.
     */
    @Test
    public void wordFragmentsShowEverySynonymAndTheTappedSynonymsImage() throws Exception {
        StringBuilder many = new StringBuilder("w0");
        // Builds "w0|w1|...|w50": the seed plus fifty appended names gives 51 synonyms.
        for (int i = 1; i <= 50; i++) many.append("|w").append(i);
        // A latch already at zero lets the server answer at once.
        HttpServer server = wordServer(many.toString(), new CountDownLatch(0));
        try {
            View details = showFragment(new WordDetailFragments()).getView();
            ListView first = details.findViewById(R.id.wordsListOfSynonyms1);
            ListView second = details.findViewById(R.id.wordsListOfSynonyms2);
            Ui.waitFor(() -> first.getAdapter() != null);
            // 26 + 25 = 51, so with an odd count the first list holds the extra item.
            assertEquals(26, first.getAdapter().getCount());
            assertEquals(25, second.getAdapter().getCount());

            first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
            View image = details.findViewById(R.id.wordDetailImageView);
            assertTrue(Ui.waitFor(() -> AppController.getInstance().getImageLoader().isCached(
                    ConstantVariable.WORD_DETAIL_IMAGE_URL + "w01.jpg", image.getWidth(), image.getHeight(),
                    ImageView.ScaleType.CENTER_CROP)));
        } finally {
            stop(server);
        }
    }

    /**
     * The speech engine's language is checked right after the fragment appears, and the word must
     * still be spoken after the host is stopped and restarted; "om" is whatever word the fragment
     * asked the server for, since the server echoes the request path as the word.
     */
    @Test
    public void wordFragmentsSetTheSpeechLanguageAndSpeakAfterComingBack() throws Exception {
        HttpServer server = wordServer("a|b", new CountDownLatch(0));
        try {
            View details = showFragment(new WordDetailFragments()).getView();
            TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            assertEquals(Locale.US, shadowOf(speech).getCurrentLanguage());
            TextView word = details.findViewById(R.id.wordDetailEnglishName);
            Ui.waitFor(() -> "om".equals(word.getText().toString()));

            host.pause().stop();
            host.restart().resume();
            details.findViewById(R.id.wordDetaillistenWord).performClick();
            assertEquals("om", lastSpoken());
        } finally {
            stop(server);
        }
    }

    /**
     * The server holds every reply until the latch opens, so the replies arrive after the first
     * fragment has gone and after the second one's state is saved; the test passes if the host
     * still ends up showing WordDetailFragments in the word-detail container.
     */
    @Test
    public void wordMainFragmentKeepsItsWordAndOutlivesALateReply() throws Exception {
        CountDownLatch replies = new CountDownLatch(1);
        HttpServer server = wordServer("a|b", replies);
        try {
            WordDetailMAinFragment main = new WordDetailMAinFragment();
            // The word field is private, so reflection is the only way to give the fragment its
            // word before it is shown.
            Field word = WordDetailMAinFragment.class.getDeclaredField("word");
            word.setAccessible(true);
            word.set(main, "apply");
            showFragment(main);

            host.recreate(); // the first fragment's reply comes after it has left
            host.pause().stop().saveInstanceState(new Bundle()); // the new one's after its state is saved
            // Opens the gate, releasing the replies held for both fragments.
            replies.countDown();
            assertTrue(Ui.waitFor(() -> host.get().getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentLayoutForWordDetail) instanceof WordDetailFragments));
        } finally {
            // Counting down again in finally releases any handler still waiting in await if the
            // test failed before the gate was opened; an extra countDown on a zero latch does
            // nothing.
            replies.countDown();
            stop(server);
        }
    }

    /** Answers the word fragments' lookups, once the gate opens, with the asked word and these synonyms. */
    private static HttpServer wordServer(String synonyms, CountDownLatch gate) throws Exception {
        // Port 0 makes the system choose a free port, read back later through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                // Every reply waits here for the gate; if the wait is interrupted the interrupt
                // flag is restored and the reply is still sent.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The reply echoes the request path, without its leading slash, as the word, with
            // fixed meaning, type and definition, the given synonyms and empty previous and next
            // words.
            byte[] body = ("{\"word\":\"" + ex.getRequestURI().getPath().substring(1) + "\",\"hindiMeaning\":\"m\","
                    + "\"type\":\"noun\",\"definition\":\"d\",\"synonym\":\"" + synonyms + "\","
                    + "\"previousWord\":\"\",\"nextWord\":\"\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Points both fragments' static url fields at this server.
        lookupUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /**
     * Shuts the server down at once and puts back the real lookup address, so later tests are not
     * sent to a dead port.
     */
    private static void stop(HttpServer server) throws Exception {
        server.stop(0);
        lookupUrl(ConstantVariable.WORD_DETAIL_URL);
    }

    /**
     * The url fields are static, which is why set is given null as the target; both fragment
     * classes are updated so either one reaches the same address.
     */
    private static void lookupUrl(String url) throws Exception {
        for (Class<?> fragment : Arrays.asList(WordDetailFragments.class, WordDetailMAinFragment.class)) {
            Field field = fragment.getDeclaredField("url");
            field.setAccessible(true);
            field.set(null, url);
        }
    }

    /**
     * Each call builds a new FragmentActivity host, stores it in host and gives MainActivity's
     * static searchWord an EditText on that host before the fragment is added; commitNow makes the
     * fragment's view exist by the time it is returned.
     */
    private Fragment showFragment(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MainActivity.searchWord = new EditText(host.get());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The word travels as the "word" extra; setup runs the activity up to resumed, and advancing
     * the main looper clock by 300 ms lets delayed main-thread work posted during setup run before
     * the test looks.
     */
    private void start(String word) {
        Intent intent = new Intent(AppController.getInstance(), Worddetails.class).putExtra("word", word);
        controller = Robolectric.buildActivity(Worddetails.class, intent).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * The lookup counts as finished when the progress layout is hidden; the word is then asserted,
     * so a failed lookup stops the test here.
     */
    private void open(String word) {
        start(word);
        Ui.waitFor(() -> screen.findViewById(R.id.LinearLayoutProgressBarDetail).getVisibility() == View.GONE);
        assertEquals(word, text(R.id.wordDetailEnglishName));
    }

    /**
     * Both conditions are required, so a word whose text is already set but whose lookup is still
     * loading is not taken as arrived.
     */
    private void waitForWord(String word) {
        Ui.waitFor(() -> word.equals(text(R.id.wordDetailEnglishName))
                && screen.findViewById(R.id.LinearLayoutProgressBarDetail).getVisibility() == View.GONE);
        assertEquals(word, text(R.id.wordDetailEnglishName));
    }

    /**
     * A click on the test button must speak "Please speak apply"; the recognizer activity is
     * looked for only after the looper has advanced one second, the given text is returned to the
     * screen as the recognizer's result, and the screen's spoken verdict is returned.
     */
    private String pronounce(String heard) {
        screen.findViewById(R.id.testPrononeBtn).performClick();
        assertEquals("Please speak apply", lastSpoken());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent recognizer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(heard)));
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK, result);
        return lastSpoken();
    }

    /**
     * Drags across the pager's middle row: toward the next page it moves from 90% to 10% of the
     * width, so on a 1000 px wide pager the finger goes from 900 to 100 in ten 80 px moves, 10 ms
     * apart, lifting at 110 ms.
     */
    private void swipe(boolean toNext) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * (toNext ? 0.9f : 0.1f);
        float to = pager.getWidth() * (toNext ? 0.1f : 0.9f);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // No frames are drawn in the test, so the looper is advanced and computeScroll is called
        // by hand three times to move the pager's scroller on until it settles.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            pager.computeScroll();
        }
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each flex child is a layout holding one angry_btn button, whose label is a synonym; the
     * labels are returned in layout order.
     */
    private List<String> synonyms() {
        ViewGroup flex = screen.findViewById(R.id.flex);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < flex.getChildCount(); i++) {
            labels.add(((Button) flex.getChildAt(i).findViewById(R.id.angry_btn)).getText().toString());
        }
        return labels;
    }

    /**
     * Fails with a named AssertionError when no button has that label, instead of returning null.
     */
    private Button button(String synonym) {
        ViewGroup flex = screen.findViewById(R.id.flex);
        for (int i = 0; i < flex.getChildCount(); i++) {
            Button b = flex.getChildAt(i).findViewById(R.id.angry_btn);
            if (b.getText().toString().equals(synonym)) return b;
        }
        throw new AssertionError("no synonym " + synonym);
    }

    /**
     * Checks the cache key for an unsized request (width and height 0), which differs from the key
     * of the sized request the fragment test checks.
     */
    private static boolean cached(String image) {
        ImageLoader loader = AppController.getInstance().getImageLoader();
        return loader.isCached(ConstantVariable.WORD_DETAIL_IMAGE_URL + image, 0, 0);
    }

    /**
     * Reads the most recently created text-to-speech instance, so after a restart the instance in
     * use is the one checked.
     */
    private static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }
}
