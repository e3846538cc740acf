/*
 * Runs one round of a picture quiz: each instance shows four network pictures of one word from
 * GameFragmentActivity.fourImageQuizSetterList and four word buttons, then replaces itself with a
 * fresh instance for the next question. Static fields carry the question index, the correct button
 * position, the score and the four image-loaded flags across those instances. The instance field
 * progressStatus is both the countdown and its stop signal. The countdown starts once the first
 * picture has a drawable, and a background thread ticks it only while some image flag is set. An
 * answer, skip or timeout writes 1 into progressStatus and leads, directly or after a timed
 * dialog, to changeQuestion; after the last question dialogAfterGameFinish shows the totals and
 * posts the score when a login token exists.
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
import android.widget.HorizontalScrollView;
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

public class GameFourImageOneWord extends Fragment {

    Button imageQuizGameButtonToSkipQuestion, gameQuizSideCloseButton;
    RelativeLayout imageQuizGameTextViewQuestionOptionTypeOne, imageQuizGameTextViewQuestionOptionTypeTwo, imageQuizGameTextViewQuestionOptionTypeThree, imageQuizGameTextViewQuestionOptionTypeFour;
    Button imageFourOptionGameQuizOption1, imageFourOptionGameQuizOption2, imageFourOptionGameQuizOption3, imageFourOptionGameQuizOption4;
    TextView quizGameQuwstionTextView, imageGameQuizTimeLeftTextView, imageGameQuizcurrentScoreTextView, imageGameQuizQuestionNumberTextView;
    ProgressBar imageQuizProgressBarShow1, imageQuizProgressBarShow2, imageQuizProgressBarShow3, imageQuizProgressBarShow4;
    /**
     * Icon font loaded from the app's assets in onCreateView and applied to the close button.
     */
    static Typeface font;
    /**
     * Static so they outlive the fragment that is replaced for each question: countQuestionNo
     * indexes the shared list, number is the button position (0 to 3) holding the correct word,
     * and score is the running total in steps of 25.
     */
    static int countQuestionNo = 0, number = 0, score = 0;
    String rightAnswer;
    CountDownTimer countDownTimer;
    NetworkImageView questionImage1, questionImage2, questionImage3, questionImage4;
    HorizontalScrollView ImageQuizGameQuwstionLayout;
    ProgressBar progressBarForImageGameTYimeLimit;
    /**
     * Countdown value starting at 100. A tick that lands exactly on 1 means timeout, while every
     * stop path writes 1 directly so the next tick takes it to 0 and ends the ticking thread
     * without a timeout dialog.
     */
    int progressStatus = 100;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed the
     * instance; the ticking thread uses it to run UI updates on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by getImage when a bitmap arrives and cleared on a load error or by changeQuestion. The
     * countdown thread ticks only while at least one is true, so time does not run before a
     * picture is visible. Being static, they are shared with whichever instance is current.
     */
    public static boolean loadimage1 = false, loadimage2 = false, loadimage3 = false, loadimage4 = false;
    InterstitialAd interstitialAds;
    /**
     * Base URL; picture files are named by the lowercase word followed by 1 to 4 and .jpg.
     */
    String imageUrl = ConstantVariable.WORD_DETAIL_IMAGE_URL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_game4, container, false);  //Games fragment
        // Read from GameFragmentActivity's static field, so it must already be filled before this
        // fragment is created; countQuestionNo indexes into it.
        final List<ImagesGetterSetter> list = GameFragmentActivity.fourImageQuizSetterList;
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_translate);
        Animation fadeInSlowe = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_alpha);
        AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_scale);
        AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_rotate);

        ImageQuizGameQuwstionLayout = (HorizontalScrollView) view.findViewById(R.id.ImageQuizGameQuwstionLayout);
        ImageQuizGameQuwstionLayout.startAnimation(fadeInSlowe);
        imageQuizGameButtonToSkipQuestion = (Button) view.findViewById(R.id.imageQuizGameButtonToSkipQuestion);
        AnimationUtils.loadAnimation(view.getContext(), R.anim.abc_popup_enter);
        imageQuizGameButtonToSkipQuestion.startAnimation(fadeInSlowe);
        gameQuizSideCloseButton = (Button) view.findViewById(R.id.gameQuizSideCloseButton);
        gameQuizSideCloseButton.setTypeface(font);
        gameQuizSideCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the quiz for MainActivity and finishes the host activity, so back does
                // not return to the round; the static score is left as it is.
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        progressBarForImageGameTYimeLimit = (ProgressBar) view.findViewById(R.id.progressBarForImageGameTYimeLimit);
        imageGameQuizTimeLeftTextView = (TextView) view.findViewById(R.id.imageGameQuizTimeLeftTextView);
        imageGameQuizcurrentScoreTextView = (TextView) view.findViewById(R.id.imageGameQuizcurrentScoreTextView);
        imageGameQuizcurrentScoreTextView.setText("" + score);
        imageGameQuizQuestionNumberTextView = (TextView) view.findViewById(R.id.imageGameQuizQuestionNumberTextView);
        // With countQuestionNo 0 and ten questions this reads 1/10.
        imageGameQuizQuestionNumberTextView.setText("" + (countQuestionNo + 1) + "/" + list.size());

        quizGameQuwstionTextView = (TextView) view.findViewById(R.id.ImageQuizGameQuwstionTextView);
        quizGameQuwstionTextView.startAnimation(fadeInSlowe);

        imageQuizProgressBarShow1 = (ProgressBar) view.findViewById(R.id.imageQuizProgressBarShow1);
        imageQuizProgressBarShow2 = (ProgressBar) view.findViewById(R.id.imageQuizProgressBarShow2);
        imageQuizProgressBarShow3 = (ProgressBar) view.findViewById(R.id.imageQuizProgressBarShow3);
        imageQuizProgressBarShow4 = (ProgressBar) view.findViewById(R.id.imageQuizProgressBarShow4);

        questionImage1 = (NetworkImageView) view.findViewById(R.id.imageQuizImageShow1);
        questionImage2 = (NetworkImageView) view.findViewById(R.id.imageQuizImageShow2);
        questionImage3 = (NetworkImageView) view.findViewById(R.id.imageQuizImageShow3);
        questionImage4 = (NetworkImageView) view.findViewById(R.id.imageQuizImageShow4);
        if (list.size() >= countQuestionNo) {
            // For the word Apple the four requests go to imageUrl + apple1.jpg through apple4.jpg,
            // each paired with its own spinner and flag number.
            String url = list.get(countQuestionNo).getWord().toLowerCase() + "";
            String urlToImage1 = imageUrl + url + "1.jpg";
            getImage(urlToImage1, questionImage1, imageQuizProgressBarShow1, 1);
            String urlToImage2 = imageUrl + url + "2.jpg";
            getImage(urlToImage2, questionImage2, imageQuizProgressBarShow2, 2);
            String urlToImage3 = imageUrl + url + "3.jpg";
            getImage(urlToImage3, questionImage3, imageQuizProgressBarShow3, 3);
            String urlToImage4 = imageUrl + url + "4.jpg";
            getImage(urlToImage4, questionImage4, imageQuizProgressBarShow4, 4);
        }
        imageFourOptionGameQuizOption1 = (Button) view.findViewById(R.id.imageFourOptionGameQuizOption1);
        imageFourOptionGameQuizOption2 = (Button) view.findViewById(R.id.imageFourOptionGameQuizOption2);
        imageFourOptionGameQuizOption3 = (Button) view.findViewById(R.id.imageFourOptionGameQuizOption3);
        imageFourOptionGameQuizOption4 = (Button) view.findViewById(R.id.imageFourOptionGameQuizOption4);
        imageQuizGameTextViewQuestionOptionTypeOne = (RelativeLayout) view.findViewById(R.id.imageQuizGameTextViewQuestionOptionTypeOne);
        imageQuizGameTextViewQuestionOptionTypeTwo = (RelativeLayout) view.findViewById(R.id.imageQuizGameTextViewQuestionOptionTypeTwo);
        imageQuizGameTextViewQuestionOptionTypeThree = (RelativeLayout) view.findViewById(R.id.imageQuizGameTextViewQuestionOptionTypeThree);
        imageQuizGameTextViewQuestionOptionTypeFour = (RelativeLayout) view.findViewById(R.id.imageQuizGameTextViewQuestionOptionTypeFour);
        // Starts the countdown at 100 once the first image actually has a drawable, so the time
        // does not run while the images are still blank. Later layouts leave it running.
        questionImage1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (questionImage1.getDrawable() != null) {
                    questionImage1.removeOnLayoutChangeListener(this);
                    progressStatus = 100;
                    progress(progressBarForImageGameTYimeLimit, imageGameQuizTimeLeftTextView, list);
                }
            }
        });
        // The four option cards shake in alternating directions.
        Animation shake = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake);
        Animation shake2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.shake_reverse);
        imageQuizGameTextViewQuestionOptionTypeOne.startAnimation(shake);
        imageQuizGameTextViewQuestionOptionTypeTwo.startAnimation(shake2);
        imageQuizGameTextViewQuestionOptionTypeThree.startAnimation(shake);
        imageQuizGameTextViewQuestionOptionTypeFour.startAnimation(shake2);
        // The options array is swapped in place below, and the click listeners read both it and
        // number at click time.
        final ImagesGetterSetter answerOption = list.get(countQuestionNo);
        final String[] options = answerOption.getOptions();
        // The swap moves the word found at index 0 to the random position and the word at that
        // position to index 0; for [A, B, C, D] with number 2 the buttons show C, B, A, D.
        number = (int) (Math.random() * 4);  //logic to set the right ans button
        String temp = options[0];
        options[0] = options[number];
        options[number] = temp;

        // rightAnswer keeps that word so the wrong-answer dialog can show it and load its first
        // picture.
        rightAnswer = options[number];
        imageFourOptionGameQuizOption1.setText("" + options[0]);
        imageFourOptionGameQuizOption2.setText("" + options[1]);
        imageFourOptionGameQuizOption3.setText("" + options[2]);
        imageFourOptionGameQuizOption4.setText("" + options[3]);

        // Each card and the button inside it get the same handler, so tapping either one answers.
        // The progressStatus gate ignores taps until the countdown has ticked from 100 down to 97,
        // about 0.6 seconds after a picture has loaded.
        imageQuizGameTextViewQuestionOptionTypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    // A match opens the right-answer dialog, which stops the countdown, then adds
                    // 25; a third correct answer takes the score from 50 to 75. A miss opens the
                    // wrong-answer dialog with the correct word and its picture.
                    if (imageFourOptionGameQuizOption1.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        imageQuizGameTextViewQuestionOptionTypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    if (imageFourOptionGameQuizOption2.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        imageQuizGameTextViewQuestionOptionTypeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    if (imageFourOptionGameQuizOption3.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        imageQuizGameTextViewQuestionOptionTypeFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    if (imageFourOptionGameQuizOption4.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        // Same handling as the card listeners above, registered on the buttons themselves.
        imageFourOptionGameQuizOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    if (imageFourOptionGameQuizOption1.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        imageFourOptionGameQuizOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    if (imageFourOptionGameQuizOption2.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        imageFourOptionGameQuizOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    if (imageFourOptionGameQuizOption3.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        imageFourOptionGameQuizOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    if (imageFourOptionGameQuizOption4.getText().toString().equals(options[number])) {
                        dialogOnRightAnswer(list);
                        score = score + 25;
                        imageGameQuizcurrentScoreTextView.setText("" + score);
                    } else {
                        dialogOnWrongAnswer(list, false, rightAnswer, true);
                    }

                }
            }
        });

        // Skipping moves straight on with no dialog and no score change, under the same gate as
        // answers.
        imageQuizGameButtonToSkipQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressStatus < 98) {
                    changeQuestion(list);
                }
            }
        });

        return view;
    }

    /**
     * General form of the click handling with the button, options and index passed in; it accepts
     * taps while progressStatus is below 99 rather than 98.
     */
    public void onOptionButtonClick(Button btn, String[] options, int number, List<ImagesGetterSetter> list) {
        if (progressStatus < 99) {
            if (btn.getText().toString().equals(options[number])) {
                dialogOnRightAnswer(list);
                score = score + 25;
                imageGameQuizcurrentScoreTextView.setText("" + score);
            } else {
                dialogOnWrongAnswer(list, false, rightAnswer, true);
            }

        }
    }

    /**
     * Requests one picture through the app's shared Volley ImageLoader to track its load state,
     * and also binds the same URL to the NetworkImageView, which draws it. imageNumber 1 to 4
     * picks which static flag the callbacks update.
     */
    public void getImage(final String imgurl, final NetworkImageView imageView, final ProgressBar progressBar, final int imageNumber) {
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        imageLoader.get(imgurl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load clears that image's flag. It puts the countdown back to 100 only
                // while the question is open and no image has loaded, so a late failure neither
                // restarts a running countdown nor revives one that an answer has stopped.
                if (progressStatus > 1 && !(loadimage1 || loadimage2 || loadimage3 || loadimage4)) {
                    progressStatus = 100;
                }
                // The chain mixes else-if with separate ifs, but imageNumber holds one value, so
                // one branch at most runs.
                if (imageNumber == 1) {
                    loadimage1 = false;
                } else if (imageNumber == 2) {
                    loadimage2 = false;
                }
                if (imageNumber == 3) {
                    loadimage3 = false;
                }
                if (imageNumber == 4) {
                    loadimage4 = false;
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // ImageLoader can call back with a null bitmap while the request is still pending,
                // so only a real bitmap marks the picture loaded and hides its spinner.
                if (response.getBitmap() != null) {
                    if (imageNumber == 1) {
                        loadimage1 = true;
                    } else if (imageNumber == 2) {
                        loadimage2 = true;
                    }
                    if (imageNumber == 3) {
                        loadimage3 = true;
                    }
                    if (imageNumber == 4) {
                        loadimage4 = true;
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        imageView.setImageUrl(imgurl, imageLoader);
    }

    /**
     * Starts the countdown: a background thread wakes every 200 ms and, when any image flag is
     * set, posts the UI runnable to the handler, which decrements and redraws on the handler's
     * thread. From 100 it takes 99 ticks to reach 1, about 19.8 seconds of time with a loaded
     * picture.
     */
    public void progress(final ProgressBar mProgressBar, final TextView textView, final List list) {
        final Runnable runnable = new Runnable() {
            public void run() {
                // Landing exactly on 1 here is the timeout, which opens the wrong-answer dialog
                // with the timeout heading and the correct word. Stop paths write 1 themselves, so
                // the next tick lands on 0 instead and skips this branch.
                progressStatus--;
                if (progressStatus == 1) {
                    dialogOnWrongAnswer(list, true, rightAnswer, true);
                } else {
                    mProgressBar.setProgress(progressStatus);
                    // Integer division gives the shown seconds: 100 shows 16, 60 shows 10 and 5
                    // shows 0.
                    int time = progressStatus / 6;
                    textView.setText("" + time);
                }
            }
        };
        // The loop ends once progressStatus drops to 0 or below; while no flag is set it keeps
        // sleeping without ticking.
        new Thread(new Runnable() {
            public void run() {
                // ticks the timer only once at least one image has loaded
                while (progressStatus > 0) {
                    if (loadimage1 || loadimage2 || loadimage3 || loadimage4) {
                        handler.post(runnable);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Advances the static index and writes 1 to stop this instance's countdown. While questions
     * remain it clears the image flags, so the next instance's timer waits for its own pictures,
     * and puts a new instance in the container; with ten questions, leaving index 9 makes the
     * index 10 and opens the final dialog. commitAllowingStateLoss lets the swap go through even
     * after the activity has saved its state.
     */
    public void changeQuestion(final List list) {
        countQuestionNo++;
        progressStatus = 1;
        if (countQuestionNo < list.size()) {
            loadimage1 = false;
            loadimage2 = false;
            loadimage3 = false;
            loadimage4 = false;
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentLayoutForGamesQuiz, new GameFourImageOneWord());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            dialogAfterGameFinish(list);
        }
    }

    /**
     * Shows the end-of-game dialog, only while attached, because the Dialog needs the activity as
     * its context.
     */
    public void dialogAfterGameFinish(final List list) {
        progressStatus = 1;
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_for_dialog_on_quiz_complete);
            dialog.setCancelable(false);
            // The time bar is hidden behind the result dialog.
            progressBarForImageGameTYimeLimit.setVisibility(View.INVISIBLE);
            TextView textViewToShowScore = (TextView) dialog.findViewById(R.id.textViewToShowScore);
            TextView textViewToShowCoorrectNoOfQuestion = (TextView) dialog.findViewById(R.id.textViewToShowCoorrectNoOfQuestion);
            TextView textViewToShowInCoorrectQuestion = (TextView) dialog.findViewById(R.id.textViewToShowInCoorrectQuestion);
            textViewToShowScore.setText("" + score);
            // Each correct answer is worth 25, so a score of 150 gives 6 right and 10 - 6 = 4
            // wrong.
            int numnerOfRightAns = score / 25;
            int numnerOfWrongAns = 10 - numnerOfRightAns;
            textViewToShowCoorrectNoOfQuestion.setText("" + numnerOfRightAns);
            textViewToShowInCoorrectQuestion.setText("" + numnerOfWrongAns);
            Button buttonForReplayGameAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForReplayGameAfterGameFinish);
            Button buttonForGameLeaderBoardAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForGameLeaderBoardAfterGameFinish);
            Button buttonForOthersGameAfterGameFinish = (Button) dialog.findViewById(R.id.buttonForOthersGameAfterGameFinish);
            // The score is posted only when the session preferences hold a non-empty token; the
            // same quiz name string is used as the leaderboard category below.
            final String token = SessionManager.pref.getString("token", null);
            if (token != null && !(token.equalsIgnoreCase(""))) {
                String quizTypeString = "4%20Pics%201%20Word";
                sendScoreToSErver(token, ConstantVariable.SEND_GHAME_RESULT_TO_SERVER, score + "", quizTypeString);
            }
            // score is cleared once its text has been passed to the request and the dialog, so a
            // replay starts from 0.
            score = 0;
            buttonForReplayGameAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null) {
                        dialog.dismiss();
                        score = 0;
                        AppController.getInstance().trackEvent("Games", "4 images game Replay", "Replay 4 image games click");
                        // Replay restarts GameFragmentActivity with type gameImage and finishes
                        // the current activity.
                        Intent i = new Intent(getActivity(), GameFragmentActivity.class);
                        i.putExtra("type", "gameImage");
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
                        adMobs();
                        AppController.getInstance().trackEvent("Games", "4 images game LeaderBoard", "show LeaderBoard of 4 image games click");
                        // Opens LeaderBoardActivity for this quiz's category and finishes the
                        // current activity.
                        Intent intent = new Intent(getActivity(), LeaderBoardActivity.class);
                        String quizTypeString = "4%20Pics%201%20Word";
                        intent.putExtra("category", quizTypeString);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                }
            });
            buttonForOthersGameAfterGameFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null) {
                        dialog.dismiss();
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
     * type true marks a timeout and changes the heading; answer is the correct word shown, and
     * when isImage is true it also loads that word's first picture using the same naming as the
     * question pictures.
     */
    public void dialogOnWrongAnswer(final List list, Boolean type, String answer, Boolean isImage) {
        progressStatus = 1;
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.game_quiz_wrong_option_dialog_layout);
            dialog.setCancelable(false);
            // The time bar is emptied and hidden while the dialog is up.
            progressBarForImageGameTYimeLimit.setProgress(progressStatus);
            progressBarForImageGameTYimeLimit.setVisibility(View.INVISIBLE);
            TextView textViewForHeadingAnswerOnAlertDialog = (TextView) dialog.findViewById(R.id.textViewForHeadingAnswerOnAlertDialog);
            if (type) {
                textViewForHeadingAnswerOnAlertDialog.setText("Sorry time out now");
            }
            TextView textViewForShowRightAnswerOnAlertDialog = (TextView) dialog.findViewById(R.id.textViewForShowRightAnswerOnAlertDialog);
            textViewForShowRightAnswerOnAlertDialog.setText(answer);


            // The word is lowercased, so Apple loads imageUrl + apple1.jpg.
            if (isImage) {
                NetworkImageView imageViewForWrongAnswerOnGame = (NetworkImageView) dialog.findViewById(R.id.imageViewForWrongAnswerOnGame);
                String url = answer.toLowerCase() + "";
                ImageLoader imageLoader1 = AppController.getInstance().getImageLoader();
                String urlToImage = imageUrl + url + "1.jpg";
                imageViewForWrongAnswerOnGame.setImageUrl(urlToImage, imageLoader1);
            }
            dialog.show();
            // After 2500 ms the runnable dismisses the dialog and advances. Any dismissal removes
            // the pending runnable, so changeQuestion runs only from this timer and at most once
            // per dialog.
            final Handler handler = new Handler();
            final Runnable runnable1 = new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            changeQuestion(list);
                        }
                    }
                }
            };
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable1);
                }
            });
            handler.postDelayed(runnable1, 2500);

        }
    }

    /**
     * Same flow as the wrong-answer dialog with no answer shown, advancing after 2000 ms; the
     * caller adds the 25 points after this returns.
     */
    public void dialogOnRightAnswer(final List list) {
        progressStatus = 1;
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.game_quiz_right_option_dialog_layout);
            dialog.setCancelable(false);
            progressBarForImageGameTYimeLimit.setProgress(progressStatus);
            progressBarForImageGameTYimeLimit.setVisibility(View.INVISIBLE);
            dialog.show();
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            changeQuestion(list);
                        }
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

    /**
     * Posts the score as form parameters score and quizName, sending the token both as a token
     * header and as a Bearer Authorization header. The response body is ignored, and errors go to
     * CustomRequestVolly.handelVollyError with the current activity.
     */
    public void sendScoreToSErver(final String token, String server, final String score, final String quizName) {
        StringRequest strReq = new StringRequest(Request.Method.POST, server,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CustomRequestVolly.handelVollyError(error, getActivity());
            }
        }) {
            /**
             * Headers to add to the request
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", token);
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }

            /**
             * Below are parameters to get parameter which is to send on server.
             * */
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("score", score);
                params.put("quizName", quizName);

                return params;
            }

        };

        //Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    void adMobs() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's analytics on every resume.
        AppController.getInstance().trackScreenView("Games Four image one word  Fragment  ");
    }
    @Override
    public void onDestroy() {
        // Writing 1 makes the next tick of this instance's thread take the value to 0 and end its
        // loop without opening a timeout dialog.
        progressStatus = 1;
        super.onDestroy();
    }


}
