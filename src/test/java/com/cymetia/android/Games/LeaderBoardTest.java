/*
 * Drives the leaderboard screens under Robolectric against the app's server and checks what they
 * show. Each test builds LeaderBoardActivity, either through MainActivity's games tab or straight
 * from an intent with a "category" extra. It then clicks a game tile or a list and idles the main
 * looper so fragment transactions and posted work run. The list is read through shownRows, which
 * waits for the progress bar to go and renders every adapter row as "rank score name". postScore
 * writes scores directly to the server with the token from Ui.logIn, so the user's statistics have
 * known content before the board reads them.
 */
package com.cymetia.android.Games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LeaderBoardTest {

    @Test
    public void gameTilesOpenTheirCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting page 2 and idling lets the pager attach the fragment that holds
        // gameListDashBoardLayout before it is clicked.
        MainActivity.pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.gameListDashBoardLayout).performClick();
        // The intent MainActivity started on that click is replayed into a real
        // GameFragmentActivity, which the test expects to forward to LeaderBoardActivity and
        // finish itself.
        GameFragmentActivity loader = Robolectric.buildActivity(GameFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loader.isFinishing());

        // Each pair is a game tile id and the heading text its categories screen must show.
        Object[][] tiles = {
                {R.id.leaderBoardVocabularTest, "Vocabulary Test Leaders"},
                {R.id.leaderBoardGrammerTest, "Grammar Test Leaders"},
                {R.id.leaderBoardSpellTest, "Spell Challenge Leaders"},
                {R.id.leaderBoardFourPicTest, "4 Pics 1 Word Leaders"},
        };
        for (Object[] tile : tiles) {
            // A fresh board for every tile starts with no heading view, which the assertNull
            // proves, so the heading read after the click comes from this tile and not from an
            // earlier loop pass.
            LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, next).setup().get();
            assertNull(board.findViewById(R.id.leaderBoardCategoriesHeadingTextView));
            board.findViewById((Integer) tile[0]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tile[1], text(board, R.id.leaderBoardCategoriesHeadingTextView));
        }
    }

    @Test
    public void topTenTodaysAndMonthlyListRankedNamesAndScores() {
        List<String> topTen = rows(boardFor("Vocabulary%20Test"), R.id.leaderBoardTopTen);
        assertEquals("1 225 Amit Verma", topTen.get(0));
        assertEquals("2 175 Ravi Kumar", topTen.get(1));
        assertEquals("3 150 Priya Sharma", topTen.get(2));

        // Today's and monthly lists are both expected to rank the same two entries first and to
        // leave out the all-time leader, so a board that showed the all-time list here would fail;
        // each call to boardFor builds a separate board.
        for (int list : new int[]{R.id.leaderBoardTodaysTopTen, R.id.leaderBoardMonthlyTopTen}) {
            List<String> rows = rows(boardFor("Vocabulary%20Test"), list);
            assertEquals("1 175 Ravi Kumar", rows.get(0));
            assertEquals("2 150 Priya Sharma", rows.get(1));
            assertFalse(String.join("\n", rows).contains("Amit Verma"));
        }
    }

    @Test
    public void myStatisticsListsTheUsersOwnScores() throws Exception {
        // Ui.logIn stores a session and returns its token, and the same token authenticates the
        // direct score uploads below.
        String token = Ui.logIn(RuntimeEnvironment.getApplication());
        postScore(token, "Spell%20Challenge", "50");
        postScore(token, "Spell%20Challenge", "75");
        postScore(token, "Grammar%20Test", "100");
        List<String> rows = rows(boardFor("Spell%20Challenge"), R.id.leaderBoardMyStatic);
        // A size of two shows that the Grammar Test score stays out of the Spell Challenge
        // statistics.
        assertEquals(2, rows.size());
        // Both scores belong to one user and their order is not fixed, so each is accepted at rank
        // 1 or 2.
        assertTrue(rows.contains("1 75 New User") || rows.contains("2 75 New User"));
        assertTrue(rows.contains("1 50 New User") || rows.contains("2 50 New User"));
    }

    @Test
    public void myStatisticsLoggedOutShowsTheLoginToast() {
        LeaderBoardActivity board = boardFor("4%20Pics%201%20Word");
        board.findViewById(R.id.leaderBoardMyStatic).performClick();
        ShadowLooper.idleMainLooper();
        // When logged out, the click only raises this toast and stays on the game's categories
        // screen, so the heading is unchanged.
        assertEquals(" Please Login to see your statistics", ShadowToast.getTextOfLatestToast());
        assertEquals("4 Pics 1 Word Leaders", text(board, R.id.leaderBoardCategoriesHeadingTextView));
    }

    @Test
    public void backLeadsToTheGamesAndARestoredBoardKeepsItsGameAndList() {
        // The category extra opens the board on Spell Challenge's categories, so one back pop
        // returns to the game tiles, where no heading view exists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("category", "Spell%20Challenge");
        ActivityController<LeaderBoardActivity> controller = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup();
        LeaderBoardActivity board = controller.get();
        ShadowLooper.idleMainLooper();
        back(board);
        assertNull(board.findViewById(R.id.leaderBoardCategoriesHeadingTextView));
        // Picking another game from the tiles replaces the game that came with the extra, so this
        // all-time list belongs to Vocabulary Test.
        board.findViewById(R.id.leaderBoardVocabularTest).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1 225 Amit Verma", rows(board, R.id.leaderBoardTopTen).get(0));

        // The system ends the app in the background, then brings the board back from its saved state.
        Bundle state = new Bundle();
        // saveInstanceState fills the Bundle before stop and destroy, as the system does when it
        // ends a backgrounded activity.
        controller.pause().saveInstanceState(state).stop().destroy();
        // Clearing the static fields leaves the Bundle as the only carrier of the chosen game and
        // list, and the reused intent still names Spell Challenge, so a board that read the extra
        // instead would show the wrong rows.
        LeaderBoard.gameName = null;
        LeaderBoardCategories.url = null;
        LeaderBoardActivity restored = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup(state).get();
        // shownRows is used because the restored board already shows the list and needs no click.
        assertEquals("1 225 Amit Verma", shownRows(restored).get(0));
        // One back from the restored list must land on Vocabulary Test's categories, which shows
        // that the back stack and the game both survived.
        back(restored);
        assertEquals("Vocabulary Test Leaders", text(restored, R.id.leaderBoardCategoriesHeadingTextView));
    }

    /** Back as a device handles it: it pops the fragment back stack (Robolectric's onBackPressed only finishes). */
    private static void back(LeaderBoardActivity board) {
        // popBackStackImmediate pops synchronously, and idling for one second then runs the work
        // the pop posted.
        board.getFragmentManager().popBackStackImmediate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The leaderboard as the end-of-game dialog opens it, with the game's category. */
    private static LeaderBoardActivity boardFor(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("category", category);
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return board;
    }

    /** Opens one list from the categories and reads its rows as "rank score name". */
    private static List<String> rows(LeaderBoardActivity board, int category) {
        board.findViewById(category).performClick();
        ShadowLooper.idleMainLooper();
        return shownRows(board);
    }

    private static List<String> shownRows(LeaderBoardActivity board) {
        // The bar is hidden once a reply has been applied, so waiting on it keeps the adapter from
        // being read while it is empty or stale.
        View progress = board.findViewById(R.id.progressBarLeadrBoardResponse);
        assertTrue(Ui.waitFor(() -> progress.getVisibility() == View.GONE));
        ListView list = board.findViewById(R.id.listViewForLeaderBoardUserList);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // The adapter builds each row itself with no convertView, so rows past the screen are read
        // as well, not only laid-out children.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.leaderLBoardContentNumber) + " " + text(row, R.id.leaderLBoardContentScore)
                    + " " + text(row, R.id.leaderLBoardContentUserName));
        }
        return rows;
    }

    private static String text(LeaderBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Stores a game score for the user on the server, as the app's end-of-game upload does. */
    private static void postScore(String token, String quizName, String score) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ConstantVariable.SEND_GHAME_RESULT_TO_SERVER).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // quizName is already percent-encoded, and turning % into %25 encodes it once more for
            // the form body, so after form decoding the server gets the same literal string, such
            // as Spell%20Challenge, that the board's category extra carries.
            out.write(("score=" + score + "&quizName=" + quizName.replace("%", "%25")).getBytes(StandardCharsets.UTF_8));
        }
        // A reply other than 200 fails the test here, before any board is read.
        assertEquals(200, c.getResponseCode());
    }
}
