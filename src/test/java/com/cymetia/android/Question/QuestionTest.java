/*
 * Drives the Questions tab, page 5 of MainActivity's pager, against the app's server: the paged
 * list, the answers dialog, posting answers and adding questions. openQuestions waits for the
 * first rows. row keeps scrolling to the end of the list, which is what asks for the next page,
 * until the wanted title is loaded, then waits for its view to be laid out. Tests that point the
 * static ConstantVariable.LIST_OF_QUESTION_URL at a closed port or at a slow local HttpServer
 * restore it in finally. One of them registers a Volley listener on AppController's shared queue
 * to learn when a delayed reply has been handled.
 */
package com.cymetia.android.Question;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Login.LoginActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.Ui;
import com.cymetia.android.app.AppController;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.cymetia.android.Courses.CoursesTest.address;
import static com.cymetia.android.Courses.CoursesTest.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class QuestionTest {

    @Test
    public void questionsTabListsQuestionsAndPagesOn() {
        MainActivity main = openQuestions();
        ListView list = main.findViewById(R.id.listViewForQuestionList);

        View first = row(list, "What is the difference between 'big' and 'large'?");
        // The label follows the count: plural with 2 and singular with 1.
        assertEquals("2", ((TextView) first.findViewById(R.id.textViewTotalAns)).getText().toString());
        assertEquals("Answers", ((TextView) first.findViewById(R.id.answer)).getText().toString());
        View last = row(list, "Which is correct: 'inquire' or 'enquire'?");
        // The second title is only found after paging, so the list must hold more than the first
        // five rows.
        assertTrue(list.getCount() > 5);
        assertEquals("1", ((TextView) last.findViewById(R.id.textViewTotalAns)).getText().toString());
        assertEquals("Answer", ((TextView) last.findViewById(R.id.answer)).getText().toString());
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgainOnTheNextScroll() throws Exception {
        String pages = ConstantVariable.LIST_OF_QUESTION_URL;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.pager.setCurrentItem(5);
        ListView list = main.findViewById(R.id.listViewForQuestionList);
        try {
            // Page 0 is already asked for; every later page meets a closed port.
            ConstantVariable.LIST_OF_QUESTION_URL = "http://127.0.0.1:1/api/v1/questions/";
            // Each poll scrolls to the end again, asking for the next page, until the failure
            // alert appears.
            assertTrue(Ui.waitFor(() -> {
                list.setSelection(list.getCount() - 1);
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }));
        } finally {
            // The real URL is restored before the expected pages are fetched from it directly.
            ConstantVariable.LIST_OF_QUESTION_URL = pages;
        }
        List<String> all = new ArrayList<>();
        // Pages hold five rows, and the loop stops at the first short page. For example, pages of
        // 5, 5 and 3 give 5 == 5 and 10 == 10, so it goes on, then 13 != 15, so it stops. A last
        // page that is exactly full makes it fetch one more page.
        for (int page = 0; all.size() == page * 5; page++) {
            JSONArray rows = new JSONArray(new String(new URL(pages + page).openStream().readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.length(); i++) {
                all.add(rows.getJSONObject(i).getString("title"));
            }
        }

        // Scrolling again after the failure must ask for the failed page a second time, until the
        // list has every server row in server order and the loading row is hidden.
        assertTrue(Ui.waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getCount() >= all.size();
        }));
        for (int i = 0; i < all.size(); i++) {
            assertEquals(all.get(i), ((QuestionListGetterSetter) list.getItemAtPosition(i)).getQuestion());
        }
        assertEquals(View.GONE, main.findViewById(R.id.LinearLayoutProgressBarForQuestion).getVisibility());
    }

    @Test
    public void aLatePageReplyOfAnEarlierQuestionsTabLeavesTheNewOneToPageOn() throws Exception {
        String pages = ConstantVariable.LIST_OF_QUESTION_URL;
        AtomicReference<String> asked = new AtomicReference<>();
        CountDownLatch gate = new CountDownLatch(1);
        // As used here, asked becomes non-null once a request reaches the slow server, and its
        // empty reply is held until gate.countDown.
        HttpServer slow = serve("[]", asked, gate);
        AtomicBoolean answered = new AtomicBoolean();
        // compareAndSet from false keeps the first true, which is recorded only when a finished
        // request went to the slow server.
        RequestQueue.RequestFinishedListener<Object> late = request -> answered.compareAndSet(false, request.getUrl().startsWith(address(slow)));
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(late);
        try {
            ListView earlier = openQuestions().findViewById(R.id.listViewForQuestionList);
            // Only the earlier tab's next page request goes to the slow server.
            ConstantVariable.LIST_OF_QUESTION_URL = address(slow);
            assertTrue(Ui.waitFor(() -> {
                earlier.setSelection(earlier.getCount() - 1);
                return asked.get() != null;
            }));
            // The real URL is restored before the new tab opens, so it loads its own pages from
            // the real server.
            ConstantVariable.LIST_OF_QUESTION_URL = pages;
            // As after a rotation: a new Questions tab loads its first page, then the earlier tab's last page arrives.
            ListView list = openQuestions().findViewById(R.id.listViewForQuestionList);
            gate.countDown();
            // Waiting until Volley reports the late request finished ensures its reply handler has
            // run before the new list is checked.
            assertTrue(Ui.waitFor(answered::get));

            // row times out if the late empty reply has stopped the new tab from paging on to this
            // title.
            row(list, "Which is correct: 'inquire' or 'enquire'?");
        } finally {
            ConstantVariable.LIST_OF_QUESTION_URL = pages;
            AppController.getInstance().getRequestQueue().removeRequestFinishedListener(late);
            slow.stop(0);
        }
    }

    @Test
    public void aFirstPageThatFailsHidesTheSpinner() {
        String pages = ConstantVariable.LIST_OF_QUESTION_URL;
        try {
            // The URL is set before the activity is built, so even the first page fails; the alert
            // shows and the loading row must end hidden.
            ConstantVariable.LIST_OF_QUESTION_URL = "http://127.0.0.1:1/api/v1/questions/";
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainActivity.pager.setCurrentItem(5);
            assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            assertEquals(View.GONE, main.findViewById(R.id.LinearLayoutProgressBarForQuestion).getVisibility());
        } finally {
            ConstantVariable.LIST_OF_QUESTION_URL = pages;
        }
    }

    @Test
    public void rowTapShowsTheAnswersGiven() {
        MainActivity main = openQuestions();
        row(main.findViewById(R.id.listViewForQuestionList), "What is the difference between 'big' and 'large'?").performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout answers = dialog.findViewById(R.id.LinaerLayoutForAnswer);
        // Each answer is its own child in the layout, shown as the poster's name, then a newline,
        // then the text.
        assertEquals(2, answers.getChildCount());
        assertTrue(Ui.visibleText(answers).contains("Ravi Kumar\nThey mostly mean the same; 'large' is a little more formal."));
    }

    @Test
    public void postingAnAnswerRefreshesTheDialogFromTheServer() throws Exception {
        Ui.logIn(RuntimeEnvironment.getApplication());
        MainActivity main = openQuestions();
        row(main.findViewById(R.id.listViewForQuestionList), "What is the past tense of 'hire'?").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ansEditText);

        input.setText("It is hired.");
        dialog.findViewById(R.id.ansSendButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // When the progress closes, the dialog's answers have been reloaded from the server, so
        // the earlier answer and the new one both appear and the input is cleared.
        assertTrue(Ui.waitFor(() -> !progress.isShowing()));
        LinearLayout answers = dialog.findViewById(R.id.LinaerLayoutForAnswer);
        assertEquals(2, answers.getChildCount());
        assertTrue(Ui.visibleText(answers).contains("Ravi Kumar\nhired\nNew User\nIt is hired."));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void answerNeedsTextThenALogin() {
        MainActivity main = openQuestions();
        row(main.findViewById(R.id.listViewForQuestionList), "When do I use 'an' instead of 'a'?").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // An empty answer gives only a toast and starts nothing. With text but no session, the
        // click opens LoginActivity and finishes main.
        dialog.findViewById(R.id.ansSendButton).performClick();
        assertEquals("Please give answer first..!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.ansEditText)).setText("Before vowel sounds.");
        dialog.findViewById(R.id.ansSendButton).performClick();
        assertOpensLogin(main);
    }

    @Test
    public void answerRejectedByTheServerClosesItsProgress() {
        // A session whose token the server rejects, so sending waits for an alert to replace the
        // progress dialog.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Old User", "old@mail.example", "expired-token");
        MainActivity main = openQuestions();
        row(main.findViewById(R.id.listViewForQuestionList), "When do I use 'an' instead of 'a'?").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.ansEditText)).setText("Before vowel sounds.");
        dialog.findViewById(R.id.ansSendButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != progress));
        assertFalse(progress.isShowing());
        assertEquals("Please login to continue", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void addingAQuestionSendsItAndClosesTheDialogs() throws Exception {
        Ui.logIn(RuntimeEnvironment.getApplication());
        MainActivity main = openQuestions();
        Dialog dialog = openAddQuestion(main);
        Spinner categories = dialog.findViewById(R.id.spinnerChangeQuestionCategory);
        assertEquals(4, categories.getCount());
        assertEquals("Vocabulary", categories.getItemAtPosition(1));

        categories.setSelection(1);
        ((EditText) dialog.findViewById(R.id.editTextNewquestion)).setText("Is 'brave' ever a verb? " + System.nanoTime());
        ((EditText) dialog.findViewById(R.id.editTextaddTitle)).setText("As in 'brave the storm'.");
        dialog.findViewById(R.id.sendNewQuestion).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The toast must match exactly, trailing space included; on success both the progress
        // dialog and the add dialog close.
        assertTrue(Ui.waitFor(() -> "Question added successfully ".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(progress.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aQuestionThatExistsIsRefused() throws Exception {
        Ui.logIn(RuntimeEnvironment.getApplication());
        MainActivity main = openQuestions();
        Dialog dialog = openAddQuestion(main);

        ((EditText) dialog.findViewById(R.id.editTextNewquestion)).setText("How can I improve my spelling?");
        dialog.findViewById(R.id.sendNewQuestion).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Ui.waitFor(() -> "This question is already exist. ".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(progress.isShowing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void addingAQuestionNeedsALogin() {
        MainActivity main = openQuestions();

        main.findViewById(R.id.addNewaQuestion).performClick();
        assertOpensLogin(main);
    }

    private static MainActivity openQuestions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.pager.setCurrentItem(5);
        ListView list = main.findViewById(R.id.listViewForQuestionList);
        // Laid-out children are waited for, not only adapter items, so callers can click rows at
        // once.
        assertTrue(Ui.waitFor(() -> list.getChildCount() > 0));
        return main;
    }

    /** The on-screen row of the question, scrolling on (and so paging) until it is listed. */
    private static View row(ListView list, String title) {
        // The first wait searches the loaded items; on a hit it selects the row, and otherwise it
        // scrolls to the end to load another page.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (((QuestionListGetterSetter) list.getItemAtPosition(i)).getQuestion().equals(title)) {
                    list.setSelection(i);
                    return true;
                }
            }
            list.setSelection(list.getCount() - 1);
            return false;
        }));
        // A one-element array carries the view out of the lambda, which may only capture
        // effectively final locals.
        View[] found = new View[1];
        // The second wait lasts until the selected row is laid out, then finds it by its question
        // text.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (((TextView) child.findViewById(R.id.textViewForQuestion)).getText().toString().equals(title)) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private static Dialog openAddQuestion(MainActivity main) {
        main.findViewById(R.id.addNewaQuestion).performClick();
        // The wait covers the dialog's spinner existing and being filled, so callers can pick a
        // category at once.
        assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spinnerChangeQuestionCategory) != null
                && ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerChangeQuestionCategory)).getCount() > 0));
        return ShadowDialog.getLatestDialog();
    }

    private static void assertOpensLogin(MainActivity main) {
        // Every gated action here is expected to start LoginActivity and finish main.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
