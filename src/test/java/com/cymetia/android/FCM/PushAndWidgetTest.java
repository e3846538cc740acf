/*
 * Robolectric tests for push messages, token registration and the home-screen widget. push builds
 * a data message and hands it to a freshly created MyFirebaseMessagingService, after which the
 * posted notification, the stored notification list and MainActivity's notifications tab are
 * checked. The token test listens on the Volley request queue for the device-registration request
 * and then waits for its log line. The widget test creates widgets through the shadow
 * AppWidgetManager, waits for the server's word to replace the placeholder text and checks that
 * each widget's button starts Worddetails with that widget's own word.
 */
package com.cymetia.android.FCM;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Dictionary.Widgets_Class;
import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.FCM.SQLiteHelper.SQLiteHelper;
import com.cymetia.android.FCM.service.MyFirebaseMessagingService;
import com.cymetia.android.R;
import com.cymetia.android.Ui;
import com.cymetia.android.app.AppController;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PushAndWidgetTest {

    /**
     * Application used for system services, the content resolver and the intents the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a data message to the service as the FCM host does. */
    public static void push(String title, String message) {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("title", title);
        data.putString("message", message);
        data.putString("notificationType", "Quiz");
        // Each push gets a new service instance, created before the message is delivered.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Checks the most recently posted notification: its channel must exist, its title and text
     * extras must match, and its content intent must open MainActivity carrying the message as an
     * extra.
     */
    private void assertNotificationOpensMainActivity(String title, String message) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The last entry of the posted list is taken as the notification just posted.
        Notification n = posted.get(posted.size() - 1);
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(message, n.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(message, opens.getStringExtra("message"));
    }

    /**
     * The second push is made with an empty running-process list, so both pushes, with and without
     * the process listed, must post the same kind of notification; the notifications tab (pager
     * page 7) must then list both, newest first.
     */
    @Test
    public void pushPostsNotificationAndAppearsInNotificationsTab() {
        push("Quiz time", "A new quiz is live");
        assertNotificationOpensMainActivity("Quiz time", "A new quiz is live");

        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        push("New blog", "Read today's blog");
        assertNotificationOpensMainActivity("New blog", "Read today's blog");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.pager.setCurrentItem(7);
        assertTrue(Ui.waitFor(() -> main.findViewById(R.id.notificationListView) != null));
        ListView list = main.findViewById(R.id.notificationListView);
        // Two rows are stored, so the empty-list text must be hidden.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.textviewNoNotificationForVehicle).getVisibility());
        String shown = Ui.visibleText(list);
        assertTrue(shown, shown.startsWith("New blog\nRead today's blog\nQuiz time\nA new quiz is live"));
    }

    /**
     * The count of close-guard errors is taken before reading the stored notifications and must be
     * unchanged afterwards, meaning getAllNotification leaves no unclosed cursor behind.
     */
    @Test
    public void loadingStoredNotificationsLeavesNoCursorOpen() {
        push("Word of the day", "Serendipity");
        int open = ShadowCloseGuard.getErrors().size();

        assertEquals("Serendipity", new SQLiteHelper(app).getAllNotification().get(0).getMessage());
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void newTokenRegistersDeviceOnServer() {
        // ANDROID_ID is set so the request's deviceId parameter has a known value to look for.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-token-test");
        List<String> sent = new ArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/api/v1/addDeviceService")) {
                sent.add(bodyOf(request));
            }
        });

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-123");

        // The listener records a request when it is queued, and the size is checked right after
        // onNewToken returns, so the registration request must be queued during that call, exactly
        // once.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("deviceId=device-token-test"));
        assertTrue(sent.get(0), sent.get(0).contains("token=token-123"));
        // The log line shows that a response to the registration arrived.
        assertTrue(Ui.waitFor(() -> ShadowLog.getLogsForTag("Push Notification -- > ").stream()
                .anyMatch(log -> log.msg.contains("Device registered"))));
    }

    /**
     * getBody throws a checked exception, which is turned into an AssertionError so the test fails
     * with its cause.
     */
    private static String bodyOf(Request<?> request) {
        try {
            return new String(request.getBody(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Two widgets must end up showing different random words from the server, and each widget's
     * button must open Worddetails for its own word, not the other widget's.
     */
    @Test
    public void widgetUpdateShowsServerWordAndEachButtonOpensItsOwnWord() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int first = widget(manager);
        String firstWord = wordOn(manager, first);
        assertFalse(firstWord.isEmpty());
        // A second widget, updated on its own, with another random word from the server.
        int second = widget(manager);
        // The server picks words at random, so the second widget is recreated up to ten times
        // while its word equals the first; the bound keeps a server that repeats the same word
        // from looping forever, and the assertion after the loop then fails.
        for (int tries = 0; tries < 10 && wordOn(manager, second).equals(firstWord); tries++) {
            second = widget(manager);
        }
        String secondWord = wordOn(manager, second);
        assertFalse(secondWord.equals(firstWord));

        assertEquals(firstWord, openedBy(manager, first));
        assertEquals(secondWord, openedBy(manager, second));
    }

    /**
     * A new widget shows "Word of the day" until the server's word arrives; the helper asserts
     * that the text changed before returning the widget id.
     */
    private static int widget(AppWidgetManager manager) {
        int id = shadowOf(manager).createWidget(Widgets_Class.class, R.layout.widgets_layout);
        assertTrue(Ui.waitFor(() -> !"Word of the day".equals(wordOn(manager, id))));
        return id;
    }

    /**
     * Clicks widgetbutton2 on the widget's view and returns the "word" extra of the Worddetails
     * activity it starts.
     */
    private String openedBy(AppWidgetManager manager, int id) {
        shadowOf(manager).getViewFor(id).findViewById(R.id.widgetbutton2).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Worddetails.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("word");
    }

    private static String wordOn(AppWidgetManager manager, int id) {
        return ((TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.widgetwordofdaybutton)).getText().toString();
    }
}
