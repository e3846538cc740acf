/*
 * Hosts a single quiz: onCreate reads which game was chosen, fetches its questions over HTTP with
 * Volley, parses the JSON into one of three static lists, and then swaps the matching quiz
 * fragment into the fragmentLayoutForGamesQuiz container. The three loaders share one shape: hide
 * the progress views, parse the response array item by item, and commit the fragment once the loop
 * reaches the last index, after zeroing that quiz's static question counter and score. The static
 * lists and the quiz classes' static scores are shared across the package, so they are reset on
 * creation, before each fragment is shown, and on back.
 */
package com.cymetia.android.Games;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;
import com.cymetia.android.app.Header;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFragmentActivity extends Header {
    /**
     * Parsed questions for the image, four-option (vocabulary and grammar) and spelling quizzes;
     * being static and package-visible, they outlive this instance and can be read from any class
     * in the package.
     */
    static List<ImagesGetterSetter> fourImageQuizSetterList;
    static List<FourOptionGetterSetter> fourOptionQuizSetterList;
    static List<SpellCheckGetterSetter> spellCheckQuizSetterList;
    /**
     * True only between onStart and onStop, so other code can tell whether this screen is
     * currently visible.
     */
    public static boolean active = false;
    ProgressBar progressBarNewsGames;
    LinearLayout LinearLayoutProgressBarGames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game1);
        checkConnection();
        // All three static scores start at zero with a new game screen. A return from the
        // background in the middle of a quiz keeps the running score.
        GameFourImageOneWord.score = 0;
        GameSpellCheck.score = 0;
        GameOneQuestionFourOptions.score = 0;
        this.progressBarNewsGames = (ProgressBar) this.findViewById(R.id.progressBarGames);
        this.LinearLayoutProgressBarGames = (LinearLayout) this.findViewById(R.id.LinearLayoutProgressBarGames);
        // Fresh lists for the four-option and spelling quizzes on every creation; the image list
        // is replaced only in the gameImage branch below, so until then it may still hold an
        // earlier load or be null.
        fourOptionQuizSetterList = new ArrayList<>();
        spellCheckQuizSetterList = new ArrayList<>();
        spellCheckQuizSetterList.clear();
        fourOptionQuizSetterList.clear();
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.fragmentLayoutForGamesQuiz);
        Intent i = this.getIntent();
        // Prefixing "" turns a missing extra into the text "null", which matches no branch below,
        // so no request is made and no quiz fragment is added.
        String type = "" + i.getStringExtra("type");
        // A non-empty value given through setInputString takes precedence over the intent extra.
        if( quizTypeReloadData!=null && !quizTypeReloadData.equalsIgnoreCase("")){
            type = quizTypeReloadData;
        }
        // Vocabulary and grammar both go through getVocabularyQuizServiceData and the four-option
        // list, differing only in URL constant and title text.
        if (type.equalsIgnoreCase("gameVocabEasy")) {
            fourOptionQuizSetterList = new ArrayList<>();
            fourOptionQuizSetterList.clear();
            this.getVocabularyQuizServiceData(ConstantVariable.VOCABULARY_EASY_QUIZ, "Test Your Vocabulary");
        } else if (type.equalsIgnoreCase("gameVocabHard")) {
            fourOptionQuizSetterList = new ArrayList<>();
            fourOptionQuizSetterList.clear();
            this.getVocabularyQuizServiceData(ConstantVariable.VOCABULARY_HARD_QUIZ, "Test Your Vocabulary (Hard)");
        } else if (type.equalsIgnoreCase("gameSpellEasy")) {
            spellCheckQuizSetterList = new ArrayList<>();
            spellCheckQuizSetterList.clear();
            this.getSpellQuizServiceData(ConstantVariable.SPELL_CHECK_EASY_QUIZ);
        } else if (type.equalsIgnoreCase("gameSpellHard")) {
            spellCheckQuizSetterList = new ArrayList<>();
            spellCheckQuizSetterList.clear();
            this.getSpellQuizServiceData(ConstantVariable.SPELL_CHECK_HARD_QUIZ);
        } else if (type.equalsIgnoreCase("gameGrammerEasy")) {
            fourOptionQuizSetterList = new ArrayList<>();
            fourOptionQuizSetterList.clear();
            this.getVocabularyQuizServiceData(ConstantVariable.GRAMMER_EASY_QUIZ, "Test Your Grammar");
        } else if (type.equalsIgnoreCase("gameGrammerHard")) {
            fourOptionQuizSetterList = new ArrayList<>();
            fourOptionQuizSetterList.clear();
            this.getVocabularyQuizServiceData(ConstantVariable.GRAMMER_HARD_QUIZ, "Test Your Grammar (Hard)");
        } else if (type.equalsIgnoreCase("leaderBoard")) {
            // The leaderboard needs no download, so the progress views are hidden and this
            // activity hands over to LeaderBoardActivity and finishes, leaving itself off the back
            // stack.
            this.progressBarNewsGames.setVisibility(View.GONE);
            this.LinearLayoutProgressBarGames.setVisibility(View.GONE);
            Intent intent = new Intent(this, LeaderBoardActivity.class);
            startActivity(intent);
            finish();
        } else if (type.equalsIgnoreCase("gameImage")) {
            fourImageQuizSetterList = new ArrayList<>();
            fourImageQuizSetterList.clear();
            this.getImageQuizServiceData(ConstantVariable.FOUR_IMAGE_ONE_WORD_QUIZ);
        }
    }
    private String quizTypeReloadData;
    InterstitialAd interstitialAds;
    /**
     * Stores a quiz type that onCreate prefers over the intent's "type" extra; onCreate reads it
     * once, so it only has an effect if set before onCreate runs on this instance.
     */
    public void setInputString(String string) {
        this.quizTypeReloadData = string;
    }

    /**
     * Loads the four-image quiz: the response must be a JSON array whose items hold "correct", a
     * string that itself parses as a JSON object with a "word", and "option", a string that parses
     * as a JSON array of at least three words.
     */
    public void getImageQuizServiceData(String url) {
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBarNewsGames.setVisibility(View.GONE);
                LinearLayoutProgressBarGames.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An item that fails to parse is skipped by the inner catch, but the loop
                    // still reaches the last index, so the quiz starts with the items that did
                    // parse; an empty array never enters the loop, so no fragment is shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            String[] option = new String[4];
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String correctWord = obj.getString("correct");
                            JSONObject correctWordObj = new JSONObject(correctWord);
                            String wordOption = obj.getString("option");
                            JSONArray wordOptionArray = new JSONArray(wordOption);
                            ImagesGetterSetter item = new ImagesGetterSetter();
                            item.setWord(correctWordObj.getString("word"));
                            // The correct word is placed at index 0 with the three distractors
                            // after it, e.g. correct "cat" and options ["dog","cow","hen"] give
                            // {"cat","dog","cow","hen"}; an option array shorter than three throws
                            // at getString and the item is skipped.
                            option[0] = correctWordObj.getString("word");
                            option[1] = wordOptionArray.getString(0);
                            option[2] = wordOptionArray.getString(1);
                            option[3] = wordOptionArray.getString(2);
                            item.setOptions(option);
                            fourImageQuizSetterList.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The commit happens once, on the last index: with ten items the
                        // transaction runs at i = 9 after all ten have been added, and
                        // GameFourImageOneWord's static counter and score are set to 0 first.
                        if (i == jsonArray.length() - 1) {//the parseing finish
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            GameFourImageOneWord.countQuestionNo = 0;
                            GameFourImageOneWord.score = 0;
                            fragmentTransaction.replace(R.id.fragmentLayoutForGamesQuiz, new GameFourImageOneWord());
                            fragmentTransaction.addToBackStack(null);
                            try {
                                // commitAllowingStateLoss lets the commit go through even if the
                                // response arrives after the activity has saved its state; any
                                // exception it throws here is dropped.
                                fragmentTransaction.commitAllowingStateLoss();
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other two loaders, failures here go to the shared Volley error
                // handler instead of alertDialog.
                CustomRequestVolly.handelVollyError(error,GameFragmentActivity.this);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Loads a vocabulary or grammar quiz: each item's "correct" string parses to an object whose
     * "question" becomes the word and whose "correct" becomes option 0, followed by the three
     * entries of "option".
     */
    public void getVocabularyQuizServiceData(String url,String title) {
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBarNewsGames.setVisibility(View.GONE);
                LinearLayoutProgressBarGames.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            String[] option = new String[4];
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String correctWord = obj.getString("correct");
                            JSONObject correctWordObj = new JSONObject(correctWord);
                            String wordOption = obj.getString("option");
                            JSONArray wordOptionArray = new JSONArray(wordOption);
                            FourOptionGetterSetter item = new FourOptionGetterSetter();
                            item.setWord(correctWordObj.getString("question"));
                            option[0] = correctWordObj.getString("correct");
                            option[1] = wordOptionArray.getString(0);
                            option[2] = wordOptionArray.getString(1);
                            option[3] = wordOptionArray.getString(2);
                            item.setOptions(option);
                            // Concatenating with "" stores a null title as the text "null" instead
                            // of null.
                            item.setTitle(""+title);
                            fourOptionQuizSetterList.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (i == jsonArray.length() - 1) {//the parseing finish
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            GameOneQuestionFourOptions.countQuestionNo = 0;
                            GameOneQuestionFourOptions.score = 0;
                            fragmentTransaction.replace(R.id.fragmentLayoutForGamesQuiz, new GameOneQuestionFourOptions());
                            fragmentTransaction.addToBackStack(null);
                            // Unlike the image loader, an exception from this commit is not caught
                            // and propagates out of onResponse.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alertDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Loads the spelling quiz: each array item is read directly as an object with "word" and
     * "hindiMeaning" strings, with no nested JSON to parse.
     */
    public void getSpellQuizServiceData(String url) {
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBarNewsGames.setVisibility(View.GONE);
                LinearLayoutProgressBarGames.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            SpellCheckGetterSetter item = new SpellCheckGetterSetter();
                            item.setWord(obj.getString("word"));
                            item.setHindiMeaning(obj.getString("hindiMeaning"));
                            spellCheckQuizSetterList.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (i == jsonArray.length() - 1) {//the parseing finish
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            GameSpellCheck.countQuestionNo = 0;
                            GameSpellCheck.score = 0;
                            fragmentTransaction.replace(R.id.fragmentLayoutForGamesQuiz, new GameSpellCheck());
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alertDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Builds a title-less dialog from layout_for_alert_dialog; that layout must contain okButton,
     * and pressing it dismisses the dialog, opens MainActivity and finishes this activity.
     */
    public void alertDialog() {
        if(this !=null){
            final Dialog dialog = new Dialog(this, R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_for_alert_dialog);
            dialog.cancel();
            Button okButton = (Button) dialog.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        Intent i = new Intent(GameFragmentActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            });
            // Exceptions from show, as when the activity window is already gone, are dropped, so
            // the error path then ends with no dialog.
            try {
                dialog.show();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onStart() {
        active = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }

    public void adMobs(){}

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // All three quiz scores are zeroed before leaving, so a later quiz does not start with a
        // score carried over from this one.
        adMobs();
        GameFourImageOneWord.score = 0;
        GameSpellCheck.score =0;
        GameOneQuestionFourOptions.score = 0;
        // Whatever super.onBackPressed does, MainActivity is then started and this activity
        // finished, so back from here lands on MainActivity.
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
