/*
 * Runs one round of a timed spelling game. Each instance shows the word at a shared static index
 * in the host activity's list, with its Hindi meaning as a hint, and speaks the word through a
 * static TextToSpeech engine. Typed input is graded after a 500 ms pause, while a background
 * countdown posts ticks to the UI thread. Either path ends in a right, wrong or time-out dialog
 * that closes itself after two seconds. changeQuestion then moves the static index forward and
 * puts a fresh instance in this one's place, so the index, score and speech engine are static
 * while the countdown belongs to each instance. After the last word, a summary dialog shows the
 * score, uploads it when a session token exists and offers replay, the leaderboard or exit.
 */
package com.cymetia.android.Games;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnInitListener so that the engine created in onCreateView reports back to this
 * instance, which then speaks the word.
 */
public class GameSpellCheck extends Fragment implements TextToSpeech.OnInitListener {

    TextView gameQuizTimeLeftTextViewSpellCheck;
    TextView gameQuizQuestionNumberTextViewSpellCheck;
    TextView gameQuizcurrentScoreTextViewSpellCheck;
    Button gameQuizSideCloseButtonSpellCheck;
    ProgressBar quizTimeProgrss;

    Button quizGameButtonToSkipQuestionSpellCheck;
    TextView quizGameQuwstionPlayIconTextViewSpellCheck;
    Button quizGameQuwstionPlayButtonSpellCheck;


    TextView spellCheckTextViewForAnswerHint;
    TextView spellCheckEditTextForAnswerDashLine;
    TextView quizGameQuwstionSpellCheck;
    EditText spellCheckEditTextForAnswer;
    LinearLayout quizGameQuwstionLinearLayoutSpellCheck;


    /**
     * Index into the shared word list. It is static so it survives when one instance replaces
     * another, and only changeQuestion moves it forward.
     */
    static int countQuestionNo = 0;
    /**
     * One engine shared by all instances; each new instance shuts down the previous one and
     * creates its own.
     */
    static TextToSpeech testToSpeek;
    /**
     * Debounce timer for grading. A new one is made on every keystroke because a cancelled
     * java.util.Timer cannot schedule again.
     */
    Timer timer = new Timer();
    /**
     * Running total at 25 points per correct word. It is static so it carries across questions,
     * and it is reset to 0 once the summary has been built.
     */
    static int score = 0;
    CountDownTimer countDownTimer;
    static int number = 0;
    Typeface font;
    InterstitialAd interstitialAds;

    /**
     * Countdown value that falls by 1 on each 200 ms tick, so the time-out fires after 99 ticks,
     * about 20 seconds. Dialogs set it to 1 so that the next tick drops it to 0, which skips the
     * time-out branch and ends the loop.
     */
    private int progressStatus = 100;
    /**
     * Created together with the fragment on the UI thread, so runnables that the countdown thread
     * posts here run where views may be changed.
     */
    private Handler handler = new Handler();

    /**
     * Base address for the word picture shown in the time-out dialog.
     */
    String imageUrl = ConstantVariable.WORD_DETAIL_IMAGE_URL;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_game3, container, false);
        // The previous question's engine is shut down before this question's replaces it.
        if (testToSpeek != null) {
            testToSpeek.shutdown();
        }
        testToSpeek = new TextToSpeech(getActivity(), this);

        // The host activity's static list. Every question reads the entry at countQuestionNo.
        final List<SpellCheckGetterSetter> list = GameFragmentActivity.spellCheckQuizSetterList;
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        final Animation animTranslate = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_translate);
        final Animation animAlpha = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_alpha);
        final Animation animScale = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_scale);
        final Animation animRotate = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_rotate);


        quizGameButtonToSkipQuestionSpellCheck = (Button) view.findViewById(R.id.quizGameButtonToSkipQuestionSpellCheck);
        final Animation myAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.abc_popup_enter);
        quizGameButtonToSkipQuestionSpellCheck.startAnimation(animAlpha);
        quizGameQuwstionPlayIconTextViewSpellCheck = (TextView) view.findViewById(R.id.quizGameQuwstionPlayIconTextViewSpellCheck);
        quizGameQuwstionPlayIconTextViewSpellCheck.setTypeface(font);


        gameQuizSideCloseButtonSpellCheck = (Button) view.findViewById(R.id.gameQuizSideCloseButtonSpellCheck);
        gameQuizSideCloseButtonSpellCheck.setTypeface(font);
        // Opens MainActivity and finishes the host activity, which ends the game in the middle of
        // a round.
        gameQuizSideCloseButtonSpellCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });


        quizTimeProgrss = (ProgressBar) view.findViewById(R.id.progressBarForGameTYimeLimitSpellCheck);
        gameQuizTimeLeftTextViewSpellCheck = (TextView) view.findViewById(R.id.gameQuizTimeLeftTextViewSpellCheck);

        gameQuizcurrentScoreTextViewSpellCheck = (TextView) view.findViewById(R.id.gameQuizcurrentScoreTextViewSpellCheck);
        // Shows the score carried over from earlier questions.
        gameQuizcurrentScoreTextViewSpellCheck.setText(score + "");

        gameQuizQuestionNumberTextViewSpellCheck = (TextView) view.findViewById(R.id.gameQuizQuestionNumberTextViewSpellCheck);
        // Shown one-based: index 0 of a ten-word list reads 1/10.
        gameQuizQuestionNumberTextViewSpellCheck.setText((countQuestionNo + 1) + "/" + list.size());


        quizGameQuwstionSpellCheck = (TextView) view.findViewById(R.id.quizGameQuwstionSpellCheck);
        if (list.size() >= countQuestionNo) {
            quizGameQuwstionSpellCheck.setText(list.get(countQuestionNo).getWord().toString());
        }


        spellCheckTextViewForAnswerHint = (TextView) view.findViewById(R.id.spellCheckTextViewForAnswerHint);
        // The Hindi meaning of the same entry serves as the hint.
        spellCheckTextViewForAnswerHint.setText(list.get(countQuestionNo).getHindiMeaning().toString());


        spellCheckEditTextForAnswerDashLine = (TextView) view.findViewById(R.id.spellCheckEditTextForAnswerDashLine);


        spellCheckEditTextForAnswer = (EditText) view.findViewById(R.id.spellCheckEditTextForAnswer);


        // Focuses the answer field and asks for the keyboard.
        showSoftKeyboard(spellCheckEditTextForAnswer);
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getView(), InputMethodManager.SHOW_IMPLICIT);


        // A second, forced request, so the keyboard still appears if the implicit request is not
        // honoured.
        imm.showSoftInput(spellCheckEditTextForAnswer, InputMethodManager.SHOW_FORCED);


        // the answer may not be longer than the word itself
        int maxLength = quizGameQuwstionSpellCheck.getText().toString().length();
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        spellCheckEditTextForAnswer.setFilters(FilterArray);

        // The filter cuts the dash string to two characters per letter, an underscore and a space
        // each. For a five-letter word it keeps the first 10 characters, "_ _ _ _ _ ", which show
        // five blanks.
        spellCheckEditTextForAnswerDashLine.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength * 2)});
        spellCheckEditTextForAnswerDashLine.setText("_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");


        quizGameQuwstionLinearLayoutSpellCheck = (LinearLayout) view.findViewById(R.id.quizGameQuwstionLinearLayoutSpellCheck);
        final Animation shake = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake);
        quizGameQuwstionLinearLayoutSpellCheck.startAnimation(shake);

        quizGameQuwstionPlayButtonSpellCheck = (Button) view.findViewById(R.id.quizGameQuwstionPlayButtonSpellCheck);
        // Replays the word on demand. The grow animation runs only if the engine already reports
        // that it is speaking right after the call, and each playback is logged as an analytics
        // event.
        quizGameQuwstionPlayButtonSpellCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quizGameQuwstionSpellCheck.getText().toString() == null && quizGameQuwstionSpellCheck.getText().toString().equalsIgnoreCase("")) {
                    dialogOnWrongAnswer(list, true, "" + quizGameQuwstionSpellCheck.getText().toString(), false);
                } else {
                    String word = "" + quizGameQuwstionSpellCheck.getText().toString();

                    speakOut(word);
                    if (testToSpeek.isSpeaking()) {
                        Animation startAnimation = AnimationUtils.loadAnimation(getView().getContext(), R.anim.grow_large);
                        quizGameQuwstionPlayIconTextViewSpellCheck.startAnimation(startAnimation);
                    }
                    AppController.getInstance().trackEvent("Listen Word:" + word, "Detail Page", "");

                }


            }
        });

        // Tapping anywhere on the word panel replays the word, just as the play button does.
        quizGameQuwstionLinearLayoutSpellCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (quizGameQuwstionSpellCheck.getText().toString() == null && quizGameQuwstionSpellCheck.getText().toString().equalsIgnoreCase("")) {
                    dialogOnWrongAnswer(list, false, "" + quizGameQuwstionSpellCheck.getText().toString(), false);
                } else {
                    String word = "" + quizGameQuwstionSpellCheck.getText().toString();

                    speakOut(word);
                    if (testToSpeek.isSpeaking()) {
                        Animation startAnimation = AnimationUtils.loadAnimation(getView().getContext(), R.anim.grow_large);
                        quizGameQuwstionPlayIconTextViewSpellCheck.startAnimation(startAnimation);
                    }
                    AppController.getInstance().trackEvent("Listen Word:" + word, "Detail Page", "");

                }

            }
        });


        spellCheckEditTextForAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // check the answer once typing has paused for a moment
                timer.cancel();
                // Every change cancels the pending check, so grading runs 500 ms after the last
                // keystroke, not once per character.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       // A TimerTask runs on the timer's own thread, so views are
                                       // read and dialogs opened on the UI thread instead.
                                       getActivity().runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               final int editTextWordlength = spellCheckEditTextForAnswer.getText().length();
                                               final int actulWordlength = quizGameQuwstionSpellCheck.getText().toString().length();

                                               // Only a complete answer is graded, and the length
                                               // filter stops longer input. For "apple", typing
                                               // "appl" waits; "Apple" scores 25 because the
                                               // comparison ignores case; "apxle" opens the
                                               // wrong-answer dialog, which shows the right
                                               // spelling.
                                               if (editTextWordlength == actulWordlength) {
                                                   String answer = "" + spellCheckEditTextForAnswer.getText().toString();
                                                   String writtene = "" + quizGameQuwstionSpellCheck.getText().toString();

                                                   if (answer.equalsIgnoreCase(writtene)) {
                                                       score += 25;
                                                       dialogOnRightAnswer(list);

                                                   } else {

                                                       dialogOnWrongAnswer(list, false, "" + quizGameQuwstionSpellCheck.getText().toString(), false);
                                                   }

                                               }


                                           }
                                       });
                                   }
                               },
                        500);


            }
        });


        // Starts this instance's countdown, which runs until a dialog or onDestroy sets
        // progressStatus to 1.
        progress(quizTimeProgrss, gameQuizTimeLeftTextViewSpellCheck, list);

        // Skipping moves to the next word with no dialog and no points.
        quizGameButtonToSkipQuestionSpellCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeQuestion(list);
            }
        });
        return view;
    }

    /**
     * Shows the keyboard only if the view took focus, since the input method attaches to the
     * focused view.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Splits the work across two threads. The background loop only posts and sleeps, while the
     * posted runnable changes progressStatus and the views on the UI thread. At 1 it opens the
     * time-out dialog with the word and its picture. Otherwise it moves the bar and shows
     * progressStatus / 6 in the label, so 100 shows 16 and 60 shows 10.
     */
    public void progress(final ProgressBar mProgressBar, final TextView textView, final List list) {
        final Runnable runnable = new Runnable() {
            public void run() {
                progressStatus -= 1;
                if (progressStatus == 1) {
                    String writtene = "" + quizGameQuwstionSpellCheck.getText().toString();
                    dialogOnWrongAnswer(list, true, writtene, true);
                } else {
                    mProgressBar.setProgress(progressStatus);
                    int time = progressStatus / 6;
                    textView.setText("" + time);
                }

            }
        };

        // Start lengthy operation in a background thread
        new Thread(new Runnable() {
            public void run() {
                // The value is checked before each post, so one more tick after a dialog sets it
                // to 1 brings it to 0 and lets the thread exit.
                while (progressStatus > 0) {
                    // Update the progress bar and display the
                    //current value in the text view
                    handler.post(runnable);
                    try {
                        // Sleep for 200 milliseconds.
                        //Just to display the progress slowly
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the loop goes on and posts the
                        // next tick straight away.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * Polls every 200 ms by restarting itself from onFinish. It grades the typed answer only on a
     * tick when progressStatus is exactly 7, which is 93 ticks into the countdown, and it keeps
     * restarting after grading.
     */
    public void changeImage(final List list) {

        countDownTimer = new CountDownTimer(200, 200) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                if (progressStatus == 7) {
                    String answer = "" + spellCheckEditTextForAnswer.getText().toString();
                    String writtene = "" + quizGameQuwstionSpellCheck.getText().toString();

                    if (answer.equalsIgnoreCase(writtene)) {
                        score += 25;
                        dialogOnRightAnswer(list);

                    } else {
                        dialogOnWrongAnswer(list, false, "" + quizGameQuwstionSpellCheck.getText().toString(), false);
                    }
                }


                start();
            }
        }.start();


    }

    /**
     * Advances the shared index first, so the new instance created below reads the next word.
     * Setting progressStatus to 1 ends this instance's countdown loop, and cancelling timer ends
     * its typing-check thread.
     */
    public void changeQuestion(final List list) {
        ++countQuestionNo;
        this.progressStatus = 1;
        timer.cancel();
        // Past the last word, the summary dialog opens instead of a new instance.
        if (countQuestionNo < list.size()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The replaced instance goes onto the back stack. commitAllowingStateLoss lets this
            // run from delayed dialog callbacks even after the activity has saved its state, where
            // commit would throw.
            fragmentTransaction.replace(R.id.fragmentLayoutForGamesQuiz, new GameSpellCheck());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            dialogAfterGameFinish(list);
        }


    }


    public void adMobs() {
    }


    /**
     * Sets progressStatus to 1 to stop the countdown, then builds a summary that cannot be
     * cancelled. Nothing is shown once the fragment is detached from its activity.
     */
    public void dialogAfterGameFinish(List list) {

        this.progressStatus = 1;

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
            // The correct count comes back from the score at 25 points each, and the incorrect
            // count is taken from a fixed 10. For example, 175 points gives 7 correct and 3
            // incorrect.
            int correct = score / 25;
            int incorrect = 10 - correct;
            textViewToShowCoorrectNoOfQuestion.setText("" + correct);
            textViewToShowInCoorrectQuestion.setText("" + incorrect);

            //id of buttons
            Button buttonForReplayGameAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForReplayGameAfterGameFinish);
            Button buttonForGameLeaderBoardAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForGameLeaderBoardAfterGameFinish);
            Button buttonForOthersGameAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForOthersGameAfterGameFinish);


            // Uploads only when the session holds a non-empty token. The score string is built
            // before the reset below, so the request carries the final total.
            final String token = SessionManager.pref.getString("token", null);
            if (token != null && !token.equalsIgnoreCase("")) {
                sendScoreToSErver(token, ConstantVariable.SEND_GHAME_RESULT_TO_SERVER, score + "", "Spell%20Challenge");
            }
            score = 0;


            buttonForReplayGameAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        score = 0;



                        AppController.getInstance().trackEvent("Games", "spell check game Replay", "Replay spell check games click");
                        // Restarts the game by launching the host activity again with the same
                        // type extra, then finishes the current one.
                        Intent i = new Intent(getActivity(), GameFragmentActivity.class);
                        i.putExtra("type", getActivity().getIntent().getStringExtra("type"));
                        startActivity(i);
                        getActivity().finish();


                    }
                }
            });

            buttonForGameLeaderBoardAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();

                    }

                    AppController.getInstance().trackEvent("Games", "Spell check game LeaderBoard", "show LeaderBoard of Spell check games click");
                    adMobs();
                    // The leaderboard opens with the same category string that the score upload
                    // sends.
                    Intent i = new Intent(getActivity(), LeaderBoardActivity.class);
                    i.putExtra("category", "Spell%20Challenge");
                    getActivity().startActivity(i);
                    getActivity().finish();


                }
            });

            buttonForOthersGameAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();

                    }
                    adMobs();
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    startActivity(i);
                    getActivity().finish();


                }
            });


            dialog.show();

        }
    }


    /**
     * type selects the time-out heading, answer is the correct word shown to the player, and
     * isImage loads that word's picture; only the countdown's time-out passes true for it. The
     * dialog closes itself after 2 seconds and then moves to the next question.
     */
    public void dialogOnWrongAnswer(final List list, Boolean type, String answer, Boolean isImage) {
        this.progressStatus = 1;

        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {

            final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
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
            if (isImage) {
                NetworkImageView imageViewForWrongAnswerOnGame = (NetworkImageView) dialog.findViewById(R.id.imageViewForWrongAnswerOnGame);
                // The picture address is imageUrl plus the lower-cased word and "1.jpg", so
                // "Apple" gives imageUrl + "apple1.jpg".
                String word = "" + answer.toLowerCase();
                ImageLoader imageLoader = AppController.getInstance().getImageLoader();
                imageViewForWrongAnswerOnGame.setImageUrl(imageUrl + word + "1.jpg", imageLoader);

            }

            dialog.show();

            // Hide after some seconds
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // isDestroyed exists only from API 17, so older devices fall back to
                    // isFinishing. Either way, no dismissal or fragment change is tried on an
                    // activity that is going away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !activity.isDestroyed() : !activity.isFinishing()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();

                            changeQuestion(list);
                        }
                    }
                }
            };

            // If the dialog is dismissed any other way, the pending auto-advance is removed so
            // that it does not call changeQuestion.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable);
                }
            });

            handler.postDelayed(runnable, 2000);
        }
    }


    /**
     * Follows the same two-second, self-closing pattern as the wrong-answer dialog but skips its
     * check on the activity. The caller has already added the 25 points.
     */
    public void dialogOnRightAnswer(final List list) {
        this.progressStatus = 1;
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.game_quiz_right_option_dialog_layout);
            dialog.setCancelable(false);
            quizTimeProgrss.setVisibility(View.INVISIBLE);
            dialog.show();

            // Hide after some seconds
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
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

            handler.postDelayed(runnable, 2000);
        }
    }


    @Override
    public void onInit(int status) {
        // Runs once the engine is ready. The play button is enabled and the word spoken at once
        // only when US English is available, so a failed or unsupported engine leaves the word
        // silent.
        if (status == TextToSpeech.SUCCESS) {

            int result = testToSpeek.setLanguage(Locale.US);

            if (result != TextToSpeech.LANG_MISSING_DATA
                    && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                quizGameQuwstionPlayButtonSpellCheck.setEnabled(true);
                speakOut("" + quizGameQuwstionSpellCheck.getText().toString());
            }


        }

    }


    //method to convert your text to speech
    private void speakOut(String word) {
        // QUEUE_FLUSH drops anything still queued or being spoken, so each call starts the word
        // from the beginning.
        testToSpeek.speak(word, TextToSpeech.QUEUE_FLUSH, null);
    }


    @Override
    public void onDestroy() {
        // Don't forget to shutdown!
        if (testToSpeek != null) {
            // Stops and releases whichever engine the static field holds at this point.
            testToSpeek.stop();
            testToSpeek.shutdown();
        }
        // Ends this instance's countdown thread, whose next tick drops the value to 0.
        this.progressStatus = 1;
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the view's queue so that focus and the keyboard are requested after the view
        // is attached and laid out, when the request can take effect.
        spellCheckEditTextForAnswer.post(new Runnable() {
            @Override
            public void run() {

                spellCheckEditTextForAnswer.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(spellCheckEditTextForAnswer, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        AppController.getInstance().trackScreenView("Games Spell check  Fragment  ");
    }


    /**
     * Posts the score as the form fields individualScore and quizName, and sends the token both as
     * a raw header and in a Bearer Authorization header. The response body is ignored, and
     * failures go to the shared Volley error handler with this fragment's activity.
     */
    public void sendScoreToSErver(final String token, String url, final String score, final String quizName) {


        // Request a string response from the provided URL.
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CustomRequestVolly.handelVollyError(error, getActivity());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", token);
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("individualScore", score);
                params.put("quizName", quizName);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }


}
