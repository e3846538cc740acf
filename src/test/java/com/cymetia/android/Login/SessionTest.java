/*
 * Checks that a stored login session unlocks gated actions and that logging out clears it, under
 * Robolectric with screen qualifiers set on the class. Tests log in through Ui.logIn, open
 * MainActivity on a given pager tab with openTab, and use lastStarted to read the newest started
 * intent after draining Robolectric's queue. SessionManager.pref is read directly to see what
 * logout and subscribing wrote.
 */
package com.cymetia.android.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Courses.CourseSubCategory;
import com.cymetia.android.Courses.CourseSubCategoryContents;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Dictionary.NotificationActivity;
import com.cymetia.android.Dictionary.NotificationDbAdapter;
import com.cymetia.android.FCM.PushAndWidgetTest;
import com.cymetia.android.Question.QuestionListGetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w700dp-h1000dp")
public class SessionTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity openTab(Intent intent, int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab is chosen after setup and the looper idled, so the tab's fragment views exist
        // before the test looks them up.
        MainActivity.pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String lastStarted(Activity activity) {
        Intent intent, last = null;
        // The whole queue is drained and only the newest intent kept, so starts queued during
        // setup do not hide the one the test caused.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            last = intent;
        }
        return last == null ? null : last.getComponent().getClassName();
    }

    @Test
    public void logOutClearsSessionAndNotificationsThenGatesSendToLogin() throws Exception {
        Ui.logIn(context());
        // The push stores a notification, so the count of zero later shows that logout removed it.
        PushAndWidgetTest.push("Quiz", "A new quiz is live");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.sliderListView);

        // The row view comes from the adapter, so performItemClick hands the listener a real view
        // for that position.
        drawer.performItemClick(drawer.getAdapter().getView(9, null, drawer), 9, 9);

        assertNull(SessionManager.pref.getString("token", null));
        assertNull(SessionManager.pref.getString("userName", null));
        assertFalse(new SessionManager(context()).isLoggedIn());
        assertEquals(0, new NotificationDbAdapter(context()).open().countAllNotification());
        // A freshly built notification screen must also list nothing, not only the database count.
        NotificationActivity drawerList = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(0, ((ListView) drawerList.findViewById(R.id.listViewForNotification)).getAdapter().getCount());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // The mask keeps only these two bits, so other flags on the intent do not fail the check.
        assertEquals(flags, next.getFlags() & flags);

        // The restarted MainActivity is logged out, so the subscription button on tab 4 must start
        // LoginActivity.
        MainActivity loggedOut = openTab(next, 4);
        loggedOut.findViewById(R.id.btn_subscription).performClick();
        assertEquals(LoginActivity.class.getName(), lastStarted(loggedOut));
    }

    @Test
    public void checkLoginForwardsALoggedInUserToMain() throws Exception {
        Ui.logIn(context());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With a stored session, checkLogin is expected to close the login screen and start
        // MainActivity.
        new SessionManager(login).checkLogin(login);

        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), lastStarted(login));
    }

    @Test
    public void subscribingPassesGateWhenLoggedIn() throws Exception {
        Ui.logIn(context());
        MainActivity main = openTab(new Intent(), 4);

        main.findViewById(R.id.btn_subscription).performClick();
        // The subscribed flag is written after the click has been handled, so the test waits for
        // it before checking that no login screen was started.
        Ui.waitFor(() -> SessionManager.pref.getBoolean("subscribed", false));

        assertTrue(SessionManager.pref.getBoolean("subscribed", false));
        assertFalse(main.isFinishing());
        assertFalse(LoginActivity.class.getName().equals(lastStarted(main)));
    }

    @Test
    public void postingAnAnswerPassesGateWhenLoggedIn() throws Exception {
        Ui.logIn(context());
        MainActivity main = openTab(new Intent(), 5);
        ListView questions = main.findViewById(R.id.listViewForQuestionList);
        // Rows appear only once the question list has loaded.
        Ui.waitFor(() -> questions.getChildCount() > 0);

        // A question whose answers no other test counts
        for (int i = 0; i < questions.getChildCount(); i++) {
            // Child index i is a laid-out view, so the first visible position is added to get the
            // matching adapter item.
            Object item = questions.getItemAtPosition(questions.getFirstVisiblePosition() + i);
            if (((QuestionListGetterSetter) item).getQuestion().equals("How do I pronounce 'courageous'?")) {
                questions.getChildAt(i).performClick();
            }
        }
        Dialog answers = ShadowDialog.getLatestDialog();
        // nanoTime keeps the answer unique, so finding it in the list proves this post and not one
        // from an earlier run.
        String answer = "An answer " + System.nanoTime();
        ((TextView) answers.findViewById(R.id.ansEditText)).setText(answer);
        answers.findViewById(R.id.ansSendButton).performClick();
        View list = answers.findViewById(R.id.LinaerLayoutForAnswer);
        Ui.waitFor(() -> Ui.visibleText(list).contains(answer));

        // The newline after the answer shows that more text follows it in the answer list.
        assertTrue(Ui.visibleText(list).contains(answer + "\n"));
        assertTrue(Ui.visibleText(list).contains("New User"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void openingAChapterPassesGateWhenLoggedIn() throws Exception {
        Ui.logIn(context());
        Intent intent = new Intent(context(), CourseSubCategory.class)
                .putExtra("courseTitle", "Basic English").putExtra("courseId", "cat1");
        CourseSubCategory chapters = Robolectric.buildActivity(CourseSubCategory.class, intent).setup().get();
        // The chapter grid is the scroll view's first child, and it fills once chapters load for
        // the course id in the extras.
        ViewGroup grid = (ViewGroup) ((ViewGroup) chapters.findViewById(R.id.mainScrollViewForCourseSubCategory)).getChildAt(0);
        Ui.waitFor(() -> grid.getChildCount() > 0);

        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();

        // When logged in, tapping the first chapter must start the contents screen rather than
        // LoginActivity.
        assertEquals(CourseSubCategoryContents.class.getName(), lastStarted(chapters));
    }
}
