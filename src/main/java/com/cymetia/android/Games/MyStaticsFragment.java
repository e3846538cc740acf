package com.cymetia.android.Games;

import com.cymetia.android.Login.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's own scores for the game chosen in LeaderBoard. LeaderBoardCategories sets
 * the static url to ".../myStatistics/<game>" before opening this. The list is loaded and shown as
 * LeaderBoardUserList does, with the login token sent along.
 */
public class MyStaticsFragment extends LeaderBoardUserList {

    @Override
    protected Map<String, String> requestHeaders() {
        String token = SessionManager.pref.getString("token", null);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("token", token);
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
