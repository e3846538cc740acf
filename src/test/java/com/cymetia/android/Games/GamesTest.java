/*
 * Drives the games page of MainActivity under Robolectric. Each test clicks a game tile, builds
 * the GameFragmentActivity from the intent that click started, then checks one behaviour: scoring,
 * answer and timeout dialogs, the countdown bar, end-dialog buttons and score upload. Each test
 * gets a fresh `main` from the @Before method, and every built game controller goes into `started`
 * so the @After method can tear it down. Tests that change routing replace the JVM-wide
 * ProxySelector and put the saved one back in a finally block, so later tests reach the server
 * again.
 */
package com.cymetia.android.Games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.Ui;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class GamesTest {

    /**
     * Answer button ids for the 4 Pics game, in the order option() scans them; when several
     * buttons match, the first one wins.
     */
    private static final int[] OPTIONS_4PICS = {R.id.imageFourOptionGameQuizOption1, R.id.imageFourOptionGameQuizOption2,
            R.id.imageFourOptionGameQuizOption3, R.id.imageFourOptionGameQuizOption4};
    /**
     * Answer button ids shared by the text quizzes, scanned in this order by option().
     */
    private static final int[] OPTIONS_QUIZ = {R.id.fourOptionGameQuizOption1, R.id.fourOptionGameQuizOption2,
            R.id.fourOptionGameQuizOption3, R.id.fourOptionGameQuizOption4};

    /**
     * Matches only anonymous inner classes (a `$` followed by digits) of the three game classes.
     * runTimerUntil treats any other thread that has such a frame on its stack as a countdown and
     * interrupts it.
     */
    private static final Pattern TIMER = Pattern.compile(
            "com\\.cymetia\\.android\\.Games\\.(GameFourImageOneWord|GameOneQuestionFourOptions|GameSpellCheck)\\$\\d+");

    /**
     * Rebuilt before every test; all tile clicks go through it.
     */
    private MainActivity main;
    private final List<ActivityController<GameFragmentActivity>> started = new ArrayList<>();

    @Before
    public void openGamesTab() {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // tiles are looked up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // pager is a static field on MainActivity; page index 2 is the one the tile lookups in
        // these tests need.
        MainActivity.pager.setCurrentItem(2);
        // Runs the work posted by the page change before any tile is clicked.
        ShadowLooper.idleMainLooper();
    }

    /** Destroying the games stops their countdown threads, which would otherwise tick into later tests. */
    @After
    public void destroyGames() {
        for (ActivityController<GameFragmentActivity> game : started) {
            game.destroy();
        }
        // Clears the shadow's static record of engines and language availability, so the next
        // test's getLastTextToSpeechInstance and addLanguageAvailability start from nothing.
        ShadowTextToSpeech.reset();
    }

    @Test
    public void eachTileOpensItsGame() {
        // Each row pairs a tile's view id with the "type" extra that its click must put on the
        // started intent.
        Object[][] tiles = {
                {R.id.gameListDashBoardLayout, "leaderBoard"},
                {R.id.gameListFourImageOneWordLayout, "gameImage"},
                {R.id.gameListTestVocabularyLayout, "gameVocabEasy"},
                {R.id.gameListTestYourGrammerLayout, "gameGrammerEasy"},
                {R.id.gameListSpellChallengeLayout, "gameSpellEasy"},
                {R.id.gameListTstVocabularyHardLayout, "gameVocabHard"},
                {R.id.gameListTestYourGrammerHardLayout, "gameGrammerHard"},
                {R.id.gameListSpellChallengeHardLayout, "gameSpellHard"},
        };
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each round sees only
            // what its own click started. A click that starts nothing yields null and fails at
            // getComponent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(GameFragmentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tile[1], intent.getStringExtra("type"));
        }
        // Clicking a tile finishes the games page itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void fourPicsRightAnswerAddsTwentyFiveAndSkipMovesOn() throws Exception {
        GameFragmentActivity game = startGame(R.id.gameListFourImageOneWordLayout, R.id.imageFourOptionGameQuizOption1);
        // Must come before the click, since this game ignores answers until its countdown has
        // ticked.
        waitUntilAnswersCount(game);
        assertEquals("1/10", text(game, R.id.imageGameQuizQuestionNumberTextView));

        option(game, OPTIONS_4PICS, "Apple", true).performClick();
        assertTrue(dialogText().contains("Right answer!"));
        assertEquals("25", text(game, R.id.imageGameQuizcurrentScoreTextView));

        // Two seconds of looper time run the delayed dismissal and the move to the next question.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2/10", text(game, R.id.imageGameQuizQuestionNumberTextView));

        waitUntilAnswersCount(game);
        // A skip moves to 3/10 and leaves the score at 25.
        game.findViewById(R.id.imageQuizGameButtonToSkipQuestion).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3/10", text(game, R.id.imageGameQuizQuestionNumberTextView));
        assertEquals("25", text(game, R.id.imageGameQuizcurrentScoreTextView));
    }

    @Test
    public void fourPicsWrongAnswerAndTimeoutShowTheAnswer() throws Exception {
        GameFragmentActivity game = startGame(R.id.gameListFourImageOneWordLayout, R.id.imageFourOptionGameQuizOption1);
        waitUntilAnswersCount(game);

        // With right=false this returns the first button not labelled Apple, which makes it a
        // wrong answer.
        option(game, OPTIONS_4PICS, "Apple", false).performClick();
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("Wrong answer", ((TextView) wrong.findViewById(R.id.textViewForHeadingAnswerOnAlertDialog)).getText().toString());
        assertEquals("Apple", ((TextView) wrong.findViewById(R.id.textViewForShowRightAnswerOnAlertDialog)).getText().toString());
        assertEquals("0", text(game, R.id.imageGameQuizcurrentScoreTextView));

        // After 2500 ms the wrong-answer dialog has closed and question 2 is up.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(wrong.isShowing());
        assertEquals("2/10", text(game, R.id.imageGameQuizQuestionNumberTextView));

        // Runs question 2's countdown to the end with no answer given. The dialog that replaces
        // `wrong` is the timeout dialog, and it shows that word's answer, Book.
        assertTrue(runTimerUntil(() -> ShadowDialog.getLatestDialog() != wrong));
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertEquals("Sorry time out now", ((TextView) timeout.findViewById(R.id.textViewForHeadingAnswerOnAlertDialog)).getText().toString());
        assertEquals("Book", ((TextView) timeout.findViewById(R.id.textViewForShowRightAnswerOnAlertDialog)).getText().toString());
    }

    @Test
    public void fourPicsEndDialogOpensItsLeaderBoard() throws Exception {
        GameFragmentActivity game = startGame(R.id.gameListFourImageOneWordLayout, R.id.imageFourOptionGameQuizOption1);
        // Ten skips with no answers give a score of 0 and 10 incorrect. Each skip waits for the
        // countdown first, as answers do.
        for (int i = 0; i < 10; i++) {
            waitUntilAnswersCount(game);
            game.findViewById(R.id.imageQuizGameButtonToSkipQuestion).performClick();
            ShadowLooper.idleMainLooper();
        }
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("0", text(end, R.id.textViewToShowScore));
        assertEquals("10", text(end, R.id.textViewToShowInCoorrectQuestion));

        end.findViewById(R.id.buttonForGameLeaderBoardAfterGameFinish).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), intent.getComponent().getClassName());
        // The category arrives already percent-encoded, with %20 for each space.
        assertEquals("4%20Pics%201%20Word", intent.getStringExtra("category"));
    }

    @Test
    public void fourPicsCountdownIsNotRestartedByALaterLayoutOrAFailedImage() throws Exception {
        // Saved here and restored in finally because the default selector is shared by the whole
        // JVM.
        ProxySelector original = ProxySelector.getDefault();
        // Bound to a free port but not accepting yet, so a request routed here connects and then
        // gets no reply until the thread below closes it.
        try (ServerSocket held = new ServerSocket(0)) {
            // The first word's fourth picture waits at a proxy until the test makes it fail.
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // Only a path ending in apple4.jpg goes to the held port; every other URI
                    // connects directly.
                    return Collections.singletonList(!uri.getPath().endsWith("apple4.jpg") ? Proxy.NO_PROXY
                            : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", held.getLocalPort())));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            GameFragmentActivity game = startGame(R.id.gameListFourImageOneWordLayout, R.id.imageFourOptionGameQuizOption1);
            ProgressBar bar = game.findViewById(R.id.progressBarForImageGameTYimeLimit);
            // Waits until the bar is below 80, well past its starting value, so a reset would be
            // visible.
            assertTrue(runTimerUntil(() -> bar.getProgress() < 80));
            int before = bar.getProgress();
            // Forces a new layout pass on the first picture. The bar must keep falling afterwards
            // rather than jump back.
            game.findViewById(R.id.imageQuizImageShow1).requestLayout();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            assertCountdownWentOn(bar, before);

            before = bar.getProgress();
            // Accepts each pending connection and closes it at once, so the held picture request
            // fails. The loop ends when `held` is closed and accept throws.
            new Thread(() -> {
                try {
                    while (true) {
                        held.accept().close();
                    }
                } catch (IOException closed) {
                }
            }).start();
            // Five rounds of 100 ms real sleep plus 150 ms of looper time let the failure from the
            // network thread reach the main thread.
            for (int i = 0; i < 5; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
            }
            assertCountdownWentOn(bar, before);
        } finally {
            ProxySelector.setDefault(original);
        }
    }

    @Test
    public void vocabularyQuizShowsTheAnswerScoresAndSkips() {
        GameFragmentActivity game = startGame(R.id.gameListTestVocabularyLayout, R.id.fourOptionGameQuizOption1);
        assertEquals("Test Your Vocabulary", text(game, R.id.gameQuizHeadingTextView));
        assertEquals("Meaning of 'happy'", text(game, R.id.quizGameQuwstionTextView).trim());

        // Picks a wrong option on purpose; the dialog must then show प्रसन्न as the right answer.
        option(game, OPTIONS_QUIZ, "प्रसन्न", false).performClick();
        assertEquals("प्रसन्न", text(ShadowDialog.getLatestDialog(), R.id.textViewForShowRightAnswerOnAlertDialog));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        assertEquals("Meaning of 'water'", text(game, R.id.quizGameQuwstionTextView).trim());
        option(game, OPTIONS_QUIZ, "पानी", true).performClick();
        assertTrue(dialogText().contains("Right answer!"));
        assertEquals("25", text(game, R.id.gameQuizcurrentScoreTextView));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Two questions are done, so the counter reads 3/10.
        assertEquals("3/10", text(game, R.id.gameQuizQuestionNumberTextView));

        // Leaving the app for a moment keeps the running score.
        started.get(0).pause().stop().restart().start().resume();
        option(game, OPTIONS_QUIZ, "किताब", true).performClick();
        assertEquals("50", text(game, R.id.gameQuizcurrentScoreTextView));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        // After the third answer the counter is at 4/10, and the skip takes it to 5/10.
        game.findViewById(R.id.quizGameButtonToSkipQuestion).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5/10", text(game, R.id.gameQuizQuestionNumberTextView));
    }

    @Test
    public void grammarEndDialogShowsScoreUploadsItAndReplays() throws Exception {
        // The returned token is passed to myScores to read this user's scores from the server.
        String token = Ui.logIn(RuntimeEnvironment.getApplication());
        GameFragmentActivity game = startGame(R.id.gameListTestYourGrammerLayout, R.id.fourOptionGameQuizOption1);
        assertEquals("Test Your Grammar", text(game, R.id.gameQuizHeadingTextView));
        option(game, OPTIONS_QUIZ, "goes", true).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // One right answer, then skips through the other nine, gives 25 points, 1 correct and 9
        // incorrect.
        Dialog end = skipToEnd(game);

        assertEquals("25", text(end, R.id.textViewToShowScore));
        assertEquals("1", text(end, R.id.textViewToShowCoorrectNoOfQuestion));
        assertEquals("9", text(end, R.id.textViewToShowInCoorrectQuestion));
        // The upload is asynchronous, so the server is polled. Exactly one score of 25 under
        // Grammar and none under Vocabulary shows it was filed under its own category.
        assertTrue(waitForServer(() -> myScores(token, "Grammar%20Test").equals("[\"25\"]")));
        assertEquals("[]", myScores(token, "Vocabulary%20Test"));

        end.findViewById(R.id.buttonForReplayGameAfterGameFinish).performClick();
        Intent replay = shadowOf(game).getNextStartedActivity();
        assertEquals(GameFragmentActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("gameGrammerEasy", replay.getStringExtra("type"));
    }

    @Test
    public void hardQuizzesReplayThemselvesAndOpenTheirOwnBoard() {
        // Columns: tile id, expected heading, expected replay type, expected leaderboard category.
        Object[][] games = {
                {R.id.gameListTstVocabularyHardLayout, "Test Your Vocabulary (Hard)", "gameVocabHard", "Vocabulary%20Test"},
                {R.id.gameListTestYourGrammerHardLayout, "Test Your Grammar (Hard)", "gameGrammerHard", "Grammar%20Test"},
        };
        for (Object[] g : games) {
            GameFragmentActivity game = startGame((Integer) g[0], R.id.fourOptionGameQuizOption1);
            assertEquals(g[1], text(game, R.id.gameQuizHeadingTextView));
            Dialog end = skipToEnd(game);

            end.findViewById(R.id.buttonForReplayGameAfterGameFinish).performClick();
            assertEquals(g[2], shadowOf(game).getNextStartedActivity().getStringExtra("type"));

            end.findViewById(R.id.buttonForGameLeaderBoardAfterGameFinish).performClick();
            // Lets any delayed work from the click run before the board intent is read.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent board = shadowOf(game).getNextStartedActivity();
            assertEquals(LeaderBoardActivity.class.getName(), board.getComponent().getClassName());
            assertEquals(g[3], board.getStringExtra("category"));
        }
    }

    @Test
    public void spellChallengeSpeaksTheWordAndJudgesFullLengthTyping() throws Exception {
        // Makes the shadow engine report US English as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        GameFragmentActivity game = startGame(R.id.gameListSpellChallengeLayout, R.id.spellCheckEditTextForAnswer);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric's engine never reports back; this is the engine saying it is ready.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Collections.singletonList("apple"), tts.getSpokenTextList());
        // The hint must contain at least one Devanagari character, code points U+0900 to U+097F.
        assertTrue(text(game, R.id.spellCheckTextViewForAnswerHint).matches(".*[\\u0900-\\u097F].*"));
        Button play = game.findViewById(R.id.quizGameQuwstionPlayButtonSpellCheck);
        assertTrue(play.isEnabled());
        play.performClick();
        // Pressing play speaks the same word again, so the list now holds it twice.
        assertEquals(List.of("apple", "apple"), tts.getSpokenTextList());

        EditText answer = game.findViewById(R.id.spellCheckEditTextForAnswer);
        Dialog before = ShadowDialog.getLatestDialog();
        // Three letters are shorter than the five-letter word; after 700 ms of real time and an
        // idle, no new dialog has appeared.
        answer.setText("APP");
        Thread.sleep(700);
        ShadowLooper.idleMainLooper();
        assertSame(before, ShadowDialog.getLatestDialog());
        // The full-length upper-case entry is judged right, so case is ignored when comparing.
        answer.setText("APPLE");
        assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() != before));
        assertTrue(dialogText().contains("Right answer!"));

        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("2/10", text(game, R.id.gameQuizQuestionNumberTextViewSpellCheck));
        assertEquals("25", text(game, R.id.gameQuizcurrentScoreTextViewSpellCheck));
        // The first word's speech engine is released once the next word has its own.
        assertTrue(tts.isShutdown());
        Dialog right = ShadowDialog.getLatestDialog();
        ((EditText) game.findViewById(R.id.spellCheckEditTextForAnswer)).setText("boot");
        assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() != right));
        assertEquals("book", text(ShadowDialog.getLatestDialog(), R.id.textViewForShowRightAnswerOnAlertDialog));
    }

    @Test
    public void spellEndDialogLoggedOutUploadsNothingReplaysAndLeadsToOtherGames() throws Exception {
        GameFragmentActivity game = startGame(R.id.gameListSpellChallengeHardLayout, R.id.spellCheckEditTextForAnswer);
        for (int i = 0; i < 10; i++) {
            game.findViewById(R.id.quizGameButtonToSkipQuestionSpellCheck).performClick();
            ShadowLooper.idleMainLooper();
        }
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("0", text(end, R.id.textViewToShowScore));
        // An upload without a login would be refused by the server and raise an error dialog.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertSame(end, ShadowDialog.getLatestDialog());

        end.findViewById(R.id.buttonForReplayGameAfterGameFinish).performClick();
        assertEquals("gameSpellHard", shadowOf(game).getNextStartedActivity().getStringExtra("type"));
        // Other games opens MainActivity and finishes this game.
        end.findViewById(R.id.buttonForOthersGameAfterGameFinish).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void quizThatFailsToLoadShowsTheAlert() throws Exception {
        // Binding and then closing leaves a port that is very likely unused, so the proxy
        // connection is refused.
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        ProxySelector original = ProxySelector.getDefault();
        // No way out to the server: every connection goes through a proxy that is not there.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", deadPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            main.findViewById(R.id.gameListTestVocabularyLayout).performClick();
            // Built by hand rather than with startGame, which would wait for a quiz view that
            // never appears here.
            ActivityController<GameFragmentActivity> controller = Robolectric.buildActivity(GameFragmentActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            started.add(controller);
            GameFragmentActivity game = controller.get();
            // Waits until the latest dialog is one with an okButton, not just any dialog.
            assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null));

            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
            assertTrue(game.isFinishing());
        } finally {
            ProxySelector.setDefault(original);
        }
    }

    // ------------------------------------------------------------------ helpers

    private GameFragmentActivity startGame(int tile, int quizView) {
        // Click, take the started intent, build the game from it, register it for teardown, then
        // wait for `quizView`.
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<GameFragmentActivity> controller = Robolectric.buildActivity(GameFragmentActivity.class, intent).setup();
        started.add(controller);
        GameFragmentActivity game = controller.get();
        // The view id differs per game, so its appearing shows that game's content has loaded.
        assertTrue(Ui.waitFor(() -> game.findViewById(quizView) != null));
        return game;
    }

    /**
     * Keeps skipping until a new dialog containing textViewToShowScore appears; in-between dialogs
     * without it are passed over.
     */
    private static Dialog skipToEnd(GameFragmentActivity game) {
        Dialog before = ShadowDialog.getLatestDialog();
        while (ShadowDialog.getLatestDialog() == before
                || ShadowDialog.getLatestDialog().findViewById(R.id.textViewToShowScore) == null) {
            game.findViewById(R.id.quizGameButtonToSkipQuestion).performClick();
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    /** 4 Pics takes answers only once its countdown has run a few ticks after the images came. */
    private static void waitUntilAnswersCount(GameFragmentActivity game) {
        // The progress must drop below 97 before answers count; this runs the countdown forward
        // until then.
        assertTrue(runTimerUntil(() -> ((ProgressBar) game.findViewById(R.id.progressBarForImageGameTYimeLimit)).getProgress() < 97));
    }

    /**
     * The quiz countdown is a thread that sleeps 200 ms between ticks; waking it from its sleep
     * makes it post the next tick at once, so the timer runs fast instead of in real time.
     */
    private static boolean runTimerUntil(BooleanSupplier done) {
        // System.err is swapped for a stream that discards output while the loop runs and is put
        // back in finally, so anything the interrupted threads print is dropped.
        PrintStream err = System.err;
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        try {
            // Up to 1000 rounds of 16 ms looper time plus 2 ms real sleep; returns false if `done`
            // never holds.
            for (int i = 0; i < 1000; i++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                if (done.getAsBoolean()) {
                    return true;
                }
                // Walks every live thread's stack, skipping this one. The break stops the frame
                // scan once a thread has been interrupted, so each thread is interrupted at most
                // once per round.
                for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                    for (StackTraceElement frame : t.getValue()) {
                        if (t.getKey() != Thread.currentThread() && TIMER.matcher(frame.getClassName()).matches()) {
                            t.getKey().interrupt();
                            break;
                        }
                    }
                }
                Thread.sleep(2);
            }
            return false;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            System.setErr(err);
        }
    }

    /** The time bar has gone on down from where it stood: the countdown was not put back to the start. */
    private static void assertCountdownWentOn(ProgressBar bar, int before) {
        assertTrue(runTimerUntil(() -> bar.getProgress() != before));
        // The first check waits for any change; this one requires a drop. A failing message reads,
        // for example, "60 after 45".
        assertTrue(bar.getProgress() + " after " + before, bar.getProgress() < before);
    }

    private static Button option(Activity game, int[] ids, String answer, boolean right) {
        for (int id : ids) {
            Button b = game.findViewById(id);
            // Comparing the match to `right` picks either the button labelled `answer` or the
            // first one not labelled it. For labels [Book, Apple, …] with answer Apple,
            // right=false returns Book.
            if (b.getText().toString().equals(answer) == right) {
                return b;
            }
        }
        // For example "no option other than Apple" when every button reads Apple.
        throw new AssertionError("no option " + (right ? "" : "other than ") + answer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless a latest dialog exists and is showing, then returns the visible text under its
     * decor view.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return Ui.visibleText(dialog.getWindow().getDecorView());
    }

    private static boolean waitForServer(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 polls, 50 ms of real sleep apart, or about five seconds. The main looper is
        // idled each time so the upload's callbacks can run.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The scores the server holds for the user, from its "my statistics" ranking. */
    private static String myScores(String token, String game) {
        try {
            // `game` must already be percent-encoded, as in "Grammar%20Test".
            HttpURLConnection c = (HttpURLConnection) new URL(ConstantVariable.LEADER_BOARD_URL + "myStatistics/" + game).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            try (InputStream in = c.getInputStream()) {
                // The body is a JSON array of objects; only each object's "score" is kept, as a
                // string, so the result compares as text such as ["25"].
                JSONArray rows = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                JSONArray scores = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    scores.put(rows.getJSONObject(i).getString("score"));
                }
                return scores.toString();
            }
        } catch (Exception e) {
            // Wraps every failure unchecked, so the lambdas passed to waitForServer can call this
            // method.
            throw new AssertionError(e);
        }
    }
}
