/*
 * Shows the four leaderboard options for the game chosen in LeaderBoard, with that game's name as
 * the title. Top ten, today's and monthly each write a URL into the static url and push
 * LeaderBoardUserList, which reads that static when building its view. The statistics option first
 * requires a stored login token and then pushes MyStaticsFragment. gameName is copied from
 * LeaderBoard's static on first creation and kept in saved state afterwards, so a restored screen
 * does not depend on statics.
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
import android.widget.TextView;
import android.widget.Toast;

import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardCategories extends Fragment {
    Typeface font;
    LinearLayout leaderBoardTopTen,leaderBoardTodaysTopTen,leaderBoardMonthlyTopTen,leaderBoardMyStatic ;
    TextView leaderBoardCategoriesHeadingTextView;
    Button leaderBoardSideCloseButton;
    String gameName ;
    /**
     * Shared with LeaderBoardUserList, which reads it in onCreateView; each option sets it before
     * committing that fragment.
     */
    static String url ;
    /**
     * Replaced by a new empty list each time this view is built.
     */
    static List<LeaderBoardGEtterSetter> leaderBoardGEtterSettersList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.activity_game_leader_board_categories_layout, container, false);

        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        leaderBoardGEtterSettersList = new ArrayList<>();

        leaderBoardCategoriesHeadingTextView = (TextView)view.findViewById(R.id.leaderBoardCategoriesHeadingTextView);

        leaderBoardSideCloseButton = (Button) view.findViewById(R.id.leaderBoardSideCloseButton);
        leaderBoardSideCloseButton.setTypeface(font);
        leaderBoardSideCloseButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });


        // Copied once when the view is built, or taken back from the saved state when the screen
        // is restored. If LeaderBoard never set a game, this is null and the heading line below
        // throws.
        gameName = savedInstanceState == null ? LeaderBoard.gameName : savedInstanceState.getString("gameName");

        // Decodes the spaces for display: "Grammar%20Test" becomes "Grammar Test Leaders".
        leaderBoardCategoriesHeadingTextView.setText(gameName.replace("%20"," ")+" Leaders");
        leaderBoardTopTen = (LinearLayout)view.findViewById(R.id.leaderBoardTopTen);
        leaderBoardTodaysTopTen = (LinearLayout)view.findViewById(R.id.leaderBoardTodaysTopTen);
        leaderBoardMonthlyTopTen = (LinearLayout)view.findViewById(R.id.leaderBoardMonthlyTopTen);
        leaderBoardMyStatic = (LinearLayout)view.findViewById(R.id.leaderBoardMyStatic);


         // Cleared on every view creation; each option writes it again before it is read.
         url = "" ;

        leaderBoardTopTen.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppController.getInstance().trackEvent("Games", "LeaderBoard top ten", "show LeaderBoard of top 10 click");
                // The path segment picks the ranking and the encoded game name follows, e.g.
                // LEADER_BOARD_URL + "topTen/Spell%20Challenge".
                url = ConstantVariable.LEADER_BOARD_URL+"topTen/"+gameName ;
                loadLeaderListFromServer(url);

            }
        });

        leaderBoardTodaysTopTen.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AppController.getInstance().trackEvent("Games", "LeaderBoard today top ten", "show LeaderBoard of today  top 10 click");
                url = ConstantVariable.LEADER_BOARD_URL+"todaysTopTen/"+gameName ;
                loadLeaderListFromServer(url);
            }
        });

        leaderBoardMonthlyTopTen.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppController.getInstance().trackEvent("Games", "LeaderBoard Montly top ten", "show LeaderBoard of monthly top 10 click");
                url = ConstantVariable.LEADER_BOARD_URL+"monthlyTopTen/"+gameName ;

                loadLeaderListFromServer(url);

            }
        });


        leaderBoardMyStatic.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppController.getInstance().trackEvent("Games", "LeaderBoard My statics", "show LeaderBoard My statics click");

                // Written before the login check, so it changes even when only the toast is shown.
                url = ConstantVariable.LEADER_BOARD_URL+"myStatistics/"+gameName ;

                String token = SessionManager.pref.getString("token", null);

                // A missing or empty token counts as logged out, and nothing is pushed.
                if( token == null || token.equalsIgnoreCase("") )
                {
                    Toast.makeText(getActivity()," Please Login to see your statistics",Toast.LENGTH_SHORT).show();
                }
                else{

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Unlike the game choice, this push and the list push use no custom
                    // animations.
                    fragmentTransaction.replace(R.id.fragmentLayoutForQuizLeaderBoard,new MyStaticsFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }
            }
        });

        return view;
    }


    /**
     * The list fragment gets its address from the static url, which each caller sets just before
     * this call. The new fragment goes on the back stack so Back returns to these options.
     */
    public void loadLeaderListFromServer(String url) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayoutForQuizLeaderBoard,new LeaderBoardUserList());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Tracked on each resume, including returns from the list through Back.
     */
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("Games Games Categorys  Fragment  ");

    }

    /**
     * Saving gameName lets a restored instance rebuild its heading and URLs even if the process,
     * and with it LeaderBoard's static, is gone.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("gameName", gameName);
    }


}
