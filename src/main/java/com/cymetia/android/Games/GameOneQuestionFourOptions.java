/*
 * Runs one question of a four-option quiz as a Fragment. Each answer, timeout or skip swaps in a
 * fresh instance for the next question. Questions come from
 * GameFragmentActivity.fourOptionQuizSetterList, and the static fields carry the question index
 * and score from one instance to the next. Each instance runs its own countdown, with
 * progressStatus doubling as its stop flag: setting it to 1 ends the timer. A right or wrong
 * answer shows a two-second dialog that then calls changeQuestion. After the last question, a
 * summary dialog posts the score when a login token exists and offers replay, leaderboard or home.
 */
package com.cymetia.android.Games;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameOneQuestionFourOptions extends Fragment {

    CountDownTimer countDownTimer;
    InterstitialAd interstitialAds;
    /**
     * Static, so every instance shares the one Typeface, and each onCreateView reloads it from
     * assets.
     */
    static Typeface font;
    /**
     * Static so the values outlive each fragment instance. countQuestionNo indexes the shared
     * list, number is the slot holding the correct option, and score grows by 25 per right answer
     * until the finish dialog resets it.
     */
    static int countQuestionNo = 0, number = 0, score = 0;
    Button fourOptionGameQuizOption1, fourOptionGameQuizOption2, fourOptionGameQuizOption3, fourOptionGameQuizOption4;
    RelativeLayout quizGameTextViewQuestionOptionTypeOne, quizGameTextViewQuestionOptionTypeTwo, quizGameTextViewQuestionOptionTypeThree, quizGameTextViewQuestionOptionTypeFour;
    Button quizGameButtonToSkipQuestion, gameQuizSideCloseButton;
    ProgressBar quizTimeProgrss;
    TextView gameQuizTimeLeftTextView, gameQuizQuestionNumberTextView, quizGameQuwstionTextView, gameQuizcurrentScoreTextView, gameQuizHeadingTextView;
    /**
     * Per-instance countdown value running from 100 down to 0. Every dialog, changeQuestion and
     * onDestroy set it to 1, so the next tick takes it to 0 and the timer thread's loop ends.
     */
    private int progressStatus = 100;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so the
     * timer ticks posted to it run on that thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Holds the correct option's text and is shown in the wrong-answer or timeout dialog.
     */
    String rightAnswer;
    /**
     * Base address for the answer image; dialogOnWrongAnswer appends the lower-cased answer and
     * "1.jpg" to it.
     */
    String imageUrl = ConstantVariable.WORD_DETAIL_IMAGE_URL;

    /**
     * Builds the screen for question countQuestionNo. It fills the heading, score, counter and
     * word, places the correct option in a random slot, wires answer and skip handlers, and starts
     * the countdown. The list must be populated before this runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_game2, container, false);
        final List<FourOptionGetterSetter> list = GameFragmentActivity.fourOptionQuizSetterList;
        // The close button's text is rendered with this asset font, so its label shows as glyphs
        // from that font.
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        Animation animTranslate = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_translate);
        Animation animAlpha = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_alpha);
        Animation animScale = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_scale);
        Animation animRotate = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_rotate);
        quizGameButtonToSkipQuestion = (Button) view.findViewById(R.id.quizGameButtonToSkipQuestion);
        Animation myAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.abc_popup_enter);
        quizGameButtonToSkipQuestion.startAnimation(animAlpha);
        gameQuizSideCloseButton = (Button) view.findViewById(R.id.gameQuizSideCloseButton);
        gameQuizSideCloseButton.setTypeface(font);
        gameQuizSideCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the game for MainActivity and finishes the host activity, so back does
                // not return to the quiz.
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });
        quizTimeProgrss = (ProgressBar) view.findViewById(R.id.progressBarForGameTYimeLimit);
        gameQuizTimeLeftTextView = (TextView) view.findViewById(R.id.gameQuizTimeLeftTextView);
        gameQuizHeadingTextView = (TextView) view.findViewById(R.id.gameQuizHeadingTextView);
        if (list.size() >= countQuestionNo) {
            // The heading text is read again later to pick the score category and replay type, so
            // the title stored on the item decides those.
            gameQuizHeadingTextView.setText("" + list.get(countQuestionNo).getTitle());
        }
        gameQuizcurrentScoreTextView = (TextView) view.findViewById(R.id.gameQuizcurrentScoreTextView);
        gameQuizcurrentScoreTextView.setText("" + score);
        gameQuizQuestionNumberTextView = ((TextView) view.findViewById(R.id.gameQuizQuestionNumberTextView));
        // Counter is one-based: with countQuestionNo 2 and ten items it shows "3/10".
        gameQuizQuestionNumberTextView.setText((countQuestionNo + 1) + "/" + list.size());
        quizGameQuwstionTextView = ((TextView) view.findViewById(R.id.quizGameQuwstionTextView));
        quizGameQuwstionTextView.setText(" " + list.get(countQuestionNo).getWord());
        quizGameQuwstionTextView.startAnimation(animAlpha);
        //used for animate UI
        quizGameTextViewQuestionOptionTypeOne = (RelativeLayout) view.findViewById(R.id.quizGameTextViewQuestionOptionTypeOne);
        quizGameTextViewQuestionOptionTypeTwo = (RelativeLayout) view.findViewById(R.id.quizGameTextViewQuestionOptionTypeTwo);
        quizGameTextViewQuestionOptionTypeThree = (RelativeLayout) view.findViewById(R.id.quizGameTextViewQuestionOptionTypeThree);
        quizGameTextViewQuestionOptionTypeFour = (RelativeLayout) view.findViewById(R.id.quizGameTextViewQuestionOptionTypeFour);
        // add animation
        Animation shake = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake);
        Animation shake2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake_reverse);
        // Neighbouring option boxes get opposite shake animations, so they move in opposite
        // directions.
        quizGameTextViewQuestionOptionTypeOne.startAnimation(shake);
        quizGameTextViewQuestionOptionTypeTwo.startAnimation(shake2);
        quizGameTextViewQuestionOptionTypeThree.startAnimation(shake);
        quizGameTextViewQuestionOptionTypeFour.startAnimation(shake2);
        //intialize UI Option button
        fourOptionGameQuizOption1 = (Button) view.findViewById(R.id.fourOptionGameQuizOption1);
        fourOptionGameQuizOption2 = (Button) view.findViewById(R.id.fourOptionGameQuizOption2);
        fourOptionGameQuizOption3 = (Button) view.findViewById(R.id.fourOptionGameQuizOption3);
        fourOptionGameQuizOption4 = (Button) view.findViewById(R.id.fourOptionGameQuizOption4);
        // The swap below works on the array returned by getOptions. After the swap,
        // options[number] always holds what arrived in options[0].
        final String[] options = list.get(countQuestionNo).getOptions();
        // move the first option (the correct one) to a random slot
        number = (int) (Math.random() * 4);
        String temp = options[0];
        options[0] = options[number];
        options[number] = temp;
        // Stored separately so the wrong-answer dialog can show the correct text.
        rightAnswer = options[number];
        fourOptionGameQuizOption1.setText("" + options[0]);
        fourOptionGameQuizOption2.setText("" + options[1]);
        fourOptionGameQuizOption3.setText("" + options[2]);
        fourOptionGameQuizOption4.setText("" + options[3]);
        // Both each option's RelativeLayout and the Button inside it get a handler, so a tap on
        // either area counts. Every handler compares that button's label with options[number].
        quizGameTextViewQuestionOptionTypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fourOptionGameQuizOption1.getText().toString().equals(options[number])) {
                    dialogOnRightAnswer(list);
                    // Score rises right away, before the dialog's two-second delay, so the next
                    // instance built by changeQuestion already reads the new total.
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {
                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        quizGameTextViewQuestionOptionTypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourOptionGameQuizOption2.getText().toString().equals(options[number])) {
                    dialogOnRightAnswer(list);
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {
                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        quizGameTextViewQuestionOptionTypeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourOptionGameQuizOption3.getText().toString().equals(options[number])) {
                    dialogOnRightAnswer(list);
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {
                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        quizGameTextViewQuestionOptionTypeFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourOptionGameQuizOption4.getText().toString().equals(options[number])) {
                    dialogOnRightAnswer(list);
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {
                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        // These four button handlers repeat the container logic. Any change to scoring or answer
        // checking has to be made in all eight handlers.
        fourOptionGameQuizOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fourOptionGameQuizOption1.getText().toString().equals(options[number])) {
                    dialogOnRightAnswer(list);
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {
                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        fourOptionGameQuizOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourOptionGameQuizOption2.getText().toString().equals(options[number])) {

                    dialogOnRightAnswer(list);
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {
                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        fourOptionGameQuizOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fourOptionGameQuizOption3.getText().toString().equals(options[number])) {

                    dialogOnRightAnswer(list);
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {
                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        fourOptionGameQuizOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fourOptionGameQuizOption4.getText().toString().equals(options[number])) {

                    dialogOnRightAnswer(list);
                    score += 25;
                    gameQuizcurrentScoreTextView.setText("" + score);
                } else {

                    dialogOnWrongAnswer(list, false, rightAnswer, false);
                }
            }
        });
        // The countdown starts only after every view it updates has been found.
        progress(quizTimeProgrss, gameQuizTimeLeftTextView, list);
        // Skip moves straight to the next question with no dialog and no score change.
        quizGameButtonToSkipQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuestion(list);
            }
        });
        return view;
    }

    /**
     * Runs the countdown. A background thread posts one tick to the UI handler about every 200 ms
     * until progressStatus drops to 0. Each tick lowers the value, updates the bar and seconds
     * label, and on reaching exactly 1 shows the timeout dialog.
     */
    public void progress(final ProgressBar mProgressBar, final TextView textView, final List list) {

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread, so this value and the views change only there. The
                // background loop only reads the value.
                progressStatus -= 1;
                // Only a tick that reaches exactly 1 times out. If a dialog has already set the
                // value to 1, the next tick makes it 0, takes the else branch, and no timeout
                // dialog appears.
                if (progressStatus == 1) {

                    dialogOnWrongAnswer(list, true, rightAnswer, true);
                } else {
                    mProgressBar.setProgress(progressStatus);
                    // Integer division turns the 0 to 100 range into the displayed number. For
                    // example, 60 shows 10 and 5 shows 0.
                    int time = progressStatus / 6;
                    textView.setText("" + time);
                }
            }
        };

        // Each instance starts its own thread. The thread stops only once progressStatus reaches
        // 0, which is why every exit path sets it to 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus > 0) {
                    handler.post(runnable);
                    try {
                        // At 200 ms per tick, counting down from 100 to 1 takes 99 ticks, about 20
                        // seconds.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void changeImage(final List list) {
        countDownTimer = new CountDownTimer(200, 200) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                if (progressStatus == 1) {
                    changeQuestion(list);
                }
                start();
            }
        }.start();
    }

    /**
     * Moves to the next question. It bumps the shared index and stops this instance's timer. It
     * then either replaces this fragment with a new instance, which reads the new index in its
     * onCreateView, or shows the summary once the index reaches list.size().
     */
    public void changeQuestion(List list) {
        countQuestionNo += 1;
        // Stops this instance's timer thread so it cannot raise a timeout after the fragment is
        // replaced.
        progressStatus = 1;
        if (countQuestionNo < list.size()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentLayoutForGamesQuiz, new GameOneQuestionFourOptions());
            fragmentTransaction.addToBackStack(null);
            // This can run from a delayed dialog runnable after the activity has saved its state.
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws then.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            dialogAfterGameFinish(list);
        }
    }

    public void adMobs() {

    }

    /**
     * Shows the summary after the last question. It reports the score, derives the right and wrong
     * counts, posts the score if a login token exists, resets score, and wires replay, leaderboard
     * and home buttons. Nothing is shown if the fragment is detached.
     */
    public void dialogAfterGameFinish(final List list) {
        // Stops the countdown so no timeout dialog appears over the summary.
        progressStatus = 1;
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_for_dialog_on_quiz_complete);
            dialog.setCancelable(false);
            quizTimeProgrss.setVisibility(View.INVISIBLE);
            TextView textViewToShowScore = (TextView) dialog.findViewById(R.id.textViewToShowScore);
            TextView textViewToShowCoorrectNoOfQuestion = (TextView) dialog.findViewById(R.id.textViewToShowCoorrectNoOfQuestion);
            TextView textViewToShowInCoorrectQuestion = (TextView) dialog.findViewById(R.id.textViewToShowInCoorrectQuestion);
            textViewToShowScore.setText("" + score);
            // Each right answer adds 25, so score 175 gives 7 correct. Wrong is counted as 10
            // minus that, here 3.
            int correctAnswer = score / 25;
            int wrongAnswer = 10 - correctAnswer;
            textViewToShowCoorrectNoOfQuestion.setText("" + correctAnswer);
            textViewToShowInCoorrectQuestion.setText("" + wrongAnswer);
            Button buttonForReplayGameAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForReplayGameAfterGameFinish);
            Button buttonForGameLeaderBoardAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForGameLeaderBoardAfterGameFinish);
            Button buttonForOthersGameAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForOthersGameAfterGameFinish);
            // Reads the token saved by SessionManager. A null or empty token skips the upload, so
            // guests still see their result.
            String token = SessionManager.pref.getString("token", null);
            if (token != null && !token.equalsIgnoreCase("")) {
                // The score is passed as a string before the reset below. The category depends
                // only on the heading's prefix: "Test Your Vocabulary" and its Hard variant both
                // map to the vocabulary category.
                sendScoreToSErver(token, ConstantVariable.SEND_GHAME_RESULT_TO_SERVER, "" + score, gameQuizHeadingTextView.getText().toString().startsWith("Test Your Vocabulary") ? "Vocabulary%20Test" : "Grammar%20Test");
            }
            // Reset here so the next game starts at 0 even if the user leaves without pressing
            // replay.
            score=0;
            buttonForReplayGameAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    score=0;
                    AppController.getInstance().trackEvent("Games", "i qustion 4 options game Replay", "Replay 1 Question 4 option games click");
                    String gameType = gameQuizHeadingTextView.getText().toString();
                    Intent i = new Intent(getActivity(), GameFragmentActivity.class);
                    // Maps the exact heading back to the "type" extra that GameFragmentActivity
                    // receives. Any heading not matched by the first three checks falls through to
                    // gameGrammerEasy.
                    if (gameType.equalsIgnoreCase("Test Your Vocabulary")) {
                        i.putExtra("type", "gameVocabEasy");
                    } else if (gameType.equalsIgnoreCase("Test Your Vocabulary (Hard)")) {
                        i.putExtra("type", "gameVocabHard");
                    } else if (gameType.equalsIgnoreCase("Test Your Grammar (Hard)")) {
                        i.putExtra("type", "gameGrammerHard");
                    } else {
                        i.putExtra("type", "gameGrammerEasy");
                    }
                    startActivity(i);
                    getActivity().finish();
                }
            });
            buttonForGameLeaderBoardAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    adMobs();
                    // The dialog was just dismissed, so this check passes. The short delay then
                    // lets the dismissal finish before the activity changes.
                    if (!dialog.isShowing()) {

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppController.getInstance().trackEvent("Games", "One Question 4 option game LeaderBoard", "show LeaderBoard of 1 qustion 4 opton games click");
                                String gameType = gameQuizHeadingTextView.getText().toString();
                                Intent intent = new Intent(getActivity(), LeaderBoardActivity.class);
                                // Uses the same prefix test as the score upload, so the
                                // leaderboard opens on the category the score was sent under.
                                if (gameType.startsWith("Test Your Vocabulary")) {

                                    intent.putExtra("category", "Vocabulary%20Test");
                                } else {

                                    intent.putExtra("category", "Grammar%20Test");
                                }
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        }, 100);
                    }
                }
            });


            buttonForOthersGameAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!dialog.isShowing()) {

                        adMobs();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Shows the answer dialog for a wrong pick or a timeout. type true swaps in the timeout
     * heading, and isImage true loads an image for the answer. The dialog closes itself after two
     * seconds and moves to the next question.
     */
    public void dialogOnWrongAnswer(final List list, Boolean type, String answer, Boolean isImage) {
        // Stops the countdown first, so a timeout cannot stack a second dialog on this one.
        progressStatus = 1;
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.game_quiz_wrong_option_dialog_layout);
            dialog.setCancelable(false);
            quizTimeProgrss.setVisibility(View.INVISIBLE);
            TextView textViewForHeadingAnswerOnAlertDialog = (TextView) dialog.findViewById(R.id.textViewForHeadingAnswerOnAlertDialog);
            if (type) {
                textViewForHeadingAnswerOnAlertDialog.setText("Sorry time out now");
            }
            TextView textViewForShowRightAnswerOnAlertDialog = (TextView) dialog.findViewById(R.id.textViewForShowRightAnswerOnAlertDialog);
            textViewForShowRightAnswerOnAlertDialog.setText(answer);
            // The image address is imageUrl, then the answer in lower case, then "1.jpg", loaded
            // through the app's shared Volley ImageLoader.
            if (isImage) {
                NetworkImageView imageViewForWrongAnswerOnGame = (NetworkImageView) dialog.findViewById(R.id.imageViewForWrongAnswerOnGame);
                String url = "" + answer.toLowerCase();
                ImageLoader imageLoader = AppController.getInstance().getImageLoader();
                imageViewForWrongAnswerOnGame.setImageUrl(imageUrl + url + "1.jpg", imageLoader);
            }


            dialog.show();

            final Handler handler = new Handler();
            final Runnable runnable;
            // Runs after two seconds. The isShowing check makes sure changeQuestion runs only
            // while this dialog is still open.
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        changeQuestion(list);
                    }
                }
            };
            // Any dismissal cancels the pending runnable, so a closed dialog never advances the
            // question.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable);
                }
            });

            handler.postDelayed(runnable, 2000L);

        }
    }

    /**
     * Shows the right-answer dialog. It stops the countdown and advances after two seconds in the
     * same way as the wrong-answer dialog. The caller adds the points.
     */
    public void dialogOnRightAnswer(final List list) {
        progressStatus = 1;
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.game_quiz_right_option_dialog_layout);
            dialog.setCancelable(false);
            quizTimeProgrss.setVisibility(View.INVISIBLE);
            dialog.show();

            final Handler handler = new Handler();
            final Runnable runnable;
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The dialog is not cancelable, so in practice this runnable does the
                    // dismissing, and it calls changeQuestion once.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        changeQuestion(list);
                    }
                }
            };
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable);
                }
            });
            handler.postDelayed(runnable, 2000L);

        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Sends a screen-view event each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("Games One Question Four options  Fragment  ");
    }

    /**
     * Sets the stop flag so this instance's timer thread winds down after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        progressStatus = 1;
        super.onDestroy();
    }

    //sends score of game quiz to server
    public void sendScoreToSErver(final String token, String url, final String score, final String quizName) {
        // Creating volley request obj
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            }
      }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors are passed to CustomRequestVolly.handelVollyError with the current
                // activity. A successful response is ignored.
                CustomRequestVolly.handelVollyError(error,getActivity());
            }
        }) {

            // The login token goes in two headers: as-is under "token", and with the "Bearer "
            // prefix under Authorization.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", token);
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }

            // Volley form-encodes these fields as the POST body: the score string and the quiz
            // category chosen by the caller.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("individualScore", score);
                params.put("quizName", quizName);
                return params;
            }
        };
        // Queued on the app-wide request queue, so the upload runs asynchronously and the summary
        // dialog does not wait for it.
        AppController.getInstance().addToRequestQueue(strReq);

    }

}
