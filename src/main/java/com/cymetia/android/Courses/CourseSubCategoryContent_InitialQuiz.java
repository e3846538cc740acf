/*
 * Runs an intro quiz one question at a time, one fragment instance per question. Each instance
 * reads the static question counter, shows that question from
 * CourseSubCategoryContents.courseQuizGetterSetters and builds an answer widget for the typing,
 * four-option or true/false type. Whichever builder runs sets the submit button's listener, and a
 * correct answer adds the question's points to the static score. changeQuiz then advances the
 * counter and swaps in a new instance of this fragment. After the last question it posts the
 * score, resets both statics and shows a dialog that can open the slider activity.
 */
package com.cymetia.android.Courses;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Functions.CommonFunction;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment placed in R.id.fragmentForCourseContent; each new instance shows the question chosen by
 * the static counter, so it keeps no per-question state of its own.
 */
public class CourseSubCategoryContent_InitialQuiz extends Fragment {

    TextView initialQuizQuestionCount, initialQuizScore, initialQuizQuestion;
    LinearLayout initialQuizOptionsFields, LinearLayoutProgressBarCourseSubCategoryContentStartingQuiz;
    ProgressBar progressBarCourseSubCategoryContentStartingQuiz;
    Button shareButton, quizIntroButton, submitQuestion;
    /**
     * Plain text of the current question, kept so the share button can put it in its message; it
     * stays null if rendering fails before it is set.
     */
    String question;
    /**
     * Static so that progress and points survive when changeQuiz replaces this fragment with a new
     * instance; only changeQuiz resets them to 0, after the last question.
     */
    static int countQuestionNo = 0, score = 0;
    Typeface face, KaushanScript;
    /**
     * Screen position for the intro popup, rebuilt on each tap of the intro button.
     */
    Point p;
    /**
     * Index of the correct radio button for a four-option question; the last option marked "true"
     * sets it, and it is read only when the user picks a wrong option.
     */
    int rightOption;
    String TAG = "Course inittilQuiz : ";

    /**
     * Inflates the layout, sets fonts, fills in the question for countQuestionNo, adds the answer
     * widget that matches the answer type and wires the share and intro buttons.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course_sub_category_contents_introduction, container, false);
        face = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        KaushanScript = Typeface.createFromAsset(getActivity().getAssets(), "KaushanScript-Regular.otf");
        List<CourseQuizGetterSetter> listOfQuiz = CourseSubCategoryContents.courseQuizGetterSetters;

        initialQuizOptionsFields = (LinearLayout) view.findViewById(R.id.initialQuizOptionsFields);
        LinearLayoutProgressBarCourseSubCategoryContentStartingQuiz = (LinearLayout) view.findViewById(R.id.LinearLayoutProgressBarCourseSubCategoryContentStartingQuiz);
        progressBarCourseSubCategoryContentStartingQuiz = (ProgressBar) view.findViewById(R.id.progressBarCourseSubCategoryContentStartingQuiz);
        shareButton = (Button) view.findViewById(R.id.shareButton);
        quizIntroButton = (Button) view.findViewById(R.id.quizIntroButton);
        submitQuestion = (Button) view.findViewById(R.id.submitQuestion);
        submitQuestion.setTypeface(KaushanScript);
        initialQuizQuestionCount = (TextView) view.findViewById(R.id.initialQuizQuestionCount);
        initialQuizScore = (TextView) view.findViewById(R.id.initialQuizScore);
        initialQuizQuestion = (TextView) view.findViewById(R.id.initialQuizQuestion);
        shareButton.setTypeface(face);
        quizIntroButton.setTypeface(face);

        // The else branch, the completion dialog, runs only when the counter is past the list
        // size; an index equal to the size makes get throw, and the first catch logs that.
        if (listOfQuiz.size() >= countQuestionNo) {
            try {
                // Concatenating with "" turns a null question into the text "null"; Html.fromHtml
                // then reduces any markup to plain text.
                question = "" + listOfQuiz.get(countQuestionNo).getQuestion();
                question = Html.fromHtml(question).toString();
                // The counter is zero-based, so showing the third of five questions
                // (countQuestionNo 2) gives "3/5".
                initialQuizQuestionCount.setText((countQuestionNo + 1) + "/" + listOfQuiz.size());
                initialQuizScore.setText("" + score);
                String correctMessage = listOfQuiz.get(countQuestionNo).getCorrect_msg();
                String inCorrectMessage = listOfQuiz.get(countQuestionNo).getIncorrect_msg();

                initialQuizQuestion.setText(question);
                String[] options = listOfQuiz.get(countQuestionNo).getOptions();

                // With no options no answer widget is added, so the submit button never gets a
                // listener on this screen.
                if (options.length > 0) {
                    String answerType = listOfQuiz.get(countQuestionNo).getAnswer_type();
                    // Answer types are compared ignoring case; a type that matches none of the
                    // three adds nothing, and a null type throws inside the try and is only
                    // logged.
                    if (answerType.equalsIgnoreCase("typing")) {
                        // For typing questions the first option string is the expected answer
                        // text.
                        LinearLayout linearLayoutForFillUpQuiz = quizTypeFillInTheBlankLayout(getActivity(), options[0], submitQuestion, listOfQuiz.get(countQuestionNo).getPoints(),
                                correctMessage, inCorrectMessage, listOfQuiz);
                        initialQuizOptionsFields.addView(linearLayoutForFillUpQuiz);
                    } else if (answerType.equalsIgnoreCase("4option")) {
                        LinearLayout linearLayoutForFillUpQuiz = quizTypeFourOptionsRadioGroup(getActivity(), options, submitQuestion, listOfQuiz.get(countQuestionNo).getPoints(),
                                correctMessage, inCorrectMessage, listOfQuiz);
                        initialQuizOptionsFields.addView(linearLayoutForFillUpQuiz);
                    } else if (answerType.equalsIgnoreCase("tf")) {
                        // For true/false questions the first option holds the correct word,
                        // compared ignoring case with the button labels "True" and "False".
                        LinearLayout linearLayoutForFillUpQuiz = quizTypeTrueFalseRadioGroup(getActivity(), options[0], submitQuestion, listOfQuiz.get(countQuestionNo).getPoints(),
                                correctMessage, inCorrectMessage, listOfQuiz);
                        initialQuizOptionsFields.addView(linearLayoutForFillUpQuiz);
                    }
                }
            } catch (IndexOutOfBoundsException ie) {
                // Failures while building the question are only logged, leaving the screen partly
                // filled.
                Log.d(TAG, "onCreateView --- 133 ----" + " " + ie.getMessage());
            } catch (Exception e) {
                Log.d(TAG, "onCreateView --- 135 ----" + " " + e.getMessage());
            }

        } else {
            // Reached only when the counter has gone past the number of questions.
            alertDialog("Hi", CourseSubCategoryContents.quizCompleteionText);
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Builds a help request that embeds the plain question text for the share helper.
                String shareText = "Hello friends,\n" +
                        " I am reading English lesson and solving English quiz at this time by “cymetia app”." +
                        " I have a small problem , here is question " + question + " . Please help me to solve this puzzle.\n" +
                        "Thanks and Good day.\n";


                CommonFunction.shareFunction(shareText, getActivity());

            }
        });


        quizIntroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getLocationOnScreen fills the array with the button's x and y in screen pixels.
                int[] location = new int[2];
                v.getLocationOnScreen(location);

                //Initialize the Point with x, and y positions
                p = new Point();
                p.x = 17;
                // The popup is placed 380 pixels above the button's top edge; a button at screen y
                // 1000 gives a popup at (17, 620).
                p.y = location[1] - 380;

                if (p != null) {
                    showPopup(getActivity(), p);
                }

            }
        });


        return view;
    }

    /**
     * Shows the quiz intro layout in a focusable popup at the given screen point, animated with a
     * grow-and-fade-in.
     */
    private void showPopup(final Activity context, Point p) {
        int OFFSET_X = 0;
        int OFFSET_Y = 0;
        // Inflate the quiz intro layout
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int h = display.getHeight();
        // Used as the inflate root; if the activity has no view with this id the root is null and
        // the inflated layout itself is returned.
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.course_quiz_intro_dialog_layout, viewGroup);
        Animation zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.abc_grow_fade_in_from_bottom);
        layout.setAnimation(zoomAnimation);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        // A background drawable together with setFocusable lets a touch outside the popup or the
        // back key dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

    }

    //for true false radio button
    public LinearLayout quizTypeTrueFalseRadioGroup(Activity activity, String asnwer, final Button submitButton, final String point, final String correct_msg, final String incorrect_msg, final List quizList) {

        // Builds two radio buttons in a vertical group and sets the submit listener that checks
        // the choice, scores it and shows the result.
        LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForHeader.setMargins(5, 10, 5, 5);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);

        //To make dynamic radioGroup for true and false
        final RadioGroup radioGroupTrueFalse = new RadioGroup(activity);
        radioGroupTrueFalse.setOrientation(LinearLayout.VERTICAL);

        final RadioButton radioButtonOne = new RadioButton(activity);
        final RadioButton radioButtonTwo = new RadioButton(activity);
        radioButtonOne.setText("True");
        radioButtonTwo.setText("False");

        LinearLayout.LayoutParams layoutParamsForButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForButton.setMargins(5, 5, 5, 5);
        radioButtonOne.setLayoutParams(layoutParamsForButton);
        radioButtonTwo.setLayoutParams(layoutParamsForButton);
        radioButtonOne.setBackgroundColor(Color.parseColor("#1abd9b"));
        radioButtonTwo.setBackgroundColor(Color.parseColor("#1abd9b"));
        radioButtonOne.setTextColor(Color.WHITE);
        radioButtonTwo.setTextColor(Color.WHITE);

        Drawable img = getResources().getDrawable(R.drawable.abc_btn_check_material);
        radioButtonTwo.setTextSize(17);
        radioButtonOne.setTextSize(17);


        radioGroupTrueFalse.addView(radioButtonOne);
        radioGroupTrueFalse.addView(radioButtonTwo);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens beyond the toast until one of the two buttons is checked.
                if (radioButtonOne.isChecked() || radioButtonTwo.isChecked()) {
                    // Making the button unclickable stops a second submit from scoring the same
                    // question twice.
                    submitButton.setClickable(false);
                    int selectedId = radioGroupTrueFalse.getCheckedRadioButtonId();
                    int unSelectId = 0;
                    // With only two choices, the button not picked is the other answer, so on a
                    // wrong pick it is the one to mark as right.
                    if (selectedId == radioButtonOne.getId()) {
                        unSelectId = radioButtonTwo.getId();
                    } else {
                        unSelectId = radioButtonOne.getId();
                    }

                    // RadioGroup gives each added button an id, and that id finds the checked
                    // button in the activity's view hierarchy.
                    RadioButton radioButtonSelected = (RadioButton) activity.findViewById(selectedId);

                    String answerByUser = radioButtonSelected.getText().toString();

                    // Disabling every choice freezes the answer while the result colors are shown.
                    for (int i = 0; i < radioGroupTrueFalse.getChildCount(); i++) {
                        radioGroupTrueFalse.getChildAt(i).setEnabled(false);
                    }

                    if (answerByUser.equalsIgnoreCase(asnwer)) {
                        // The points string is parsed with Integer.parseInt, so "5" adds 5 to the
                        // running score.
                        score = score + Integer.parseInt(point);
                        // On a correct pick the selected button is passed twice, since it is also
                        // the right answer to highlight.
                        optionsResult(radioButtonSelected, quizList, true, radioButtonSelected);
                    } else {
                        RadioButton radioButtonUnSelected = (RadioButton) activity.findViewById(unSelectId);
                        optionsResult(radioButtonSelected, quizList, false, radioButtonUnSelected);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please select one option", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linearLayoutForHeader.addView(radioGroupTrueFalse);
        return linearLayoutForHeader;
    }

    //for dynamic radiogroup for options consist in string
    public LinearLayout quizTypeFourOptionsRadioGroup(Activity activity, final String[] options, final Button submitButton, final String point, final String correct_msg, final String incorrect_msg, final List quizList) {

        // Builds up to four radio buttons from JSON option strings and sets the submit listener
        // that scores the choice.
        LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForHeader.setMargins(5, 10, 5, 5);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);

        //To make dynamic radio group for options
        final RadioGroup radioGroupFourOption = new RadioGroup(activity);
        // The array holds four buttons, so for a fifth option the assignment throws and the empty
        // catch below skips it.
        final RadioButton[] radioButtons = new RadioButton[4];
        radioGroupFourOption.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsForButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForButton.setMargins(5, 5, 5, 5);

        Drawable img = getResources().getDrawable(R.drawable.abc_btn_check_material);
        //maps each option text to whether it is the right answer
        final HashMap<String, Boolean> quizAnswerWithOption = new HashMap<>();

        for (int i = 0; i < options.length; i++) {
            try {
                radioButtons[i] = new RadioButton(activity);
                radioButtons[i].setBackgroundColor(Color.parseColor("#1abd9b"));
                radioButtons[i].setLayoutParams(layoutParamsForButton);
                radioButtons[i].setTextSize(17);
                radioButtons[i].setTextColor(Color.WHITE);
                // Each option is a JSON object whose single key says whether it is right:
                // {"true":"text"} marks the correct option and {"false":"text"} a wrong one.
                JSONObject jsonObject = new JSONObject(options[i]);

                // isNull is true when the "false" key is missing or null, so that option is read
                // from the "true" key instead.
                if (jsonObject.isNull("false")) {
                    radioButtons[i].setText("" + jsonObject.getString("true"));
                    quizAnswerWithOption.put(jsonObject.getString("true"), true);
                    rightOption = i;
                } else {
                    radioButtons[i].setText("" + jsonObject.getString("false"));
                    quizAnswerWithOption.put(jsonObject.getString("false"), false);
                }

                // An option whose JSON fails to parse is never added to the group, because the
                // exception skips this line.
                radioGroupFourOption.addView(radioButtons[i]);
            } catch (Exception e) {

            }
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioGroupFourOption.getCheckedRadioButtonId() != -1) {
                    submitButton.setClickable(false);
                    int selectedId = radioGroupFourOption.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) activity.findViewById(selectedId);

                    String answerByUser = radioButton.getText().toString();
                    // The map is keyed by option text, so two options with the same text share one
                    // entry and the later put decides its value.
                    boolean answer = quizAnswerWithOption.get(answerByUser);

                    for (int i = 0; i < radioGroupFourOption.getChildCount(); i++) {
                        radioGroupFourOption.getChildAt(i).setEnabled(false);
                    }

                    if (answer) {
                        score = score + Integer.parseInt(point);
                        optionsResult(radioButton, quizList, true, radioButton);
                    } else {
                        // The right option's button is found through its id so it can be colored
                        // green next to the wrong pick.
                        int rightOptionId = radioButtons[rightOption].getId();
                        RadioButton rightOptionButton = (RadioButton) activity.findViewById(rightOptionId);
                        optionsResult(radioButton, quizList, false, rightOptionButton);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please select one option", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linearLayoutForHeader.addView(radioGroupFourOption);
        return linearLayoutForHeader;
    }




    /**
     * Colors the picked button green when right, or red with the right button in green, then moves
     * to the next question after one second.
     */
    public void optionsResult(final RadioButton radioButton, final List quizList, boolean check, RadioButton rightOptionButton) {
        if (check) {
            radioButton.setBackgroundColor(Color.parseColor("#57f638"));

        } else {
            radioButton.setBackgroundColor(Color.parseColor("#dc0e3e"));
            rightOptionButton.setBackgroundColor(Color.parseColor("#57f638"));
        }

        // Handler() binds to the looper of the calling thread, so changeQuiz runs on the UI thread
        // when called from a click listener.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                changeQuiz(quizList);
            }
        };
        // The 1000 ms delay keeps the result colors visible before the fragment is replaced.
        handler.postDelayed(runnable, 1000);
    }

    //for fill in the blank quiz
    public LinearLayout quizTypeFillInTheBlankLayout(final Activity activity, final String answer, final Button buttonForFillUpQuiz, final String point, final String correct_msg, final String incorrect_msg, final List quizList) {

        // Builds a text box for a typed answer and sets the submit listener, which scores and
        // moves on at once, with no color feedback.
        LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForHeader.setMargins(5, 10, 5, 5);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);

        //Text box for the user's answer
        final EditText editTextForFillUpQuiz = new EditText(activity);

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.setMargins(28, 5, 8, 0);
        editTextForFillUpQuiz.setLayoutParams(parms);
        editTextForFillUpQuiz.requestLayout();
        editTextForFillUpQuiz.setPadding(10, 5, 10, 5);
        editTextForFillUpQuiz.setHint("Enter your answer");

        buttonForFillUpQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answerr;
                // All dots are removed from the expected answer and from the user's text, so "Mr.
                // Smith" and "Mr Smith" both match an expected "Mr. Smith", ignoring case.
                if (answer.contains(".")) {
                    answerr = answer.replace(".", "");
                } else {
                    answerr = answer;
                }
                // Empty input only shows a toast and leaves the button usable.
                if (editTextForFillUpQuiz.getText().length() > 0) {
                    buttonForFillUpQuiz.setClickable(false);
                    // Matching ignores case too, so "paris" matches an expected "Paris"; a wrong
                    // answer still moves on, just without points.
                    if (editTextForFillUpQuiz.getText().toString().replace(".", "").equalsIgnoreCase(answerr)) {
                        score = score + Integer.parseInt(point);

                    }

                    changeQuiz(quizList);
                } else {
                    Toast.makeText(getActivity(), "Please write answer in text box", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linearLayoutForHeader.addView(editTextForFillUpQuiz);
        return linearLayoutForHeader;
    }

    //To change quiz
    public void changeQuiz(List list) {
        // The counter is advanced before the check, so after answering the last of five questions
        // it becomes 5 and the quiz ends.
        countQuestionNo++;
        if (countQuestionNo < list.size()) {

            // getFragmentManager returns null once the fragment is detached, and then no new
            // question screen is shown.
            FragmentManager manager = getFragmentManager();
            if(manager !=null) {
                FragmentTransaction ft = manager.beginTransaction();
                // A new instance reads the updated static counter in onCreateView and so shows the
                // next question.
                ft.replace(R.id.fragmentForCourseContent, new CourseSubCategoryContent_InitialQuiz());
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // activity state has been saved, which can happen when this runs from the delayed
                // callback.
                ft.commitAllowingStateLoss();
            }

        } else {
            // The counter is reset before sending; score is passed by value, so setting it to 0
            // afterwards does not change the number sent.
            countQuestionNo = 0;
            sendResultToServer(CourseSubCategoryContents.initialQuizID, CourseSubCategoryContents.courseID, score);
            score = 0;
        }
    }


    /**
     * Shows a non-cancelable dialog with the given title and message and does nothing if the
     * fragment has no activity.
     */
    public void alertDialog(String title, String message) {
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.user_help_dialog);
            dialog.setCancelable(false);

            TextView userHelpDialogTitle = (TextView) dialog.findViewById(R.id.userHelpDialogTitle);
            TextView userHelpDialogMessage = (TextView) dialog.findViewById(R.id.userHelpDialogMessage);

            userHelpDialogTitle.setText(title);
            userHelpDialogMessage.setText(message);
            Button userHelpOkButton = (Button) dialog.findViewById(R.id.userHelpOkButton);
            userHelpOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK always closes the dialog; the slider activity opens only when lesson
                    // content exists.
                    dialog.dismiss();
                    String title = CourseSubCategoryContents.titleBarForCourseSubCategoryContent.getText() + "";
                    String content = CourseSubCategoryContentGetterSetter.content;
                    if (content != null && !content.equalsIgnoreCase("")) {
                        // Passes the lesson content, title, ending quiz id, category id and course
                        // title to the slider activity.
                        Intent i = new Intent(getActivity(), CourseSubCategoryContent_slider.class);
                        i.putExtra("content", content);
                        i.putExtra("title", title);
                        i.putExtra("endQuizId", CourseSubCategoryContentGetterSetter.endingQuiz);
                        i.putExtra("idOfCourseCategory", CourseSubCategoryContents.idOfCourseCategory + "");
                        i.putExtra("courseTitle", CourseSubCategoryContents.courseTitle);
                        getActivity().startActivity(i);
                        // The current activity is finished so that back navigation does not return
                        // to the completed quiz.
                        getActivity().finish();
                    }
                }
            });
            dialog.show();
        }

    }

    /**
     * Shows the final score, then queues a POST of quiz id, course id and score through the
     * app-wide Volley queue.
     */
    public void sendResultToServer(final String quizId, final String courseId, final int scoree) {

        String tag_string_req = "req_sendingResult";
        // Shows the final score on screen before the result dialog appears.
        initialQuizScore.setText("" + scoree);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                ConstantVariable.SEND_GHAME_RESULT_TO_SERVER,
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

            /*
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The saved session token goes in both a "token" header and a Bearer Authorization
                // header.
                headers.put("token", SessionManager.pref.getString("token", null));
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Volley sends these entries as the form-encoded body of the POST.
                params.put("quizId", quizId);
                params.put("courseId", courseId);
                params.put("score", scoree + "");


                return params;
            }

        };

        // The score dialog is shown before the request is queued and does not wait for the
        // server's reply.
        alertDialog("Score : " + scoree, CourseSubCategoryContents.quizCompleteionText);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

}
