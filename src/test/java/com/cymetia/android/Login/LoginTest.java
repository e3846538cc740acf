/*
 * Exercises LoginActivity under Robolectric against the app's server: email login, sign-up, the
 * forgotten-password dialog and the timed intro slider. start sets a fixed ANDROID_ID before
 * building the activity. Every test looks up the current form fragment through form, which first
 * idles the main looper so queued fragment transactions are committed. Server replies arrive after
 * the click, so tests wait with Ui.waitFor until a progress dialog gives way to an alert or the
 * activity finishes. They then check dialogs, toasts, the started intent and the "userLoginData"
 * preferences where the session is stored.
 */
package com.cymetia.android.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Login.LoginSliderPackage.CirclePageIndicator;
import com.cymetia.android.R;
import com.cymetia.android.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginTest {

    private ActivityController<LoginActivity> start() {
        // The id is written before setup, because setup runs onCreate at once and the value must
        // already be in place.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
    }

    private LoginActivity open() {
        return start().get();
    }

    private static Fragment form(LoginActivity activity) {
        // Idling first commits any fragment swap a click queued, so the lookup returns the form
        // now on screen rather than the one it replaced.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.linearLayoutForLoginFagments);
    }

    private static void type(Fragment form, int id, String text) {
        ((TextView) form.getView().findViewById(id)).setText(text);
    }

    private static void click(Fragment form, int id) {
        form.getView().findViewById(id).performClick();
    }

    private static SharedPreferences session(Context context) {
        // This is the preference file the session is read from; tests check token, userName and
        // userEmail in it.
        return context.getSharedPreferences("userLoginData", Context.MODE_PRIVATE);
    }

    private static void assertOpenedMainAndClosed(LoginActivity activity) {
        // Both checks are needed, since a started MainActivity alone would not show that the login
        // screen closed.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Clicks login and waits until the progress dialog it opens gives way to a result. */
    private static Dialog logIn(LoginActivity activity) {
        click(form(activity), R.id.loginButton);
        // Right after the click, the latest dialog is the progress dialog. The wait ends when the
        // activity finishes on success or a newer alert replaces it on failure, and the dialog is
        // returned so callers can check it was dismissed either way.
        Dialog progress = ShadowDialog.getLatestDialog();
        Ui.waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != progress);
        return progress;
    }

    @Test
    public void validEmailAndPasswordLogIn() {
        LoginActivity activity = open();
        Fragment login = form(activity);
        // The form opens with the test account already filled in, so logIn can click without
        // typing anything.
        assertEquals("tester@mail.example", ((TextView) login.getView().findViewById(R.id.loginUser)).getText().toString());

        Dialog progress = logIn(activity);

        assertFalse(progress.isShowing());
        assertOpenedMainAndClosed(activity);
        SharedPreferences prefs = session(activity);
        // The token is issued by the server, so only its presence is checked.
        assertTrue(prefs.getString("token", "").length() > 0);
        assertEquals("Test User", prefs.getString("userName", null));
        assertEquals("tester@mail.example", prefs.getString("userEmail", null));
    }

    @Test
    public void invalidEmailOrPasswordShowsUnableToLogin() {
        LoginActivity activity = open();
        Fragment login = form(activity);

        // A malformed email is refused on the device, and the alert is there at once with no
        // waiting.
        type(login, R.id.loginUser, "tester-at-mail");
        click(login, R.id.loginButton);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unable to login.", shadowOf(alert).getTitle().toString());
        assertEquals("Please Enter Valid Email Id and Password", message(alert));

        type(login, R.id.loginUser, "tester@mail.example");
        // A well-formed email with a five-character password is also refused without a request. A
        // newer alert with the same title proves a second alert was raised rather than the first
        // one being read again.
        type(login, R.id.loginPassword, "12345");
        click(login, R.id.loginButton);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != alert);
        assertEquals("Unable to login.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = open();
        // Only the password changes while the valid email stays, so the alert carries the server's
        // own error text.
        type(form(activity), R.id.loginPassword, "wrong-password");

        Dialog progress = logIn(activity);

        assertFalse(progress.isShowing());
        assertEquals("Invalid email or password", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(activity.isFinishing());
        // A failed login leaves no token in the preferences.
        assertNull(session(activity).getString("token", null));
    }

    @Test
    public void unreadableLoginReplyClosesProgressAndShowsAlert() {
        String loginUrl = ConstantVariable.LOGINURL;
        // Pointing login at a category endpoint makes the reply something other than a login
        // answer. The finally block restores the static URL, because later tests share it.
        ConstantVariable.LOGINURL = ConstantVariable.DOMAIN + "/api/v1/getQuestionCategoryService";
        try {
            LoginActivity activity = open();

            Dialog progress = logIn(activity);

            assertFalse(progress.isShowing());
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Unable to login.", shadowOf(alert).getTitle().toString());
            assertEquals("Please login again.", message(alert));
            assertFalse(activity.isFinishing());
        } finally {
            ConstantVariable.LOGINURL = loginUrl;
        }
    }

    @Test
    public void loginReplyAfterRotationStillLogsIn() {
        // The controller is kept so the activity can be recreated while the request is still in
        // flight.
        ActivityController<LoginActivity> controller = start();
        LoginActivity activity = controller.get();

        click(form(activity), R.id.loginButton);
        // activity still refers to the instance built before recreate, so the wait and the checks
        // that follow are made on that instance.
        controller.recreate();
        Ui.waitFor(activity::isFinishing);

        assertOpenedMainAndClosed(activity);
        assertEquals("Test User", session(activity).getString("userName", null));
    }

    private static Dialog forgotPassword(LoginActivity activity, String email) {
        // Opens the forgot-password dialog from the login form, submits the email and waits until
        // the progress dialog shown on submit has closed; the forgot dialog itself is returned for
        // the checks.
        click(form(activity), R.id.loginButtonForForgetPassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.forgetPasswordEditText)).setText(email);
        dialog.findViewById(R.id.buttonForForgetPasswordSumbit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Ui.waitFor(() -> !progress.isShowing());
        return dialog;
    }

    @Test
    public void forgotPasswordSendsEmailAndShowsServerMessage() {
        // The email is typed in mixed case, and the reply shows it in lower case, so the expected
        // text differs from the input.
        Dialog dialog = forgotPassword(open(), "Tester@Mail.Example");

        TextView reply = dialog.findViewById(R.id.textViewForForgetPasswordREsponse);
        assertEquals(View.VISIBLE, reply.getVisibility());
        assertEquals("Password reset instructions have been sent to tester@mail.example", reply.getText().toString());
        // On success the input row and the submit button are hidden, leaving only the reply.
        assertEquals(View.GONE, dialog.findViewById(R.id.linearLayoutForInputField).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonForForgetPasswordSumbit).getVisibility());
    }

    @Test
    public void forgotPasswordForUnknownEmailShowsFixedText() {
        Dialog dialog = forgotPassword(open(), "nobody@mail.example");

        TextView reply = dialog.findViewById(R.id.textViewForForgetPasswordREsponse);
        assertEquals("No account with that username has been found. Check mail address and try again.",
                reply.getText().toString());
        // For an unknown email the input and the button stay visible, so the user can correct the
        // address and retry.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearLayoutForInputField).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonForForgetPasswordSumbit).getVisibility());
    }

    private static Fragment signUpForm(LoginActivity activity) {
        // The link swaps in the sign-up fragment, and form idles before returning, so the returned
        // fragment is the new one.
        click(form(activity), R.id.loginButtonForRegistraNewUSer);
        return form(activity);
    }

    @Test
    public void linksSwitchBetweenLoginAndSignUp() {
        LoginActivity activity = open();
        assertTrue(form(activity) instanceof UserLoginWithEmail);

        Fragment signUp = signUpForm(activity);
        assertTrue(signUp instanceof NewUserRegistration);

        click(signUp, R.id.ButtonForLoginUSer);
        assertTrue(form(activity) instanceof UserLoginWithEmail);
    }

    @Test
    public void signUpRegistersAndLogsInNewUser() {
        LoginActivity activity = open();
        Fragment signUp = signUpForm(activity);
        // nanoTime makes the email unique on every run, so the server does not refuse it as
        // already registered.
        String email = "asha" + System.nanoTime() + "@mail.example";
        type(signUp, R.id.loginUserName, "Asha Verma");
        type(signUp, R.id.registractionUserId, email);
        type(signUp, R.id.registractionPassword, "secret1");

        click(signUp, R.id.signUpButton);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Success finishes the activity, so waiting on isFinishing covers the whole request.
        Ui.waitFor(activity::isFinishing);

        assertFalse(progress.isShowing());
        assertOpenedMainAndClosed(activity);
        SharedPreferences prefs = session(activity);
        assertTrue(prefs.getString("token", "").length() > 0);
        // The session holds the name typed on the form and the new email, not the pre-filled test
        // account.
        assertEquals("Asha Verma", prefs.getString("userName", null));
        assertEquals(email, prefs.getString("userEmail", null));
    }

    @Test
    public void signUpReplyAfterRotationStillLogsIn() {
        ActivityController<LoginActivity> controller = start();
        LoginActivity activity = controller.get();
        Fragment signUp = signUpForm(activity);
        type(signUp, R.id.loginUserName, "Ravi Rao");
        type(signUp, R.id.registractionUserId, "ravi" + System.nanoTime() + "@mail.example");
        type(signUp, R.id.registractionPassword, "secret1");

        click(signUp, R.id.signUpButton);
        // As in the login case, activity keeps the instance from before recreate, and the later
        // checks run on it.
        controller.recreate();
        Ui.waitFor(activity::isFinishing);

        assertOpenedMainAndClosed(activity);
        assertEquals("Ravi Rao", session(activity).getString("userName", null));
    }

    @Test
    public void signUpWithBadEmailShowsToast() {
        LoginActivity activity = open();
        Fragment signUp = signUpForm(activity);
        type(signUp, R.id.loginUserName, "Asha Verma");
        type(signUp, R.id.registractionUserId, "asha-at-mail");
        type(signUp, R.id.registractionPassword, "secret1");

        click(signUp, R.id.signUpButton);

        assertEquals("Please enter valid email address.", ShadowToast.getTextOfLatestToast());
        // The bad email is caught before any request: a toast appears and no progress dialog is
        // ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpWithTakenEmailShowsServerMessage() {
        LoginActivity activity = open();
        Fragment signUp = signUpForm(activity);
        type(signUp, R.id.loginUserName, "Another Tester");
        // This is the pre-filled test account's email, which the server already has registered.
        type(signUp, R.id.registractionUserId, "tester@mail.example");
        type(signUp, R.id.registractionPassword, "secret1");

        click(signUp, R.id.signUpButton);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The wait ends when the server's alert replaces the progress dialog; afterwards no
        // session may be stored.
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);

        assertFalse(progress.isShowing());
        assertEquals("An account with this email already exists", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(activity.isFinishing());
        assertNull(session(activity).getString("token", null));
    }

    @Test
    public void introSliderAdvancesEveryFiveSecondsWithIndicator() {
        LoginActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewPagerForLoginSlider);
        CirclePageIndicator indicator = activity.findViewById(R.id.indicatorForLoginSlider);
        // Adapter and indicator must agree on the page count, or the dots would not follow the
        // pages.
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(11, indicator.getCount());
        assertEquals(0, pager.getCurrentItem());

        // At 4.9 seconds the pager is still on page 0. After 4.9 + 5k seconds it must be on page k
        // mod 11, so step 11 at 59.9 seconds wraps back to item 0, and the indicator must move in
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, pager.getCurrentItem());
        for (int page = 1; page <= 11; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(page % 11, pager.getCurrentItem());
            assertEquals(page % 11, indicator.getCurrentPage());
        }
    }

    @Test
    public void introSliderStopsWithItsView() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewPagerForLoginSlider);

        // Once the activity is destroyed, ten idle seconds would move the pager two pages if its
        // timer were still posted, so staying at 0 shows the timer ends with the view.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(0, pager.getCurrentItem());
    }
}
