/*
 * Shows four game choices and, once one is picked by a tap or by a value given through
 * setInputString, stores its encoded name in the static gameName. It then swaps a new
 * LeaderBoardCategories into fragmentLayoutForQuizLeaderBoard with a card-flip animation and puts
 * it on the back stack. LeaderBoardCategories reads that static while building its view, so the
 * field must be written before each transaction is committed. The close button opens MainActivity
 * and finishes the host activity, and every resume reports a screen view to AppController.
 */
package com.cymetia.android.Games;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

public class LeaderBoard extends Fragment {
    /**
     * Static, so all instances share it; each onCreateView loads it again from the asset file.
     */
    static Typeface font;
    LinearLayout leaderBoardFourPicTest,leaderBoardSpellTest,leaderBoardGrammerTest,leaderBoardVocabularTest ;
    private String gameType;
    Button gameQuizSideCloseButton;
    /**
     * Read by LeaderBoardCategories when it builds its view without saved state. It holds the name
     * with %20 for spaces, e.g. "Spell%20Challenge", because the name later becomes a segment of
     * the leaderboard URL.
     */
    static String gameName ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.activity_game_leader_board_layout, container, false);

        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        gameQuizSideCloseButton = (Button) view.findViewById(R.id.gameQuizSideCloseButton);
        gameQuizSideCloseButton.setTypeface(font);
        gameQuizSideCloseButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity after starting MainActivity keeps Back from returning to
                // this screen.
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });



        leaderBoardFourPicTest = (LinearLayout)view.findViewById(R.id.leaderBoardFourPicTest);
        leaderBoardSpellTest = (LinearLayout)view.findViewById(R.id.leaderBoardSpellTest);
        leaderBoardGrammerTest = (LinearLayout)view.findViewById(R.id.leaderBoardGrammerTest);
        leaderBoardVocabularTest = (LinearLayout)view.findViewById(R.id.leaderBoardVocabularTest);


        // gameType is set by setInputString before the view is created. The switch would throw on
        // null, so without it the user simply picks a game. A value matching no case also leaves
        // the choice to the user. It is used once, so Back from the categories shows this list.
        if (gameType != null) {

            // Cases match the encoded text exactly: "Grammar Test" with a real space matches none
            // and leaves the list showing.
            switch (gameType) {
                case "Vocabulary%20Test":
                   vocabularyTest();
                    break;
                case "Grammar%20Test":
                   grammerCheck();
                    break;
                case "Spell%20Challenge":
                   spellCheck();
                    break;
                case "4%20Pics%201%20Word":
                    fourPicOneWord();
                    break;

            }
            gameType = null;
        }

        // Listeners are set even when a game was already opened above, so the list still works
        // after Back.
        leaderBoardVocabularTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vocabularyTest();
            }
        });


        leaderBoardGrammerTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grammerCheck();

            }
        });


        leaderBoardSpellTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spellCheck();
            }
        });


        leaderBoardFourPicTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               fourPicOneWord();
            }
        });



        return view;
    }
    /**
     * Only read in onCreateView, so call it before the view is built; a value given later waits
     * for the next view creation, such as a return through Back.
     */
    public void setInputString(String string) {
        this.gameType = string;
    }
    /**
     * Sets the static name first so the new LeaderBoardCategories finds it. The four animators are
     * enter, exit, pop-enter and pop-exit, so Back flips the other way, and addToBackStack(null)
     * lets Back return to this list.
     */
    public  void vocabularyTest()
    {
        gameName = "Vocabulary%20Test";

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        fragmentTransaction.replace(R.id.fragmentLayoutForQuizLeaderBoard,new LeaderBoardCategories());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }



    /**
     * Same transaction as vocabularyTest; only the stored game name differs.
     */
    public  void grammerCheck()
    {
        gameName = "Grammar%20Test";
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        fragmentTransaction.replace(R.id.fragmentLayoutForQuizLeaderBoard,new LeaderBoardCategories());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    public  void spellCheck()
    {
        gameName = "Spell%20Challenge";
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        fragmentTransaction.replace(R.id.fragmentLayoutForQuizLeaderBoard,new LeaderBoardCategories());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }



    public  void fourPicOneWord()
    {
        gameName = "4%20Pics%201%20Word";
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        fragmentTransaction.replace(R.id.fragmentLayoutForQuizLeaderBoard,new LeaderBoardCategories());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }



    /**
     * Runs on every resume, including a return from the categories through Back, so each showing
     * is tracked.
     */
    public void onResume() {
        super.onResume();

        AppController.getInstance().trackScreenView("Games LeaderBoard  Fragment  ");

    }

}
