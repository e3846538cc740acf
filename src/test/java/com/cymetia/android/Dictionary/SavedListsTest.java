/*
 * Robolectric tests for the favourites, notifications, history and settings pages of
 * MainActivity's pager, plus the notification screen opened from the drawer. Pages are found
 * through the fragment tag "android:switcher:" + pager id + ":" + position. Tests seed the local
 * SQLite helpers, drive long-press menus, settings switches and item clicks, and check the
 * resulting rows, hints, toasts and started intents. Logged-in and notification-status cases query
 * the server directly over HttpURLConnection at ConstantVariable.DOMAIN. Some cases watch Volley
 * request-queue events to count calls or to wait for requests to finish.
 */
package com.cymetia.android.Dictionary;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.android.volley.RequestQueue;
import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.FCM.PushAndWidgetTest;
import com.cymetia.android.R;
import com.cymetia.android.Ui;
import com.cymetia.android.app.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SavedListsTest {

    /**
     * Pager positions of the four pages under test.
     */
    private static final int FAVOURITES = 6, NOTIFICATIONS = 7, HISTORY = 8, SETTINGS = 9;
    /**
     * Exact dialog message expected when the notification status service cannot be reached.
     */
    private static final String NO_CONNECTION = "No internet connection ... Please check your connection!";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test builds its own activity through the full create, start and resume lifecycle.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of tab n, once the pager has built it. */
    private static View tab(MainActivity main, int n) {
        MainActivity.pager.setCurrentItem(n);
        // The page's fragment and view may not exist right after setCurrentItem, so this polls
        // until they do.
        Ui.waitFor(() -> fragmentView(main, n) != null);
        return fragmentView(main, n);
    }

    /**
     * Returns null while the fragment is not yet added or has no view. Callers use it without
     * switching pages only for the neighbours of the selected page, which the pager keeps built.
     */
    private static View fragmentView(MainActivity main, int n) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n);
        return f == null ? null : f.getView();
    }

    /**
     * Each row's text comes from its adapter item's toString.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i).toString());
        }
        return out;
    }

    /**
     * getChildAt counts only visible children, so the child index equals the item position only
     * while the list shows its first row, as these short lists do. The menu item is found by its
     * label in the resource array, so the menu's order does not matter.
     */
    private void chooseFromMenu(ListView list, int position, String choice) {
        Ui.waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = Arrays.asList(app.getResources().getStringArray(R.array.favLayoutContextMenu));
        shadowOf(menu).clickOnItem(items.indexOf(choice));
    }

    /**
     * Consumes the next started intent, so consecutive calls check consecutive launches.
     */
    private static void assertOpensWord(MainActivity main, String word) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Worddetails.class.getName(), next.getComponent().getClassName());
        assertEquals(word, next.getStringExtra("word"));
    }

    /**
     * A plain GET on the server, with a bearer token when one is given, and the body decoded as
     * UTF-8. HttpURLConnection throws from getInputStream on an error status, so failures surface
     * as exceptions.
     */
    private static String get(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConstantVariable.DOMAIN + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Any failure becomes an AssertionError, so callers need no throws clause and a failed request
     * fails the test.
     */
    private static String serverStatus(String device) {
        try {
            return new JSONObject(get("/api/v1/notificationStatusService/" + device, null)).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives each test a new ANDROID_ID so any status the server holds for one device cannot leak
     * into another test.
     */
    private String newDevice() {
        String device = "device-" + System.nanoTime();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        return device;
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Selecting page 7 also builds its neighbours 6 and 8, whose views are read directly. The last
     * check reaches through private fields to confirm the notifications page closed its database
     * after loading.
     */
    @Test
    public void emptyListsShowTheirHints() throws Exception {
        MainActivity main = startMain();
        View notifications = tab(main, NOTIFICATIONS);
        View favourites = fragmentView(main, FAVOURITES);
        View history = fragmentView(main, HISTORY);

        assertEquals(View.VISIBLE, favourites.findViewById(R.id.hintForFavoriteItem).getVisibility());
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.textviewNoNotificationForVehicle).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.hintForHistoyrItem).getVisibility());
        assertEquals(0, ((ListView) favourites.findViewById(R.id.listofFavoriteWords)).getAdapter().getCount());
        assertEquals(0, ((ListView) notifications.findViewById(R.id.notificationListView)).getAdapter().getCount());
        assertEquals(0, ((ListView) history.findViewById(R.id.listViewOfItemHistory)).getAdapter().getCount());
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + NOTIFICATIONS);
        assertFalse(((SQLiteDatabase) field(field(page, "dbHelper"), "mDb")).isOpen());
    }

    /**
     * Favourites list newest first, so "mango", added last, is row 0. Tapping it opens the word,
     * finishes the activity and adds "mango" to history.
     */
    @Test
    public void favouritesTabListsNewestFirstAndTapOpensWordDetail() {
        MainActivity main = startMain();
        SqLiteHelperFavoriteDatabase favourites = new SqLiteHelperFavoriteDatabase(main);
        favourites.addNewWordToFav("apple", main);
        favourites.addNewWordToFav("mango", main);

        View view = tab(main, FAVOURITES);
        ListView list = view.findViewById(R.id.listofFavoriteWords);
        assertEquals(Arrays.asList("mango", "apple"), rows(list));
        assertEquals(View.GONE, view.findViewById(R.id.hintForFavoriteItem).getVisibility());

        list.performItemClick(null, 0, 0);
        assertOpensWord(main, "mango");
        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList("mango"), new SQLiteHelperHistoryClass(main).getAllHistory());
    }

    /**
     * The listener records every request URL containing "FavouriteWord". Row 1 is "apple" and row
     * 0 is "mango", so Delete removes "mango". With no login, neither action may record a request.
     */
    @Test
    public void favouritesMenuOpensAndDeletesWithoutServerCallsWhenLoggedOut() {
        List<String> bookmarkCalls = new ArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (request.getUrl().contains("FavouriteWord")) {
                bookmarkCalls.add(request.getUrl());
            }
        });
        MainActivity main = startMain();
        SqLiteHelperFavoriteDatabase favourites = new SqLiteHelperFavoriteDatabase(main);
        favourites.addNewWordToFav("apple", main);
        favourites.addNewWordToFav("mango", main);
        ListView list = tab(main, FAVOURITES).findViewById(R.id.listofFavoriteWords);

        chooseFromMenu(list, 1, "Open");
        assertOpensWord(main, "apple");

        chooseFromMenu(list, 0, "Delete");
        assertEquals(Arrays.asList("apple"), rows(list));
        assertEquals(Arrays.asList("apple"), favourites.getAllFavorites());
        assertEquals(new ArrayList<String>(), bookmarkCalls);
    }

    /**
     * Locally only "apple" is stored, while the server holds "mango". Opening the page must
     * replace the local list with the server's. Leaving to page 0 and coming back shows the
     * reloaded list, and deleting must empty the server's bookmarks.
     */
    @Test
    public void favouritesSyncWithServerBookmarksWhenLoggedIn() throws Exception {
        MainActivity main = startMain();
        SqLiteHelperFavoriteDatabase favourites = new SqLiteHelperFavoriteDatabase(main);
        favourites.addNewWordToFav("apple", main);
        String token = Ui.logIn(app);
        get("/api/v1/addFavouriteWord/mango", token);

        tab(main, FAVOURITES);
        assertTrue(Ui.waitFor(() -> favourites.getAllFavorites().equals(Arrays.asList("mango"))));
        tab(main, 0);
        ListView list = tab(main, FAVOURITES).findViewById(R.id.listofFavoriteWords);
        assertEquals(Arrays.asList("mango"), rows(list));

        chooseFromMenu(list, 0, "Delete");
        assertTrue(Ui.waitFor(() -> bookmarksOnServer(token).length() == 0));
    }

    /**
     * The server must return "and/or" as one entry, not split at the slash, and deleting it must
     * leave none.
     */
    @Test
    public void bookmarksKeepAWordWithASlashWhole() throws Exception {
        MainActivity main = startMain();
        SqLiteHelperFavoriteDatabase favourites = new SqLiteHelperFavoriteDatabase(main);
        String token = Ui.logIn(app);

        favourites.addNewWordToFav("and/or", main);
        assertTrue(Ui.waitFor(() -> "and/or".equals(bookmarksOnServer(token).optString(0))));
        favourites.deleteFavorite("and/or", main);
        assertTrue(Ui.waitFor(() -> bookmarksOnServer(token).length() == 0));
    }

    private static JSONArray bookmarksOnServer(String token) {
        try {
            return new JSONArray(get("/api/v1/getFavouriteWord", token));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Deleting row 1 ("apple") leaves "mango". Opening through the menu must not finish the
     * activity, while a plain item click must.
     */
    @Test
    public void historyTabListsNewestFirstOpensAndDeletesWords() {
        MainActivity main = startMain();
        SQLiteHelperHistoryClass history = new SQLiteHelperHistoryClass(main);
        history.addNewWordToHistory("apple");
        history.addNewWordToHistory("mango");

        View view = tab(main, HISTORY);
        ListView list = view.findViewById(R.id.listViewOfItemHistory);
        assertEquals(Arrays.asList("mango", "apple"), rows(list));
        assertEquals(View.GONE, view.findViewById(R.id.hintForHistoyrItem).getVisibility());

        chooseFromMenu(list, 1, "Delete");
        assertEquals(Arrays.asList("mango"), rows(list));
        assertEquals(Arrays.asList("mango"), history.getAllHistory());

        chooseFromMenu(list, 0, "Open");
        assertOpensWord(main, "mango");
        assertFalse(main.isFinishing());

        list.performItemClick(null, 0, 0);
        assertOpensWord(main, "mango");
        assertTrue(main.isFinishing());
    }

    /**
     * The drawer position is found by its "Notifications" label in sliderOption. The pushed title
     * and body must be the only entry, shown as two lines.
     */
    @Test
    public void drawerNotificationsItemOpensNotificationActivityWithReceivedMessages() {
        PushAndWidgetTest.push("Quiz time", "A new quiz is live");
        MainActivity main = startMain();
        ListView drawer = main.findViewById(R.id.sliderListView);
        drawer.performItemClick(null, Arrays.asList(ConstantVariable.sliderOption).indexOf("Notifications"), 0);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        ListView list = screen.findViewById(R.id.listViewForNotification);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Quiz time\nA new quiz is live\n", Ui.visibleText(list));
    }

    /**
     * The history page must empty and show its hint as soon as its delete runs. The favourites and
     * notifications hints are checked after moving to the notifications page, and a new
     * NotificationActivity must list nothing.
     */
    @Test
    public void settingsDeleteHistoryFavouritesAndNotifications() {
        PushAndWidgetTest.push("Quiz time", "A new quiz is live");
        MainActivity main = startMain();
        new SQLiteHelperHistoryClass(main).addNewWordToHistory("apple");
        new SqLiteHelperFavoriteDatabase(main).addNewWordToFav("mango", main);
        View settings = tab(main, SETTINGS);
        View history = fragmentView(main, HISTORY);

        settings.findViewById(R.id.settingHistory).performClick();
        assertEquals("History Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) history.findViewById(R.id.listViewOfItemHistory)).getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.hintForHistoyrItem).getVisibility());

        settings.findViewById(R.id.settingFavorite).performClick();
        assertEquals(" Favorite Deleted", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.settingNotificationClean).performClick();
        assertEquals(" Notifications Deleted", ShadowToast.getTextOfLatestToast());

        View notifications = tab(main, NOTIFICATIONS);
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.textviewNoNotificationForVehicle).getVisibility());
        assertEquals(View.VISIBLE, fragmentView(main, FAVOURITES).findViewById(R.id.hintForFavoriteItem).getVisibility());
        NotificationActivity drawerList = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(0, ((ListView) drawerList.findViewById(R.id.listViewForNotification)).getAdapter().getCount());
    }

    /**
     * The listener counts every request. For a new device the switch must first show the server's
     * enabled status. Waiting for no pending requests keeps a late status response from overriding
     * the click, after which the server must store "false".
     */
    @Test
    public void settingsSwitchShowsServerStatusAndStoresChange() {
        String device = newDevice();
        AtomicInteger inFlight = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
        MainActivity main = startMain();
        Switch notifications = tab(main, SETTINGS).findViewById(R.id.settingNotification);

        assertTrue(Ui.waitFor(notifications::isChecked));
        assertTrue(Ui.waitFor(() -> inFlight.get() == 0));
        notifications.performClick();
        assertTrue(Ui.waitFor(() -> "false".equals(serverStatus(device))));
    }

    /**
     * The device's server status is set to "false" first. Both notification URLs then point at a
     * port with nothing listening, so the status load and the click each raise the no-connection
     * dialog. The server value must stay "false".
     */
    @Test
    public void settingsSwitchWithServerUnreachableShowsErrorAndStoresNothing() throws Exception {
        String device = newDevice();
        Ui.post(null, "/api/v1/notificationSettingService", "deviceId=" + device + "&status=false");
        String statusUrl = ConstantVariable.GET_STATUS_NOTIFICATION_URL;
        String settingUrl = ConstantVariable.CHECK_STATUS_NOTIFICATION_URL;
        String closed;
        // Port 0 takes any free port; closing the socket right away leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort();
        }
        ConstantVariable.GET_STATUS_NOTIFICATION_URL = closed + "/api/v1/notificationStatusService/";
        ConstantVariable.CHECK_STATUS_NOTIFICATION_URL = closed + "/api/v1/notificationSettingService";
        try {
            MainActivity main = startMain();
            Switch notifications = tab(main, SETTINGS).findViewById(R.id.settingNotification);
            assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(NO_CONNECTION, shadowOf(first).getMessage().toString());
            assertFalse(notifications.isChecked());

            first.dismiss();
            notifications.performClick();
            assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first));
            assertEquals(NO_CONNECTION, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals("false", serverStatus(device));
        } finally {
            ConstantVariable.GET_STATUS_NOTIFICATION_URL = statusUrl;
            ConstantVariable.CHECK_STATUS_NOTIFICATION_URL = settingUrl;
        }
    }
}
