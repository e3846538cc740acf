/*
 * Robolectric tests that drive the courses screens end to end: the Courses tab of MainActivity,
 * the chapter grid, the progress screen and the subscription dialogs, checking what each shows and
 * which activity each tap starts. Most tests log in first, build MainActivity, wait on coursesTab
 * until the category tiles appear, click a view located by its text through find and clickable,
 * then build the started screen with next so it receives the same Intent. Some tests point a
 * static endpoint in ConstantVariable at a local HttpServer from serve, or at another endpoint,
 * and restore the saved value in a finally block so later tests see the usual endpoint.
 */
package com.cymetia.android.Courses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Functions.CharacterDrawable;
import com.cymetia.android.Login.LoginActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.Ui;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w700dp-h1000dp")
public class CoursesTest {

    @Test
    public void startUpOfferShowsFailureUnlessTheServerConfirms() throws Exception {
        Ui.logIn(app());
        // The endpoint is a static field shared by every test in the run, so it is saved here and
        // put back in the finally block even when an assertion fails.
        String url = ConstantVariable.COURSE_SUBSCRIPTION;
        // A reply with no message, a reply that is not JSON, then the server's own answer.
        String[] urls = {ConstantVariable.DOMAIN + "/api/v1/notificationStatusService/", ConstantVariable.DOMAIN + "/offer.png", url};
        try {
            for (int i = 0; i < urls.length; i++) {
                // The endpoint is swapped before the activity is built, so the offer dialog of
                // this round posts to urls[i].
                ConstantVariable.COURSE_SUBSCRIPTION = urls[i];
                Robolectric.buildActivity(MainActivity.class).setup();
                // The predicate picks the offer dialog by its subscribe button, so another dialog
                // that happens to be latest is not taken for it.
                Dialog offer = waitForDialog(d -> d.findViewById(R.id.subscribeNow) != null);
                offer.findViewById(R.id.subscribeNow).performClick();
                // After the click, the latest dialog is taken to be the progress dialog; when it
                // stops showing, the request has finished and the outcome views can be checked.
                Dialog progress = ShadowDialog.getLatestDialog();
                assertTrue(urls[i], Ui.waitFor(() -> !progress.isShowing()));
                // Only the last round, index 2 of 3, uses the real endpoint, so it alone expects
                // the success text and a stored subscribed flag; the other two rounds expect the
                // failure text.
                boolean confirmed = i == urls.length - 1;
                assertEquals(confirmed ? View.GONE : View.VISIBLE, offer.findViewById(R.id.textviewConfirmMSgfailureSubscription).getVisibility());
                assertEquals(confirmed ? View.VISIBLE : View.GONE, offer.findViewById(R.id.textviewConfirmMSgSuccessSubscription).getVisibility());
                assertEquals(confirmed, SessionManager.pref.getBoolean("subscribed", false));
            }
        } finally {
            ConstantVariable.COURSE_SUBSCRIPTION = url;
        }
    }

    @Test
    public void tabListsCategoriesAsTilesWithTitleAndImage() {
        View tab = coursesTab(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertNotNull(find(tab, "Grammar Essentials"));
        // clickable climbs from the title text to the tile holding the listener, and the image is
        // looked up inside that tile.
        ImageView image = clickable(find(tab, "Basic English")).findViewById(R.id.imageViewForMainCourseCategoryOne);
        assertTrue(Ui.waitFor(() -> {
            // Each poll runs 100 ms of queued main-thread work, so callbacks posted when the image
            // finishes loading can set the drawable.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return image.getDrawable() != null;
        }));
    }

    @Test
    public void subscribeLoggedOutOpensLoginAndClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No Ui.logIn call precedes this, so tapping subscribe while logged out must send the user
        // to the login screen.
        coursesTab(main).findViewById(R.id.btn_subscription).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void subscribeShowsSuccessThenAlreadySubscribed() throws Exception {
        Ui.logIn(app());
        View tab = coursesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With previous null, any showing dialog that has the confirm button is accepted.
        Dialog first = subscribe(tab, null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.textviewConfirmMSgSuccessEditRecharge).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.textviewConfirmMSgfailureAlreadySubscribed).getVisibility());
        first.findViewById(R.id.btn_confirmEditRecharge).performClick();
        // After a confirmed subscription the tab swaps the subscribe button for the progress
        // button.
        assertEquals(View.GONE, tab.findViewById(R.id.btn_subscription).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_Progress).getVisibility());

        // Clearing the stored flag brings the subscribe button back on a fresh tab, so the second
        // request reaches the server for an account that is already subscribed.
        app().getSharedPreferences("userLoginData", 0).edit().putBoolean("subscribed", false).commit();
        View again = coursesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Passing the first dialog stops waitForDialog from accepting it again, since it may still
        // be the latest dialog.
        Dialog second = subscribe(again, first);
        assertEquals(View.VISIBLE, second.findViewById(R.id.textviewConfirmMSgfailureAlreadySubscribed).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.textviewConfirmMSgSuccessEditRecharge).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.textviewConfirmMSgfailureEditRecharge).getVisibility());
    }

    @Test
    public void progressOpensCourseStatus() throws Exception {
        Ui.logIn(app());
        // The subscribed flag is set locally so the tab shows the progress button instead of
        // subscribe.
        app().getSharedPreferences("userLoginData", 0).edit().putBoolean("subscribed", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        coursesTab(main).findViewById(R.id.btn_Progress).performClick();

        assertEquals(CourseStatus.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chapterGridShowsLocksAndATapOpensTheChapter() throws Exception {
        Ui.logIn(app());
        CourseSubCategory grid = chapterGrid();
        assertEquals("Basic English", ((TextView) grid.findViewById(R.id.titleBarForCourseSubCategory)).getText().toString());
        // Nouns is the only unlocked chapter here; Verbs and Adjectives show the lock string.
        assertEquals(grid.getString(R.string.check_unlock), lockGlyph(grid, "Nouns"));
        assertEquals(grid.getString(R.string.check_lock), lockGlyph(grid, "Verbs"));
        assertEquals(grid.getString(R.string.check_lock), lockGlyph(grid, "Adjectives"));
        // The icon font draws both marks, so a locked chapter looks unlike an unlocked one.
        TextView mark = clickable(find(grid.getWindow().getDecorView(), "Nouns")).findViewById(R.id.textViewForLockUnlockStatus);
        assertTrue(mark.getPaint().hasGlyph(grid.getString(R.string.check_unlock)));
        assertTrue(mark.getPaint().hasGlyph(grid.getString(R.string.check_lock)));
        ImageView image = clickable(find(grid.getWindow().getDecorView(), "Nouns")).findViewById(R.id.titleImageView);
        // The image is given a 100 by 100 layout before its drawable is checked for a positive
        // intrinsic width.
        image.layout(0, 0, 100, 100);
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0);

        // Verbs is a locked chapter, and the extras below show that a tap on it still opens the
        // chapter screen, with lockStatus "false".
        clickable(find(grid.getWindow().getDecorView(), "Verbs")).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(CourseSubCategoryContents.class.getName(), open.getComponent().getClassName());
        assertEquals("cat1", open.getStringExtra("idOfMAinCourse"));
        assertEquals("Basic English", open.getStringExtra("courseTitle"));
        assertEquals("ch2", open.getStringExtra("idOfCourse"));
        assertEquals("Verbs", open.getStringExtra("title"));
        assertEquals("false", open.getStringExtra("lockStatus"));
        assertEquals("cat1", open.getStringExtra("idOfCourseCategory"));
        // The grid finishes itself after starting the chapter screen.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void chapterTapLoggedOutOpensLogin() {
        CourseSubCategory grid = chapterGrid();
        clickable(find(grid.getWindow().getDecorView(), "Nouns")).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courseStatusShowsRowsProgressAndChartAndARowOpensItsChapter() throws Exception {
        String token = Ui.logIn(app());
        // A final-quiz score for ch1 is posted so the server counts that chapter as finished
        // before the progress screen loads.
        Ui.post(token, "/api/v1/quizScoreService", "quizId=qz2&courseId=ch1&score=10&isFinalQuiz=true");
        app().getSharedPreferences("userLoginData", 0).edit().putBoolean("subscribed", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        coursesTab(main).findViewById(R.id.btn_Progress).performClick();
        CourseStatus status = next(main, CourseStatus.class);
        View root = status.getWindow().getDecorView();
        // Waiting until the Tenses row appears means the list has loaded, so later rows such as
        // Adjectives can be found.
        assertTrue(Ui.waitFor(() -> find(root, "Tenses") != null));

        View nouns = clickable(find(root, "Nouns"));
        assertEquals(status.getString(R.string.check_unlock), text(nouns, R.id.course_status));
        // A finished row's background uses the same colour the chart uses for its completed slice.
        assertEquals(Color.parseColor("#a3f199"), ((ColorDrawable) nouns.findViewById(R.id.listview).getBackground()).getColor());
        assertTrue(((ImageView) nouns.findViewById(R.id.circularAlphabetColorText)).getDrawable() instanceof CharacterDrawable);
        assertEquals(status.getString(R.string.check_lock), text(clickable(find(root, "Adjectives")), R.id.course_status));
        // One of five chapters finished: the text and the chart's completed slice (from 12 o'clock) show 20%.
        assertEquals("20%", text(root, R.id.textViewProgressStatus));
        View chart = status.findViewById(R.id.chart);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Worked example: a 400 by 300 chart gives x 200, y 150, r 150, so the probes are (215,
        // 60) and (185, 60), about 9.5 degrees either side of 12 o'clock; a 20% slice spans 72
        // degrees clockwise, so only the right probe lies inside it.
        int x = chart.getWidth() / 2, y = chart.getHeight() / 2, r = Math.min(x, y);
        assertEquals(Color.parseColor("#a3f199"), bitmap.getPixel(x + r / 10, y - r * 6 / 10));
        assertEquals(Color.parseColor("#cb8f3b"), bitmap.getPixel(x - r / 10, y - r * 6 / 10));

        nouns.performClick();
        Intent open = shadowOf(status).getNextStartedActivity();
        assertEquals(CourseSubCategoryContents.class.getName(), open.getComponent().getClassName());
        assertEquals("cat1", open.getStringExtra("idOfMAinCourse"));
        assertEquals("true", open.getStringExtra("courseTitle"));
        assertEquals("ch1", open.getStringExtra("idOfCourse"));
        assertEquals("cat1", open.getStringExtra("idOfCourseCategory"));
        // The chapter is built from the captured Intent, so it sees the same extras the progress
        // row sent.
        CourseSubCategoryContents chapter = Robolectric.buildActivity(CourseSubCategoryContents.class, open).setup().get();
        Dialog intro = waitForDialog(d -> d.findViewById(R.id.introductionTextView) != null);
        // For an unlocked chapter the introduction must not carry the lock notice.
        assertFalse(text(intro.getWindow().getDecorView(), R.id.introductionTextView).contains("Currently this is lock"));
        // Cancelling the quiz introduction returns to the progress screen.
        intro.findViewById(R.id.cancleButtonToStartQuiz).performClick();
        assertEquals(CourseStatus.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreThanSixCategoriesAllShow() throws Exception {
        // Builds a JSON array of seven categories, c1 to c7, each named "Course i" with the same
        // image path.
        StringBuilder seven = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            seven.append(i > 1 ? "," : "").append("{\"_id\":\"c").append(i).append("\",\"name\":\"Course ").append(i).append("\",\"imageUrl\":\"/img/c.png\"}");
        }
        HttpServer server = serve(seven + "]", null, null);
        String url = ConstantVariable.COURSE_CATEGORY_LIST;
        try {
            ConstantVariable.COURSE_CATEGORY_LIST = address(server);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Position 4 of the shared pager is the Courses tab.
            MainActivity.pager.setCurrentItem(4);
            // Finding Course 7 shows the tab lists all seven entries, not just the first six.
            assertTrue(Ui.waitFor(() -> find(main.getWindow().getDecorView(), "Course 7") != null));
        } finally {
            ConstantVariable.COURSE_CATEGORY_LIST = url;
            server.stop(0);
        }
    }

    @Test
    public void subscriptionReplyWithNoMessageOrAnErrorShowsFailureAndKeepsTheButton() throws Exception {
        Ui.logIn(app());
        View tab = coursesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        String url = ConstantVariable.COURSE_SUBSCRIPTION;
        Dialog previous = null;
        // An empty object and an object whose message reports failure must both count as failure.
        for (String reply : new String[]{"{}", "{\"message\":\"Subscription could not be completed\"}"}) {
            HttpServer server = serve(reply, null, null);
            try {
                ConstantVariable.COURSE_SUBSCRIPTION = address(server);
                Dialog dialog = subscribe(tab, previous);
                assertEquals(View.VISIBLE, dialog.findViewById(R.id.textviewConfirmMSgfailureEditRecharge).getVisibility());
                assertEquals(View.GONE, dialog.findViewById(R.id.textviewConfirmMSgSuccessEditRecharge).getVisibility());
                dialog.findViewById(R.id.btn_confirmEditRecharge).performClick();
                // A failed subscription keeps the subscribe button on the tab and stores no
                // subscribed flag.
                assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_subscription).getVisibility());
                assertFalse(app().getSharedPreferences("userLoginData", 0).getBoolean("subscribed", false));
                // Keeping this round's dialog makes the next round wait for a newly opened dialog.
                previous = dialog;
            } finally {
                ConstantVariable.COURSE_SUBSCRIPTION = url;
                server.stop(0);
            }
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h1000dp")
    public void chapterGridShowsEveryChapterOneATimePerRowAndInASecondCopyOpenedBeforeTheFirstLoaded() throws Exception {
        // The gate holds every server reply until both screens have started, so neither has its
        // chapter list when the second one opens.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer server = serve("[{\"_id\":\"ch1\",\"title\":\"Nouns\",\"isUnlock\":\"true\"},{\"_id\":\"ch2\",\"title\":\"Verbs\",\"isUnlock\":\"false\"},"
                + "{\"_id\":\"ch3\",\"title\":\"Adjectives\",\"isUnlock\":\"false\"}]", null, gate);
        String url = ConstantVariable.COURSE_CATEGORYWISE_CHAPTER_LIST;
        try {
            ConstantVariable.COURSE_CATEGORYWISE_CHAPTER_LIST = address(server);
            Intent open = new Intent(app(), CourseSubCategory.class).putExtra("courseId", "cat1").putExtra("courseTitle", "Basic English");
            // As after a rotation: the second screen starts before the first one's reply arrives.
            CourseSubCategory first = Robolectric.buildActivity(CourseSubCategory.class, open).setup().get();
            CourseSubCategory second = Robolectric.buildActivity(CourseSubCategory.class, open).setup().get();
            // Opening the gate lets both held requests answer; each grid must then show all three
            // chapters.
            gate.countDown();
            for (CourseSubCategory grid : new CourseSubCategory[]{first, second}) {
                assertTrue(Ui.waitFor(() -> find(grid.getWindow().getDecorView(), "Adjectives") != null));
                assertNotNull(find(grid.getWindow().getDecorView(), "Nouns"));
            }
        } finally {
            ConstantVariable.COURSE_CATEGORYWISE_CHAPTER_LIST = url;
            server.stop(0);
        }
    }

    // ---------------------------------------------------------------- helpers, shared with CourseQuizTest

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The Courses tab of MainActivity (position 4), once its category tiles are shown. */
    static View coursesTab(MainActivity main) {
        // pager is static on MainActivity, so this selects the Courses tab of the activity built
        // most recently.
        MainActivity.pager.setCurrentItem(4);
        // A one-element array lets the polling lambda hand back the view it found.
        View[] tab = new View[1];
        assertTrue(Ui.waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The tab counts as ready only when a Courses fragment has a view that already
                // shows the Basic English tile, so callers never see it before the categories
                // load.
                if (f instanceof Courses && f.getView() != null && find(f.getView(), "Basic English") != null) {
                    tab[0] = f.getView();
                    return true;
                }
            }
            return false;
        }));
        return tab[0];
    }

    /** Opens the Basic English chapter grid from the Courses tab, once its tiles are shown. */
    static CourseSubCategory chapterGrid() {
        // Needs the tile to open the grid, so the shared pager and category list must be in their
        // usual state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickable(find(coursesTab(main), "Basic English")).performClick();
        CourseSubCategory grid = next(main, CourseSubCategory.class);
        assertTrue(Ui.waitFor(() -> find(grid.getWindow().getDecorView(), "Adjectives") != null));
        return grid;
    }

    /** Opens a Basic English chapter from its tile in the chapter grid. */
    static CourseSubCategoryContents chapter(String title) {
        CourseSubCategory grid = chapterGrid();
        clickable(find(grid.getWindow().getDecorView(), title)).performClick();
        return next(grid, CourseSubCategoryContents.class);
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call yields the next started
     * screen; the target class is checked before the activity is built from that Intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls the latest dialog until it is showing and matches the predicate, and returns the last
     * one seen; the assertion fails if that never happens.
     */
    static Dialog waitForDialog(Predicate<Dialog> which) {
        Dialog[] found = new Dialog[1];
        assertTrue(Ui.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            found[0] = d;
            return d != null && d.isShowing() && which.test(d);
        }));
        return found[0];
    }

    /** The visible TextView under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree from the
        // search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the full text of any CharSequence, styled text included, so a
        // partial match is never returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched depth first in order, so the first match in that order wins
            // when several views show the same text.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The nearest view, from this one up, that has a click listener. */
    static View clickable(View view) {
        assertNotNull(view);
        // The climb assumes some ancestor has a click listener; it never returns null, and a view
        // with no such ancestor ends in an exception when the top of the tree is reached.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A local server answering every request with this JSON body, once the gate (if any) opens.
     * The last request's body goes to form, if given.
     */
    public static HttpServer serve(String body, AtomicReference<String> form, CountDownLatch gate) throws IOException {
        // Port 0 asks the system for any free port on the loopback address; address reads the
        // chosen port back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read before waiting on the gate, so form holds the request even while
            // the reply is held back.
            if (form != null) {
                form.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            try {
                if (gate != null) {
                    // The wait is capped at 15 seconds; if the gate is still closed then, the
                    // reply is sent anyway because the result of await is ignored.
                    gate.await(15, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that InterruptedException cleared, then falls
                // through to answer.
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length passed is the exact byte count of the UTF-8 body, so the client reads the
            // whole reply and nothing more.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String address(HttpServer server) {
        // Endpoint constants replaced by this value end in a slash, and the server handles every
        // path under it.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String lockGlyph(CourseSubCategory grid, String title) {
        // Returns the lock or unlock string shown on the tile that holds this chapter title.
        return text(clickable(find(grid.getWindow().getDecorView(), title)), R.id.textViewForLockUnlockStatus);
    }

    private static Dialog subscribe(View tab, Dialog previous) {
        tab.findViewById(R.id.btn_subscription).performClick();
        // The dialog is chosen by its confirm button and must differ from the previous one, so an
        // earlier dialog still returned as latest is not mistaken for the new reply.
        return waitForDialog(d -> d != previous && d.findViewById(R.id.btn_confirmEditRecharge) != null);
    }
}
