package com.cymetia.android.Games;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cymetia.android.R;

/**
 * Hosts the leaderboard screens in fragmentLayoutForQuizLeaderBoard. The optional "category"
 * extra (an encoded game name such as "Spell%20Challenge") opens that game's categories at once.
 */
public class LeaderBoardActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        // The leaderboard fragments are framework fragments, so the framework manager is used.
        if (savedInstanceState == null) {
            LeaderBoard leaderBoard = new LeaderBoard();
            leaderBoard.setInputString(getIntent().getStringExtra("category"));
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentLayoutForQuizLeaderBoard, leaderBoard);
            fragmentTransaction.commit();
        }
    }
}
