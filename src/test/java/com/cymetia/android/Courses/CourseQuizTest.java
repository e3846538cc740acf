/*
 * Robolectric tests of the course chapter flow on a 700x1000 dp screen against the test server.
 * They cover the intro dialog for locked and open chapters, the starter quiz with typed and chosen
 * answers and its score dialog, and the slides with arrows and swipes. They also cover the final
 * quiz that unlocks the next chapter and entry through dictionary search. Grid and chapter
 * navigation, dialog lookup and the local HTTP server come from CoursesTest helpers. type, pick,
 * tap and swipeLeft drive the quiz UI and idle the main looper so queued UI work runs before
 * assertions. Two tests point a static ConstantVariable endpoint at a local server and restore it
 * in finally.
 */
package com.cymetia.android.Courses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.Ui;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.cymetia.android.Courses.CoursesTest.address;
import static com.cymetia.android.Courses.CoursesTest.app;
import static com.cymetia.android.Courses.CoursesTest.chapter;
import static com.cymetia.android.Courses.CoursesTest.chapterGrid;
import static com.cymetia.android.Courses.CoursesTest.clickable;
import static com.cymetia.android.Courses.CoursesTest.find;
import static com.cymetia.android.Courses.CoursesTest.next;
import static com.cymetia.android.Courses.CoursesTest.serve;
import static com.cymetia.android.Courses.CoursesTest.text;
import static com.cymetia.android.Courses.CoursesTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w700dp-h1000dp")
public class CourseQuizTest {

    /**
     * Background colours the quiz gives the right and the wrong option after submit; pick and the
     * asserts read them back from each option's ColorDrawable.
     */
    private static final int GREEN = Color.parseColor("#57f638");
    private static final int RED = Color.parseColor("#dc0e3e");

    @Test
    public void lockedChapterIntroSaysSoAndCancelReturnsToTheGrid() throws Exception {
        Ui.logIn(app());
        CourseSubCategoryContents chapter = chapter("Verbs");
        Dialog intro = intro();
        String description = text(intro.getWindow().getDecorView(), R.id.introductionTextView);
        assertTrue(description.contains("A verb shows an action or a state."));
        // Verbs is not yet open for a fresh login, so its intro carries the lock notice after the
        // description.
        assertTrue(description.contains("Currently this is lock"));

        intro.findViewById(R.id.cancleButtonToStartQuiz).performClick();
        // Cancel restarts the chapter grid with the course id and title the chapter was opened
        // with, and finishes the chapter screen.
        Intent back = shadowOf(chapter).getNextStartedActivity();
        assertEquals(CourseSubCategory.class.getName(), back.getComponent().getClassName());
        assertEquals("cat1", back.getStringExtra("courseId"));
        assertEquals("Basic English", back.getStringExtra("courseTitle"));
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void initialQuizAsksEachTypePostsTheScoreAndOkOpensTheSlides() throws Exception {
        String token = Ui.logIn(app());
        CourseSubCategoryContents chapter = chapter("Nouns");
        Dialog intro = intro();
        // Nouns is open, so its intro has no lock notice, and OK starts the starter quiz.
        assertFalse(text(intro.getWindow().getDecorView(), R.id.introductionTextView).contains("Currently this is lock"));
        intro.findViewById(R.id.okButtonToStartQuiz).performClick();

        // The counter text 1/3 appears only once the quiz data has arrived, so waiting for it
        // syncs the test with the network reply.
        assertTrue(Ui.waitFor(() -> find(chapter.getWindow().getDecorView(), "1/3") != null));
        assertEquals("Nouns: Starter Quiz", text(chapter.getWindow().getDecorView(), R.id.titleBarForCourseSubCategoryContent));
        assertEquals("Type the noun in: 'The river is long.'", text(chapter.getWindow().getDecorView(), R.id.initialQuizQuestion).trim());
        // Each right answer adds 10. River (typed with a capital), book and True take the score 0,
        // 10, 20 and then 30, shown in the score dialog.
        assertEquals("0", score(chapter));
        type(chapter, "River");
        assertEquals("2/3", text(chapter.getWindow().getDecorView(), R.id.initialQuizQuestionCount));
        assertEquals("10", score(chapter));
        // pick returns the colour before the next question replaces the options, so GREEN here
        // means book was judged right.
        assertEquals(GREEN, pick(chapter, "book"));
        assertEquals("3/3", text(chapter.getWindow().getDecorView(), R.id.initialQuizQuestionCount));
        assertEquals("20", score(chapter));
        pick(chapter, "True");

        Dialog result = scoreDialog();
        assertEquals("Score : 30", text(result.getWindow().getDecorView(), R.id.userHelpDialogTitle));
        assertEquals("Good start! Now read the chapter.", text(result.getWindow().getDecorView(), R.id.userHelpDialogMessage));
        // The score is posted asynchronously, so the server is polled until it records qz1 for
        // chapter ch1.
        assertTrue(Ui.waitFor(() -> taken(token, "qz1", "ch1")));
        result.findViewById(R.id.userHelpOkButton).performClick();
        Intent slides = shadowOf(chapter).getNextStartedActivity();
        assertEquals(CourseSubCategoryContent_slider.class.getName(), slides.getComponent().getClassName());
        // The slides receive the chapter content and the final quiz, whose id is qz2, through
        // extras.
        assertTrue(slides.getStringExtra("content").contains("What is a noun"));
        assertTrue(slides.getStringExtra("endQuizId").contains("qz2"));
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void wrongAnswersScoreNothingAndShowTheRightOption() throws Exception {
        Ui.logIn(app());
        CourseSubCategoryContents chapter = chapter("Nouns");
        intro().findViewById(R.id.okButtonToStartQuiz).performClick();
        assertTrue(Ui.waitFor(() -> find(chapter.getWindow().getDecorView(), "1/3") != null));
        // The second question offers three options only.
        CourseQuizGetterSetter second = CourseSubCategoryContents.courseQuizGetterSetters.get(1);
        second.setOptions(Arrays.copyOf(second.getOptions(), 3));

        // An empty answer only raises a toast and leaves the counter at 1/3, while a wrong answer
        // such as lake still moves on with no points.
        type(chapter, "");
        assertEquals("Please write answer in text box", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(chapter.getWindow().getDecorView(), R.id.initialQuizQuestionCount));
        type(chapter, "lake");
        assertEquals("2/3", text(chapter.getWindow().getDecorView(), R.id.initialQuizQuestionCount));
        assertEquals("0", score(chapter));
        // Submitting with no option chosen is refused with a toast and does not advance.
        chapter.findViewById(R.id.submitQuestion).performClick();
        assertEquals("Please select one option", ShadowToast.getTextOfLatestToast());

        // Looked up before the wrong pick, so its background can be checked after the quiz marks
        // it as the right option.
        TextView book = find(chapter.getWindow().getDecorView(), "book");
        // quick is wrong, so it turns red, the right option book turns green, and the score stays
        // at 0.
        assertEquals(RED, pick(chapter, "quick"));
        assertEquals(GREEN, ((ColorDrawable) book.getBackground()).getColor());
        assertEquals("3/3", text(chapter.getWindow().getDecorView(), R.id.initialQuizQuestionCount));
        assertEquals("0", score(chapter));

        TextView right = find(chapter.getWindow().getDecorView(), "True");
        assertEquals(RED, pick(chapter, "False"));
        assertEquals(GREEN, ((ColorDrawable) right.getBackground()).getColor());
        // With all three answers wrong, the score dialog reads Score : 0.
        assertEquals("Score : 0", text(scoreDialog().getWindow().getDecorView(), R.id.userHelpDialogTitle));
    }

    @Test
    public void alreadyAttemptedQuizOffersTheSlides() throws Exception {
        String token = Ui.logIn(app());
        // Posting a starter score first makes the attempted check answer true, so the chapter
        // shows the already-attempted dialog instead of the intro.
        Ui.post(token, "/api/v1/quizScoreService", "quizId=qz1&courseId=ch1&score=10");
        CourseSubCategoryContents chapter = chapter("Nouns");

        Dialog already = waitForDialog(d -> d.findViewById(R.id.userHelpOkButton) != null);
        assertTrue(text(already.getWindow().getDecorView(), R.id.userHelpDialogMessage).contains("already attempted this Quiz"));
        already.findViewById(R.id.userHelpOkButton).performClick();
        Intent slides = shadowOf(chapter).getNextStartedActivity();
        assertEquals(CourseSubCategoryContent_slider.class.getName(), slides.getComponent().getClassName());
        // The category id and course title are carried on to the slides.
        assertEquals("cat1", slides.getStringExtra("idOfCourseCategory"));
        assertEquals("Basic English", slides.getStringExtra("courseTitle"));
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void slidesPageWithArrowsAndSwipesAndStartTheFinalQuiz() throws Exception {
        // Passing null because this test does not need the token.
        CourseSubCategoryContent_slider slider = slides(null);
        View root = slider.getWindow().getDecorView();
        View right = slider.findViewById(R.id.courseContentRightSideArror);
        View left = slider.findViewById(R.id.courseContentLeftSideArror);
        View start = slider.findViewById(R.id.startQuizzz);
        // Only the last of the two slides shows the start button, and on that slide the right
        // arrow is hidden.
        assertEquals(View.GONE, start.getVisibility());

        right.performClick();
        assertEquals("Common and proper", text(root, R.id.courseContentTitle));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals("What is a noun", text(root, R.id.courseContentTitle));
        assertEquals(View.GONE, start.getVisibility());
        // A drag from 90% to 10% of the pager width moves forward one slide, just as the right
        // arrow does.
        swipeLeft(slider.findViewById(R.id.viewPagerForCourseContentSlider));
        assertEquals("Common and proper", text(root, R.id.courseContentTitle));

        start.performClick();
        Intent quiz = shadowOf(slider).getNextStartedActivity();
        assertEquals(CoursesQuizData.class.getName(), quiz.getComponent().getClassName());
        // The final quiz id and the category id are passed on to CoursesQuizData, and the slider
        // finishes.
        assertTrue(quiz.getStringExtra("idOfQuiz").contains("qz2"));
        assertEquals("cat1", quiz.getStringExtra("idOfCourseCategory"));
        assertTrue(slider.isFinishing());
    }

    @Test
    public void finalQuizPostsAFinalScoreAndOkReturnsToTheGridWithTheNextChapterOpen() throws Exception {
        // A one-element array lets slides hand the login token back to this test.
        String[] token = new String[1];
        CourseSubCategoryContent_slider slider = slides(token);
        slider.findViewById(R.id.courseContentRightSideArror).performClick();
        slider.findViewById(R.id.startQuizzz).performClick();
        CoursesQuizData quiz = next(slider, CoursesQuizData.class);
        assertTrue(Ui.waitFor(() -> find(quiz.getWindow().getDecorView(), "1/3") != null));
        // The second question is a choice of two, and the typed answer ends with a period.
        List<CourseQuizGetterSetter> set = CoursesQuizData.courseQuizGetterSetters;
        // A 4option question shows the given options. Each option is a one-key JSON object whose
        // value, True or False, is the label that pick then finds.
        set.get(1).setAnswer_type("4option");
        set.get(1).setOptions(new String[]{"{\"true\":\"True\"}", "{\"false\":\"False\"}"});
        // The only accepted answer becomes books., yet the typed Books. still scores, so the
        // comparison ignores case.
        set.get(2).setOptions(new String[]{"books."});

        assertEquals(GREEN, pick(quiz, "mountain"));
        assertEquals("10", score(quiz));
        quiz.findViewById(R.id.submitQuestion).performClick();
        assertEquals("Please select one option", ShadowToast.getTextOfLatestToast());
        pick(quiz, "True");
        type(quiz, "Books.");
        // A second tap on submit does nothing more.
        tap(quiz.findViewById(R.id.submitQuestion));
        // The counter stays at 3/3 and the dialog shows a single score of 30.
        assertEquals("3/3", text(quiz.getWindow().getDecorView(), R.id.initialQuizQuestionCount));
        Dialog result = scoreDialog();
        assertEquals("Score : 30", text(result.getWindow().getDecorView(), R.id.userHelpDialogTitle));
        assertEquals("Well done! Chapter complete.", text(result.getWindow().getDecorView(), R.id.userHelpDialogMessage));
        assertTrue(Ui.waitFor(() -> taken(token[0], "qz2", "ch1")));

        result.findViewById(R.id.userHelpOkButton).performClick();
        CourseSubCategory grid = next(quiz, CourseSubCategory.class);
        // OK reopens the grid. Once the grid has reloaded, Verbs shows the check_unlock status
        // text because the final quiz score was recorded.
        assertTrue(Ui.waitFor(() -> find(grid.getWindow().getDecorView(), "Verbs") != null));
        View verbs = clickable(find(grid.getWindow().getDecorView(), "Verbs"));
        assertEquals(grid.getString(R.string.check_unlock), text(verbs, R.id.textViewForLockUnlockStatus));
    }

    @Test
    public void courseRowInDictionarySearchOpensTheChapterWhereCancelAndOkWork() throws Exception {
        Ui.logIn(app());
        // searchForNouns returns the intent sent by the course row, and that intent carries the
        // chapter id ch1.
        Intent open = searchForNouns();
        assertEquals("ch1", open.getStringExtra("idOfCourse"));

        // Two separate launches of the same intent check that both cancel and OK work when the
        // chapter is entered from search.
        CourseSubCategoryContents cancelled = Robolectric.buildActivity(CourseSubCategoryContents.class, open).setup().get();
        intro().findViewById(R.id.cancleButtonToStartQuiz).performClick();
        assertEquals(CourseSubCategory.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());

        CourseSubCategoryContents started = Robolectric.buildActivity(CourseSubCategoryContents.class, open).setup().get();
        intro().findViewById(R.id.okButtonToStartQuiz).performClick();
        assertTrue(Ui.waitFor(() -> find(started.getWindow().getDecorView(), "1/3") != null));
    }

    @Test
    public void finalQuizOpenedFromSearchReturnsToTheChapterGrid() throws Exception {
        String token = Ui.logIn(app());
        // Records the starter quiz as taken, so the chapter goes straight to the attempted dialog
        // and on to the slides.
        Ui.post(token, "/api/v1/quizScoreService", "quizId=qz1&courseId=ch1&score=10");
        CourseSubCategoryContents chapter = Robolectric.buildActivity(CourseSubCategoryContents.class, searchForNouns()).setup().get();
        waitForDialog(d -> d.findViewById(R.id.userHelpOkButton) != null).findViewById(R.id.userHelpOkButton).performClick();
        CourseSubCategoryContent_slider slider = next(chapter, CourseSubCategoryContent_slider.class);
        slider.findViewById(R.id.courseContentRightSideArror).performClick();
        slider.findViewById(R.id.startQuizzz).performClick();
        CoursesQuizData quiz = next(slider, CoursesQuizData.class);
        assertTrue(Ui.waitFor(() -> find(quiz.getWindow().getDecorView(), "1/3") != null));
        pick(quiz, "mountain");
        pick(quiz, "True");
        type(quiz, "books");

        scoreDialog().findViewById(R.id.userHelpOkButton).performClick();
        // Even when the chapter was entered from search, OK after the final quiz opens the chapter
        // grid, and the score is still recorded.
        assertEquals(CourseSubCategory.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Ui.waitFor(() -> taken(token, "qz2", "ch1")));
    }

    @Test
    public void attemptedCheckSendsTheBareStartQuizId() throws Exception {
        Ui.logIn(app());
        AtomicReference<String> form = new AtomicReference<>();
        // A local server that answers with entryExist false and stores the posted form body in
        // form.
        HttpServer server = serve("{\"entryExist\":false}", form, null);
        String url = ConstantVariable.COURSE_CHECK_IF_USER_ALREADY_TAKE_INITIAL_QUIZ;
        try {
            // The static endpoint is pointed at the local server and restored in finally, so later
            // tests reach the usual server again.
            ConstantVariable.COURSE_CHECK_IF_USER_ALREADY_TAKE_INITIAL_QUIZ = address(server);
            chapter("Nouns");
            intro();
            // The form is split on &, and one of the pairs must be exactly quizId=qz1, the plain
            // id.
            assertTrue(Arrays.asList(form.get().split("&")).contains("quizId=qz1"));
        } finally {
            ConstantVariable.COURSE_CHECK_IF_USER_ALREADY_TAKE_INITIAL_QUIZ = url;
            server.stop(0);
        }
    }

    @Test
    public void finalQuizReplyWithoutAQuizSetSaysSomethingWentWrong() throws Exception {
        Ui.logIn(app());
        // The reply has quiz settings but a null quizSet, which must lead to an alert whose
        // message starts with Something went wrong.
        HttpServer server = serve("{\"quizSetting\":{\"result_text\":\"Done\"},\"quizSet\":null}", null, null);
        String url = ConstantVariable.COURSE_INITIAL_QUIZ_DATA;
        try {
            ConstantVariable.COURSE_INITIAL_QUIZ_DATA = address(server);
            // idOfQuiz is a JSON object with name and _id, in the same form the slides pass to the
            // final quiz.
            Intent open = new Intent(app(), CoursesQuizData.class).putExtra("idOfQuiz", "{\"name\":\"Final\",\"_id\":\"qz2\"}")
                    .putExtra("idOfCourseCategory", "cat1").putExtra("courseTitle", "Basic English");
            Robolectric.buildActivity(CoursesQuizData.class, open).setup();
            assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Something went wrong"));
        } finally {
            ConstantVariable.COURSE_INITIAL_QUIZ_DATA = url;
            server.stop(0);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Dialog intro() {
        // Waits for the dialog that contains introductionTextView.
        return waitForDialog(d -> d.findViewById(R.id.introductionTextView) != null);
    }

    private static Dialog scoreDialog() {
        // Also requires the title text to start with Score, so another dialog that shares this
        // title view is not taken.
        return waitForDialog(d -> d.findViewById(R.id.userHelpDialogTitle) != null
                && ((TextView) d.findViewById(R.id.userHelpDialogTitle)).getText().toString().startsWith("Score"));
    }

    private static String score(Activity quiz) {
        return text(quiz.getWindow().getDecorView(), R.id.initialQuizScore);
    }

    /** Types an answer into the current typing question and submits it. */
    private static void type(Activity quiz, String answer) {
        ViewGroup fields = quiz.findViewById(R.id.initialQuizOptionsFields);
        // The typing question's box is the first child of the first child of the options
        // container.
        EditText box = (EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(0);
        box.setText(answer);
        quiz.findViewById(R.id.submitQuestion).performClick();
        // Runs queued main-thread work so the next question or the score dialog is in place before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Picks an option of the current question, submits it and returns the option's colour before the next one shows. */
    private static int pick(Activity quiz, String option) {
        TextView button = find(quiz.getWindow().getDecorView(), option);
        assertNotNull(button);
        button.performClick();
        quiz.findViewById(R.id.submitQuestion).performClick();
        // Read right after submit, before the next question is shown when the clock advances.
        int colour = ((ColorDrawable) button.getBackground()).getColor();
        // Advances the looper clock by one second so delayed work, such as moving to the next
        // question, runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return colour;
    }

    /** The Nouns slides, reached as a returning user: grid, chapter, "already attempted", OK. */
    private static CourseSubCategoryContent_slider slides(String[] tokenOut) throws Exception {
        String token = Ui.logIn(app());
        if (tokenOut != null) {
            tokenOut[0] = token;
        }
        // A recorded starter score makes the chapter open with the attempted dialog, whose OK
        // leads to the slides.
        Ui.post(token, "/api/v1/quizScoreService", "quizId=qz1&courseId=ch1&score=10");
        CourseSubCategoryContents chapter = chapter("Nouns");
        waitForDialog(d -> d.findViewById(R.id.userHelpOkButton) != null).findViewById(R.id.userHelpOkButton).performClick();
        CourseSubCategoryContent_slider slider = next(chapter, CourseSubCategoryContent_slider.class);
        // The slider first shows a swipe hint, which is checked and then closed so it does not
        // cover the slides.
        Dialog hint = waitForDialog(d -> d.findViewById(R.id.buttonDialogClose) != null);
        assertEquals("Swipe left or right to move between slides", text(hint.getWindow().getDecorView(), R.id.textViewSwipLeftRightTag));
        hint.findViewById(R.id.buttonDialogClose).performClick();
        return slider;
    }

    /** Types "Nouns" in the Dictionary tab's search field and taps the course row; returns the intent it sends. */
    private static Intent searchForNouns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 is the dictionary tab, and the static searchWord field takes the query.
        MainActivity.pager.setCurrentItem(1);
        MainActivity.searchWord.setText("Nouns");
        View list = main.findViewById(R.id.listOfWords);
        TextView[] course = new TextView[1];
        assertTrue(Ui.waitFor(() -> {
            // Idles in 100 ms steps so that delayed search work can run, then looks for a row
            // labelled Course.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            course[0] = find(list, "Course");
            return course[0] != null;
        }));
        // Taps the clickable view that holds the Course label.
        clickable(course[0]).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseSubCategoryContents.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** A real tap, touch down and up, as a user's finger lands on the view. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Coordinates 1,1 fall inside the view, and the down and up events 50 ms apart make a
        // short tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves of 8% of the width each, 10 ms apart, form a quick drag from 90% to 10% of the
        // width.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Whether the server holds a score by this user for the quiz in this chapter. */
    private static boolean taken(String token, String quizId, String chapterId) {
        try {
            // Asks the server whether an entry exists for this quiz and chapter; any failure to
            // reach or parse the reply fails the test.
            return new JSONObject(Ui.post(token, "/api/v1/isUserTakenInitialQuiz", "quizId=" + quizId + "&courseId=" + chapterId)).getBoolean("entryExist");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
