/*
 * Shows the games menu as a fragment and turns a tap on any of its eight entries into a launch of
 * GameFragmentActivity. newInstance packs a title and a numeric type into the argument bundle,
 * onCreate unpacks them, and onCreateView inflates the menu layout and attaches one click listener
 * per entry. Each listener logs an analytics event through AppController, passes a "type" string
 * that GameFragmentActivity.onCreate matches case-insensitively to pick what to load, and then
 * finishes the hosting activity. onResume records a screen view each time the fragment returns to
 * the foreground.
 */
package com.cymetia.android.Games;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

public class Game extends Fragment {
    /* Use newInstance method to create fragment*/

    String title;
    int fragmentId;
    /**
     * Factory that stores title under "KEY" and typeFragment under "FRAGMENT"; onCreate reads the
     * same keys, so renaming only one side leaves the fields at null and 0.
     */
    public static Game newInstance(String title, int typeFragment) {
        Bundle args = new Bundle();
        args.putString("KEY", title);
        args.putInt("FRAGMENT", typeFragment);
        Game fragment = new Game();
        fragment.setArguments(args);
        return fragment;
    }
    boolean isFirstSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment made with the public constructor instead of newInstance has no arguments, so
        // title and fragmentId keep their defaults of null and 0.
        if (bundle != null) {
            title = bundle.getString("KEY");
            fragmentId = bundle.getInt("FRAGMENT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the layout must hold all eight ids below, or findViewById returns null
        // and setOnClickListener throws.
        View v = inflater.inflate(R.layout.fragment_for_games, container, false);
        LinearLayout btn_game1 = (LinearLayout) v.findViewById(R.id.gameListDashBoardLayout);
        LinearLayout btn_game2 = (LinearLayout) v.findViewById(R.id.gameListFourImageOneWordLayout);
        LinearLayout btn_game3 = (LinearLayout) v.findViewById(R.id.gameListTestVocabularyLayout);
        LinearLayout btn_game4 = (LinearLayout) v.findViewById(R.id.gameListTestYourGrammerLayout);
        LinearLayout btn_game5 = (LinearLayout) v.findViewById(R.id.gameListSpellChallengeLayout);
        LinearLayout btn_game6 = (LinearLayout) v.findViewById(R.id.gameListTstVocabularyHardLayout);
        LinearLayout btn_game7 = (LinearLayout) v.findViewById(R.id.gameListTestYourGrammerHardLayout);
        LinearLayout btn_game8 = (LinearLayout) v.findViewById(R.id.gameListSpellChallengeHardLayout);
        // The leaderboard entry sends "leaderBoard", which GameFragmentActivity does not load as a
        // quiz but forwards straight on to LeaderBoardActivity.
        btn_game1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "LeaderBoard", " LeaderBoard Section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","leaderBoard");
                startActivity(i);
                // Finishing the host keeps the menu off the back stack behind the game screen;
                // GameFragmentActivity.onBackPressed starts MainActivity itself to take the user
                // back.
                getActivity(). finish();
            }
        });
        // The other seven listeners repeat the same three steps with different tracking labels and
        // type strings, and each type string has a matching equalsIgnoreCase branch in
        // GameFragmentActivity.onCreate, e.g. "gameImage" loads the four-image quiz.
        btn_game2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "4 Image games", " Images Game Section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","gameImage");
                startActivity(i);
                getActivity(). finish();
            }
        });
        btn_game3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "game Vocab Easy", " Vocabulary section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","gameVocabEasy");
                startActivity(i);
                getActivity(). finish();
            }
        });
        btn_game4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "game Garammer Easy", " Grammer section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","gameGrammerEasy");
                startActivity(i);
                getActivity(). finish();
            }
        });
        btn_game5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "game Speccl check Easy", " Spelling checking section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","gameSpellEasy");
                startActivity(i);
                getActivity(). finish();
            }
        });
        // Hard variants reach the same activity branch code as their easy twins and differ there
        // only in the URL constant and, for vocabulary and grammar, the title text.
        btn_game6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "game Vocab Hard", " Vocabulary section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","gameVocabHard");
                startActivity(i);
                getActivity(). finish();
            }
        });
        btn_game7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "game Grammer Hard", " Grammer section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","gameGrammerHard");
                startActivity(i);
                getActivity(). finish();
            }
        });
        btn_game8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().trackEvent("Games", "game Spell check hard", " Spell check section click");
                Intent i=new Intent(v.getContext(),GameFragmentActivity.class);
                i.putExtra("type","gameSpellHard");
                startActivity(i);
                getActivity(). finish();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first display, so coming back from another screen
        // counts as a new view.
        AppController.getInstance().trackScreenView("Games   Fragment  ");
    }

}
