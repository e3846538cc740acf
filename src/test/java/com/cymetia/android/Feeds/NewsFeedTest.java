/*
 * Robolectric tests for the news feed tab of MainActivity and the blog detail screen. openFeed
 * builds MainActivity, selects page 0 and waits for cards; card, title, blogText, option and find
 * then walk the view tree, where the ScrollView holds one LinearLayout and each card is the first
 * child of a wrapper inside it. scrollToEnd scrolls and fires the ViewTreeObserver scroll callback
 * by reflection, after which the next page is expected. Several tests swap the static
 * ConstantVariable URLs and restore them in finally, and cacheFirstPage seeds Volley's cache to
 * control the first page.
 */
package com.cymetia.android.Feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Blogs.DetailDescriptionOfBlogActivity;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.Ui;
import com.cymetia.android.app.AppController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NewsFeedTest {

    /**
     * The first page gives ten cards: card 0 has an HTML body in a WebView and an image, card 4
     * has no image, card 2 is a blog. Scrolling to the end appends the next ten, and a second
     * MainActivity built afterwards must page from its own start again, reaching 20 cards with the
     * same eleventh card.
     */
    @Test
    public void feedShowsCardsAndAppendsTheNextPageOnScroll() throws Exception {
        MainActivity main = openFeed();
        LinearLayout cards = cards(main);
        assertEquals(10, cards.getChildCount());

        ViewGroup plain = card(cards, 0);
        assertEquals("Welcome to the feed", title(plain));
        WebView web = find(plain, WebView.class);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("New words, quizzes and blogs every day."));
        assertEquals(View.VISIBLE, find(plain, FeedImageView.class).getVisibility());
        assertEquals(View.GONE, find(card(cards, 4), FeedImageView.class).getVisibility());
        assertEquals("Ten Everyday Idioms Explained: a short read from our blog. Tap to read more.",
                blogText(card(cards, 2)).getText().toString().trim());

        scrollToEnd(main);
        assertTrue(Ui.waitFor(() -> cards.getChildCount() == 20));
        assertEquals("Common Mistakes with Articles", title(card(cards, 10)));

        MainActivity again = openFeed();
        scrollToEnd(again);
        assertTrue(Ui.waitFor(() -> cards(again).getChildCount() == 20));
        assertEquals("Common Mistakes with Articles", title(card(cards(again), 10)));
    }

    /**
     * The blog card's text and its image must each start DetailDescriptionOfBlogActivity with the
     * blog's id and title, and the detail screen built from that intent must load the blog's
     * content.
     */
    @Test
    public void blogCardTextAndImageOpenTheBlog() {
        MainActivity main = openFeed();
        ViewGroup blog = card(cards(main), 2);

        blogText(blog).performClick();
        Intent fromText = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailDescriptionOfBlogActivity.class.getName(), fromText.getComponent().getClassName());
        assertEquals("f3", fromText.getStringExtra("idOfBlog"));
        assertEquals("Ten Everyday Idioms Explained", fromText.getStringExtra("titleOfBlog"));

        find(blog, FeedImageView.class).performClick();
        Intent fromImage = shadowOf(main).getNextStartedActivity();
        assertEquals("f3", fromImage.getStringExtra("idOfBlog"));
        DetailDescriptionOfBlogActivity detail = Robolectric.buildActivity(DetailDescriptionOfBlogActivity.class, fromImage).setup().get();
        TextView content = detail.findViewById(R.id.textViewForBlogDetailContent);
        assertTrue(Ui.waitFor(() -> content.getText().toString().contains("Break the ice means to start a conversation.")));
        assertEquals("Ten Everyday Idioms Explained", ((TextView) detail.findViewById(R.id.textViewForBlogDetailTitle)).getText().toString());
    }

    /**
     * Help on the blog card opens a guide with hint text; help on the plain card 0 must open
     * nothing, so the latest dialog is still the closed guide.
     */
    @Test
    public void helpOpensTheGuideForBlogsAndQuizzesOnly() {
        MainActivity main = openFeed();
        LinearLayout cards = cards(main);

        card(cards, 2).findViewById(R.id.helpForFeeds).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertTrue(((TextView) guide.findViewById(R.id.textViewForFeedHint)).getText().length() > 0);
        guide.findViewById(R.id.buttonFeedHintsDialogClose).performClick();
        assertFalse(guide.isShowing());

        card(cards, 0).findViewById(R.id.helpForFeeds).performClick();
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    /**
     * Card 1 is a true/false quiz whose right answer is False; choosing True shows the correct
     * answer, and the result bars read 0% right and 100% wrong.
     */
    @Test
    public void trueFalseQuizShowsTheOutcomeAndResultBars() {
        MainActivity main = openFeed();
        ViewGroup quiz = card(cards(main), 1);

        option(quiz, "True").performClick();
        assertTrue(Ui.visibleText(quiz).contains("You have chosen wrong option  \n\nCorrect answer is : False"));
        assertBars(quiz, "0%", "100%");
    }

    @Test
    public void fourOptionQuizShowsTheOutcomeAndResultBars() {
        MainActivity main = openFeed();
        ViewGroup quiz = card(cards(main), 3);

        option(quiz, "water").performClick();
        assertTrue(Ui.visibleText(quiz).contains("You have chosen correct option : water"));
        assertBars(quiz, "100%", "0%");
    }

    /**
     * An empty submit shows a toast and draws no result bars; " Went. " is accepted and shown as
     * "went", so spaces, letter case and the final full stop do not count against the answer.
     */
    @Test
    public void fillUpQuizJudgesTheAnswerAndRefusesAnEmptyOne() {
        MainActivity main = openFeed();
        ViewGroup quiz = card(cards(main), 5);
        EditText answer = find(quiz, EditText.class);
        Button submit = find(quiz, Button.class, b -> b.getText().toString().equals("Submit"));

        submit.performClick();
        assertEquals("You have not given any answer ", ShadowToast.getTextOfLatestToast());
        assertNull(quiz.findViewById(R.id.progressBarForRightAnswerFeeds));

        answer.setText(" Went. ");
        submit.performClick();
        assertTrue(Ui.visibleText(quiz).contains("You have given correct answer : went"));
        assertBars(quiz, "100%", "0%");
    }

    @Test
    public void aFailedFeedPageShowsTheServerMessage() {
        // FEED_URL is pointed at the paging address with the page "last", which the server refuses
        // with the message checked below; the original is restored in finally so other tests get
        // the real feed.
        String feedUrl = ConstantVariable.FEED_URL;
        ConstantVariable.FEED_URL = ConstantVariable.FEED_URL_INFINTE_SCROLL + "last";
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "Bad page number: last".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
            assertEquals(0, cards(main).getChildCount());
        } finally {
            ConstantVariable.FEED_URL = feedUrl;
        }
    }

    /**
     * After a later page fails with a connection error, the same page must be requested again on
     * the next scroll and appended normally.
     */
    @Test
    public void aFailedLaterPageShowsTheErrorAndIsAskedAgainOnTheNextScroll() throws Exception {
        MainActivity main = openFeed();
        String scrollUrl = ConstantVariable.FEED_URL_INFINTE_SCROLL;
        // The socket is opened and closed at once, leaving a local port with nothing listening, so
        // the request to it fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            ConstantVariable.FEED_URL_INFINTE_SCROLL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/v1/getNewsFeedService?page=";
        }
        try {
            scrollToEnd(main);
            assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        } finally {
            ConstantVariable.FEED_URL_INFINTE_SCROLL = scrollUrl;
        }
        assertEquals("No internet connection ... Please check your connection!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        scrollToEnd(main);
        assertTrue(Ui.waitFor(() -> cards(main).getChildCount() == 20));
        assertEquals("Common Mistakes with Articles", title(card(cards(main), 10)));
    }

    /**
     * The paging address is pointed at the random-word service, whose reply is not a list of
     * cards; the loader is made visible by hand so its hiding shows that the reply was handled,
     * and a feed opened afterwards must page normally again.
     */
    @Test
    public void aNewFeedPagesAgainAfterAPageThatWasNotAList() throws Exception {
        String scrollUrl = ConstantVariable.FEED_URL_INFINTE_SCROLL;
        ConstantVariable.FEED_URL_INFINTE_SCROLL = ConstantVariable.RANDOM_WORD_URL + "?page=";
        try {
            MainActivity main = openFeed();
            View loader = main.findViewById(R.id.progressBarNewsFeed);
            loader.setVisibility(View.VISIBLE);
            scrollToEnd(main);
            assertTrue(Ui.waitFor(() -> loader.getVisibility() == View.GONE));
        } finally {
            ConstantVariable.FEED_URL_INFINTE_SCROLL = scrollUrl;
        }
        MainActivity again = openFeed();
        scrollToEnd(again);
        assertTrue(Ui.waitFor(() -> cards(again).getChildCount() == 20));
    }

    /**
     * After the pager moves to page 9 the feed's scroll view is detached; scrolling that old view
     * must not load a page, and the static NewsFeed.scrolled is expected to remain 1.
     */
    @Test
    public void aFeedWhoseViewIsGoneLoadsNoPages() throws Exception {
        MainActivity main = openFeed();
        ScrollView scroll = main.findViewById(R.id.scrollViewForFeedsList);
        MainActivity.pager.setCurrentItem(9, false);
        assertTrue(Ui.waitFor(() -> main.findViewById(R.id.scrollViewForFeedsList) == null));
        scrollToEnd(main, scroll);
        assertEquals(1, NewsFeed.scrolled);
    }

    /**
     * A ttl of 0 leaves the cached page expired, so the feed must fetch the first page again and
     * show the server's ten cards instead of the cached card.
     */
    @Test
    public void anExpiredCachedFirstPageIsLoadedAgain() {
        cacheFirstPage("[{'ID':'old','title':'Old news','layout':'card','content':'old'}]", 0);
        MainActivity main = openFeed();
        assertEquals(10, cards(main).getChildCount());
        assertEquals("Welcome to the feed", title(card(cards(main), 0)));
    }

    /**
     * A ttl of Long.MAX_VALUE keeps the cached page valid, so the feed shows these three cards: a
     * blog with null content gets empty text, and a quiz without a question type or without a
     * question gets no radio buttons.
     */
    @Test
    public void cardsMissingTheirTextOrQuizFieldsShowWithoutAQuiz() {
        // org.json accepts single-quoted strings, so this page is parsed as it stands.
        cacheFirstPage("[{'ID':'b','title':'Blog without text','layout':'card','type':'Blog','content':null},"
                + "{'ID':'t','title':'Quiz without type','layout':'quiz','type':'Quick Quizzes','content':\"{'question':'Q','options':{'true':'True'}}\"},"
                + "{'ID':'q','title':'Quiz without question','layout':'quiz','type':'Quick Quizzes','questionType':'true_false','content':'{}'}]",
                Long.MAX_VALUE);
        LinearLayout cards = cards(openFeed());
        assertEquals(3, cards.getChildCount());
        assertEquals("", blogText(card(cards, 0)).getText().toString());
        assertEquals("Quiz without type", title(card(cards, 1)));
        assertNull(find(card(cards, 1), RadioButton.class));
        assertNull(find(card(cards, 2), RadioButton.class));
    }

    /**
     * Two four-option quizzes are built by one FeedsComponents; answering the first must show its
     * own right answer, water, and not rapid from the second.
     */
    @Test
    public void eachFourOptionQuizOfOneBuilderShowsItsOwnAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedsComponents builder = new FeedsComponents();
        ViewGroup first = builder.quizTypeFourOptionsRadioGroup(activity, new String[]{"water", "fire", "earth", "air"},
                new JSONObject("{'water':'true','fire':'false','earth':'false','air':'false'}"), "q1", "one-builder-1");
        builder.quizTypeFourOptionsRadioGroup(activity, new String[]{"slow", "rapid", "heavy", "late"},
                new JSONObject("{'slow':'false','rapid':'true','heavy':'false','late':'false'}"), "q2", "one-builder-2");
        option(first, "fire").performClick();
        assertTrue(Ui.visibleText(first).contains("Correct answer is : water"));
    }

    /**
     * The feed fragment is removed while the next page is in flight; the reply must still be
     * handled, leaving the loader hidden without crashing.
     */
    @Test
    public void aPageArrivingAfterTheFeedLeftItsScreenDoesNotCrash() throws Exception {
        MainActivity main = openFeed();
        View loader = main.findViewById(R.id.progressBarNewsFeed);
        loader.setVisibility(View.VISIBLE);
        scrollToEnd(main);
        for (Fragment feed : main.getSupportFragmentManager().getFragments()) {
            if (feed instanceof NewsFeed) {
                main.getSupportFragmentManager().beginTransaction().remove(feed).commitNowAllowingStateLoss();
            }
        }
        assertTrue(Ui.waitFor(() -> loader.getVisibility() == View.GONE));
    }

    /** Stores a first feed page in Volley's cache; a ttl of 0 makes it expired. */
    private static void cacheFirstPage(String page, long ttl) {
        // The cache is initialized before use and the entry is stored under FEED_URL, the key the
        // first-page request is looked up by; ttl is compared with the current time in
        // milliseconds, so 0 is already past.
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        cache.initialize();
        Cache.Entry entry = new Cache.Entry();
        entry.data = page.getBytes(StandardCharsets.UTF_8);
        entry.ttl = ttl;
        cache.put(ConstantVariable.FEED_URL, entry);
    }

    private static MainActivity openFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.pager.setCurrentItem(0);
        // The feed counts as open once at least one card has been added.
        assertTrue(Ui.waitFor(() -> cards(main).getChildCount() > 0));
        return main;
    }

    private static LinearLayout cards(MainActivity main) {
        // The scroll view's only child is the LinearLayout holding the card wrappers.
        return (LinearLayout) ((ScrollView) main.findViewById(R.id.scrollViewForFeedsList)).getChildAt(0);
    }

    private static ViewGroup card(LinearLayout cards, int index) {
        // Each entry in the list is a wrapper whose first child is the card itself.
        return (ViewGroup) ((ViewGroup) cards.getChildAt(index)).getChildAt(0);
    }

    private static String title(ViewGroup card) {
        return ((TextView) card.findViewById(R.id.titleForFeeds)).getText().toString();
    }

    /** The card's plain TextView: the blog text. */
    private static TextView blogText(ViewGroup card) {
        // Requiring the exact TextView class with no id picks out the blog text, skipping the
        // id-bearing title and subclasses such as Button and EditText.
        return find(card, TextView.class, t -> t.getClass() == TextView.class && t.getId() == View.NO_ID);
    }

    private static RadioButton option(ViewGroup quiz, String label) {
        return find(quiz, RadioButton.class, r -> r.getText().toString().equals(label));
    }

    private static void assertBars(ViewGroup quiz, String right, String wrong) {
        // The result views are added only after an answer, so the helper waits for them to exist
        // before reading their percentages.
        assertTrue(Ui.waitFor(() -> quiz.findViewById(R.id.textViewForRightAnswerFeeds) != null));
        assertEquals(right, ((TextView) quiz.findViewById(R.id.textViewForRightAnswerFeeds)).getText().toString());
        assertEquals(wrong, ((TextView) quiz.findViewById(R.id.textViewForWrongAnswerFeeds)).getText().toString());
    }

    /** Scrolls the feed to its end and reports the scroll as a drawn frame would. */
    private static void scrollToEnd(MainActivity main) throws Exception {
        scrollToEnd(main, main.findViewById(R.id.scrollViewForFeedsList));
    }

    private static void scrollToEnd(MainActivity main, ScrollView scroll) throws Exception {
        // Scrolling to the content's full height goes past the end, which the ScrollView clamps to
        // its last position.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // dispatchOnScrollChanged is not public, so it is called by reflection to deliver the
        // scroll to listeners as a drawn frame would.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(main.getWindow().getDecorView().getViewTreeObserver());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, v -> true);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null when nothing in the tree matches.
     */
    private static <T extends View> T find(View root, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
