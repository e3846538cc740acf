/*
 * Shows one question of an end-of-course quiz per fragment instance and builds an answer widget
 * for it. The question comes from the shared list CoursesQuizData.courseQuizGetterSetters, at the
 * index held in the static counter countQuestionNo, and its answer type picks the widget. Every
 * answer builder wires the one submit button from the layout; a correct answer adds the question's
 * points to the static score. After each answer, changeQuiz advances the counter and swaps in a
 * fresh instance of this fragment, which reads the new counter in onCreateView. After the last
 * question it resets the counter, posts the score, shows a result dialog and resets the score.
 * Because counter and score are static, they carry over between instances and stay set until the
 * quiz ends.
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
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class CourseSubCategoryContent_EndQuiz extends Fragment {
    LinearLayout initialQuizOptionsFields, LinearLayoutProgressBarCourseSubCategoryContentStartingQuiz;
    Button quizIntroButton, shareButton, submitQuestion;
    /**
     * Index of the question on screen, shared by every instance. It is raised only in changeQuiz
     * and set back to 0 after the last question, so a new instance always resumes where the
     * previous one stopped.
     */
    public static int countQuestionNo = 0;
    Typeface face;
    /**
     * Running total of points for the whole quiz, kept static so it survives the fragment
     * replacement between questions. It is sent to the server and then zeroed in changeQuiz.
     */
    public static int score = 0;
    TextView initialQuizQuestionCount, initialQuizScore, initialQuizQuestion;
    /**
     * Screen position for the intro popup, filled in when the intro button is tapped.
     */
    Point p;
    /**
     * Index of the correct option in a four-option question. It is set while the radio buttons are
     * built and read in the submit handler when the user picks wrong. Each question gets a new
     * instance, so it starts at 0 if no option is marked correct.
     */
    int rightOption;
    /**
     * Plain-text question kept in a field because the share button's listener sends it later.
     */
    String question;
    ProgressBar progressBarCourseSubCategoryContentStartingQuiz;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course_sub_category_contents_introduction, container, false);
        face = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        // Holds a reference to the shared static list, so every question and the final count come
        // from the same data that changeQuiz measures.
        final List<CourseQuizGetterSetter> listOfQuiz = CoursesQuizData.courseQuizGetterSetters;
        initialQuizOptionsFields = (LinearLayout) view.findViewById(R.id.initialQuizOptionsFields);
        LinearLayoutProgressBarCourseSubCategoryContentStartingQuiz = (LinearLayout) view.findViewById(R.id.LinearLayoutProgressBarCourseSubCategoryContentStartingQuiz);
        progressBarCourseSubCategoryContentStartingQuiz = (ProgressBar) view.findViewById(R.id.progressBarCourseSubCategoryContentStartingQuiz);
        shareButton = (Button) view.findViewById(R.id.shareButton);
        quizIntroButton = (Button) view.findViewById(R.id.quizIntroButton);
        submitQuestion = (Button) view.findViewById(R.id.submitQuestion);
        initialQuizQuestionCount = (TextView) view.findViewById(R.id.initialQuizQuestionCount);
        initialQuizScore = (TextView) view.findViewById(R.id.initialQuizScore);
        initialQuizQuestion = (TextView) view.findViewById(R.id.initialQuizQuestion);

        shareButton.setTypeface(face);
        quizIntroButton.setTypeface(face);

        // The guard leaves the screen without a question when the counter is past the list, for
        // example on an empty list. In that case no listener is set on the submit button here.
        if (listOfQuiz.size() > countQuestionNo) {
            question = "" + listOfQuiz.get(countQuestionNo).getQuestion();
            // Html.fromHtml strips markup, so a stored "<b>Capital?</b>" is shown and shared as
            // "Capital?".
            question = Html.fromHtml(question).toString();
            // The counter is zero-based, so the first of 5 questions shows "1/5". Here + binds
            // left to right, so countQuestionNo + 1 is summed before the string is joined.
            initialQuizQuestionCount.setText(countQuestionNo + 1 + "/" + listOfQuiz.size());
            initialQuizScore.setText("" + score);
            String correctMessage = listOfQuiz.get(countQuestionNo).getCorrect_msg();
            String inCorrectMessage = listOfQuiz.get(countQuestionNo).getIncorrect_msg();
            initialQuizQuestion.setText(question);
            String[] options = listOfQuiz.get(countQuestionNo).getOptions();

            //apply content on linearLayout
            if (options.length > 0) {
                String answerType = listOfQuiz.get(countQuestionNo).getAnswer_type();
                // For "typing" and "tf" only options[0] is used, as the expected answer. Answer
                // types match case-insensitively, and any other type adds no widget.
                if (answerType.equalsIgnoreCase("typing")) {
                    LinearLayout linearLayoutForFillUpQuiz = quizTypeFillInTheBlankLayout(getActivity(), options[0], submitQuestion, listOfQuiz.get(countQuestionNo).getPoints(), correctMessage, inCorrectMessage, listOfQuiz);
                    initialQuizOptionsFields.addView(linearLayoutForFillUpQuiz);
                } else if (answerType.equalsIgnoreCase("4option")) {
                    LinearLayout linearLayoutForFillUpQuiz = quizTypeFourOptionsRadioGroup(getActivity(), options, submitQuestion, listOfQuiz.get(countQuestionNo).getPoints(), correctMessage, inCorrectMessage, listOfQuiz);
                    initialQuizOptionsFields.addView(linearLayoutForFillUpQuiz);
                } else if (answerType.equalsIgnoreCase("tf")) {
                    LinearLayout linearLayoutForFillUpQuiz = quizTypeTrueFalseRadioGroup(getActivity(), options[0], submitQuestion, listOfQuiz.get(countQuestionNo).getPoints(), correctMessage, inCorrectMessage, listOfQuiz);
                    initialQuizOptionsFields.addView(linearLayoutForFillUpQuiz);
                }
            }
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareText = question + " ";
                CommonFunction.shareFunction(shareText, getActivity());
            }
        });

        quizIntroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                // Get the x, y location and store it in the location[] array
                // location[0] = x, location[1] = y.
                v.getLocationOnScreen(location);


                //Initialize the Point with x, and y positions
                p = new Point();
                // The popup's x is a fixed 17 px. Its y is 280 px above the tapped button's top
                // edge on screen, so the popup opens above the button.
                p.x = 17;
                p.y = location[1] - 280;

                // p was created on the line before, so this check always passes.
                if (p != null)
                    showPopup(getActivity(), p);
            }
        });


        return view;
    }


    // The method that displays the popup.
    private void showPopup(final Activity context, Point p) {
        // Both offsets are zero, so the popup lands exactly at p.
        int OFFSET_X = 0;
        int OFFSET_Y = 0;

        // Get the window manager into the display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getHeight();

        // We need to get the instance of the LayoutInflater, use the context of this activity
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.course_quiz_intro_dialog_layout, viewGroup);

        // Animation in Popup
        layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_reverse));

        // Create a new PopupWindow with the width and the height.
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);

        // Set width and height for popup
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events such as back while it is open.
        popup.setFocusable(true);

// Setting the background drawable.
        popup.setBackgroundDrawable(new BitmapDrawable());


        // Finally, show the popup.
        // NO_GRAVITY makes x and y absolute offsets from the window's top-left corner.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
    }


    //create TF
    public LinearLayout quizTypeTrueFalseRadioGroup(final Activity activity, final String asnwer, final Button submitButton, final String point, String correct_msg, String incorrect_msg, final List quizList) {
        final LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);

//      LayoutParams for LinearLayout
        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        // Padding is in raw pixels, not dp.
        linearLayoutForHeader.setPadding(15, 0, 15, 0);

//      RadioGroup
        final RadioGroup radioGroupTrueFalse = new RadioGroup(activity);
        radioGroupTrueFalse.setOrientation(RadioGroup.VERTICAL);

//      RadioButtons for Two options
        final RadioButton radioButtonOne = new RadioButton(activity);
        final RadioButton radioButtonTwo = new RadioButton(activity);
        // The button labels are the exact strings compared with asnwer when the answer is
        // submitted.
        radioButtonOne.setText("True");
        radioButtonTwo.setText("False");
        //RadioButton margin
        LinearLayout.LayoutParams layoutParamsForButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsForButton.setMargins(5, 5, 5, 5);
        radioButtonOne.setLayoutParams(layoutParamsForButton);
        radioButtonTwo.setLayoutParams(layoutParamsForButton);
        radioButtonOne.setBackgroundColor(Color.parseColor("#1abd9b"));
        radioButtonTwo.setBackgroundColor(Color.parseColor("#1abd9b"));
        radioButtonOne.setTextColor(Color.WHITE);
        radioButtonTwo.setTextColor(Color.WHITE);

        this.getResources().getDrawable(R.drawable.abc_btn_check_material);
        radioButtonTwo.setTextSize(17);
        radioButtonOne.setTextSize(17);

        //Adding RadioButton into radiogroup
        radioGroupTrueFalse.addView(radioButtonOne);
        // Adding the buttons to the RadioGroup makes them mutually exclusive, so at most one can
        // be checked.
        radioGroupTrueFalse.addView(radioButtonTwo);

//      Button Logic
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//              Vilidate that atleast 1 option is selected
                if (!radioButtonOne.isChecked() && !radioButtonTwo.isChecked()) {
                    Toast.makeText(getActivity(), "Please select one option", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before scoring, so a second tap cannot add the points twice or call
                    // changeQuiz again.
                    submitButton.setClickable(false);
                    int selectedId = radioGroupTrueFalse.getCheckedRadioButtonId(); // Get Which button is selected
                    int unSelectId;
                    // With only two choices, the button not picked is the other answer. It is
                    // highlighted as correct when the pick is wrong.
                    if (selectedId == radioButtonOne.getId()) {
                        unSelectId = radioButtonTwo.getId();
                    } else {
                        unSelectId = radioButtonOne.getId();
                    }
                    // Looks the button up by id through the activity, which works because the
                    // group is attached to the activity's view tree by the time the user taps
                    // submit.
                    RadioButton radioButtonSelected = (RadioButton) activity.findViewById(selectedId);
                    String answerByUser = radioButtonSelected.getText().toString();
                    // Disable all options once an answer is submitted
                    for (int i = 0; i < radioGroupTrueFalse.getChildCount(); i++) {
                        radioGroupTrueFalse.getChildAt(i).setEnabled(false);
                    }
                    // The comparison ignores case, so an expected "true" matches the button text
                    // "True".
                    if (answerByUser.equalsIgnoreCase(asnwer)) {
                        // point must be a decimal integer string; anything else makes parseInt
                        // throw before the result is shown.
                        score = score + Integer.parseInt(point);
                        optionsResult(radioButtonSelected, quizList, true, radioButtonSelected);
                    } else {
                        RadioButton radioButtonUnSelected = (RadioButton) activity.findViewById(unSelectId);
                        optionsResult(radioButtonSelected, quizList, false, radioButtonUnSelected);
                    }
                }
            }
        });

        // Adding radioGroup to Maim Layout
        linearLayoutForHeader.addView(radioGroupTrueFalse);
        return linearLayoutForHeader;
    }

    //Create four option
    public LinearLayout quizTypeFourOptionsRadioGroup(final Activity activity, String[] options, final Button submitButton, final String point, String correct_msg, String incorrect_msg, final List quizList) {
        LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);

//      LayoutParams for LinearLayout
        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsForHeader.setMargins(0, 0, 0, 0);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);

        final RadioGroup radioGroupFourOption = new RadioGroup(activity);
        // The array is fixed at four. A fifth option throws ArrayIndexOutOfBoundsException, which
        // the empty catch below swallows, so extra options are silently left out.
        final RadioButton[] radioButtons = new RadioButton[4];
        radioGroupFourOption.setOrientation(RadioGroup.VERTICAL);
        //RadioButton margin
        LinearLayout.LayoutParams layoutParamsForButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsForButton.setMargins(5, 5, 5, 5);
        this.getResources().getDrawable(R.drawable.abc_btn_check_material);

        // Maps each option's text to whether it is correct; the submit handler uses it to judge
        // the chosen button's text. Two options with the same text share one entry, and the later
        // one wins.
        final HashMap<String, Boolean> quizAnswerWithOption = new HashMap<>();
        for (int i = 0; i < options.length; i++) {
            try {
                radioButtons[i] = new RadioButton(activity);
                radioButtons[i].setBackgroundColor(Color.parseColor("#1abd9b"));
                radioButtons[i].setLayoutParams(layoutParamsForButton);
                radioButtons[i].setTextSize(17);
                radioButtons[i].setTextColor(Color.WHITE);
                JSONObject jsonObject = new JSONObject(options[i]);
                // isNull is true when "false" is absent or JSON null, so {"true":"Paris"} becomes
                // a correct option showing "Paris" and sets rightOption to its index. If several
                // options are correct, the last one's index is kept.
                if (jsonObject.isNull("false")) {
                    radioButtons[i].setText("" + jsonObject.getString("true"));
                    quizAnswerWithOption.put(jsonObject.getString("true"), true);
                    rightOption = i;
                } else {
                    radioButtons[i].setText("" + jsonObject.getString("false"));
                    quizAnswerWithOption.put(jsonObject.getString("false"), false);
                }
                // A button is added to the group only after its JSON parses. A malformed option
                // throws first and is skipped, so it never appears.
                radioGroupFourOption.addView(radioButtons[i]);
            } catch (Exception e) {
            }
        }
//      Button Logic
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                 Validate if atleast 1 option is selected then move to change quiz part
                if (radioGroupFourOption.getCheckedRadioButtonId() != -1) {
                    submitButton.setClickable(false);
                    int selectedId = radioGroupFourOption.getCheckedRadioButtonId(); // Get Which button is selected
                    RadioButton radioButton = (RadioButton) activity.findViewById(selectedId);
                    String answerByUser = radioButton.getText().toString();
                    // Every button's text was also used as a map key when it was built, so the
                    // lookup finds an entry; the Boolean is unboxed here.
                    boolean answer = quizAnswerWithOption.get(answerByUser);
                    // Disable all options once an answer is submitted
                    for (int i = 0; i < radioGroupFourOption.getChildCount(); i++) {
                        radioGroupFourOption.getChildAt(i).setEnabled(false);
                    }
                    if (answer) {
                        score = score + Integer.parseInt(point);
                        optionsResult(radioButton, quizList, true, radioButton);
                    } else {
                        // On a wrong answer, the correct option is found through rightOption so
                        // both buttons can be coloured.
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

    //Create Fill In The Blank
    public LinearLayout quizTypeFillInTheBlankLayout(final Activity activity, final String answer, Button buttonForFillUpQuiz, final String point, String correct_msg, String incorrect_msg, final List quizList) {

        LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);

//      LayoutParams for LinearLayout
        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);

        //Main Thing Initials
        final EditText editTextForFillUpQuiz = new EditText(activity);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels; the left margin of 28 indents the field past the container's own
        // 15 px padding.
        parms.setMargins(28, 5, 8, 0);
        editTextForFillUpQuiz.setLayoutParams(parms);
        editTextForFillUpQuiz.requestLayout();
        editTextForFillUpQuiz.setPadding(10, 5, 10, 5);
        editTextForFillUpQuiz.setHint("Enter your answer");

        buttonForFillUpQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Periods are removed from both the expected and the typed answer. For an
                // expected "a.m.", typing "am" and typing "a.m." both match.
                String s = answer;
                if (answer.contains(".")) {
                    s = answer.replace(".", "");
                }
                // Disabled at once, so a second tap cannot advance the quiz or add points again.
                buttonForFillUpQuiz.setClickable(false);
                //mark the answer correct or incorrect
                if (editTextForFillUpQuiz.getText().toString().replace(".", "").equalsIgnoreCase(s)) {
                    score = score + Integer.parseInt(point);
                }
                // Called without delay, so the next question replaces this one as soon as the
                // button is tapped.
                changeQuiz(quizList);
            }
        });
        linearLayoutForHeader.addView(editTextForFillUpQuiz);
        return linearLayoutForHeader;
    }


    //Change Questions
    public void changeQuiz(List list) {
        // Raised before the bounds check, so after the last question it equals list.size() and the
        // else branch ends the quiz.
        countQuestionNo++;
        if (countQuestionNo < list.size()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // A new instance is needed because onCreateView is where the question at the new
                // index is read and shown.
                fragmentTransaction.replace(R.id.linearLayoutForCourseQuizFragment, new CourseSubCategoryContent_EndQuiz());
                // Allowing state loss keeps the commit from throwing when it runs after the
                // activity has saved its state, for example from the delayed handler in
                // optionsResult. Such a swap may be dropped if the activity is later restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            // The counter is reset first, so a quiz started later begins at question 1.
            countQuestionNo = 0;
            // score is passed by value, so setting the static field to 0 on the next line does not
            // change the amount that is sent.
            sendResultToServer(CoursesQuizData.endQuizID, CourseSubCategoryContents.courseID, score, CoursesQuizData.idOfCourseCategory);
            score = 0;
        }
    }

    /**
     * Shows a non-cancellable result dialog whose OK button is the only way out. It does nothing
     * if the fragment is no longer attached.
     */
    public void alertDialog(String title, String message, final String courseCategoryId) {
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.user_help_dialog);
            dialog.setCancelable(false);
            final TextView userHelpDialogTitle = (TextView) dialog.findViewById(R.id.userHelpDialogTitle);
            final TextView userHelpDialogMessage = (TextView) dialog.findViewById(R.id.userHelpDialogMessage);
            userHelpDialogTitle.setText(title);
            userHelpDialogMessage.setText(message);
            Button userHelpOkButton = (Button) dialog.findViewById(R.id.userHelpOkButton);
            userHelpOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any courseTitle other than "true" returns to the course category screen with
                    // the title and category id. The value "true" goes to CourseStatus instead.
                    if (getActivity() != null && !"true".equalsIgnoreCase(CoursesQuizData.courseTitle)) {
                        dialog.dismiss();
                        Intent i = new Intent(getActivity(), CourseSubCategory.class);
                        i.putExtra("courseTitle", CoursesQuizData.courseTitle);
                        i.putExtra("courseId", courseCategoryId);
                        startActivity(i);
                        // Finishing the activity removes the quiz from the back stack, so back
                        // does not return to a completed quiz.
                        getActivity().finish();
                    } else {
                        Intent i = new Intent(getActivity(), CourseStatus.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                }
            });
            dialog.show();
        }
    }


    //Send the final quiz score to the server
    public void sendResultToServer(final String quizId, final String courseId, final int scoree, final String courseCategoryId) {
// Tag used to cancel the request
        String tag_string_req = "req_sendingResult";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                ConstantVariable.SEND_GHAME_RESULT_TO_SERVER, new Response.Listener<String>() {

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
                // The same stored token is sent twice, once raw under "token" and once as a Bearer
                // value under "Authorization".
                headers.put("token", SessionManager.pref.getString("token", null));
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("quizId", quizId);
                params.put("courseId", courseId);
                // Volley form-encodes these parameters into the POST body; the int score is turned
                // into a decimal string here.
                params.put("score", "" + scoree);
                params.put("courseCategoryId", courseCategoryId);
                // Always marked as the final quiz, matching this screen's place at the end of the
                // course.
                params.put("isFinalQuiz", "true");
                return params;
            }
        };
        alertDialog("Score : " + scoree, CoursesQuizData.quizCompleteionTextFinalQuiz, courseCategoryId);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    //Radio Button Option Result
    public void optionsResult(RadioButton radioButton,final List quizList, boolean check, RadioButton rightOptionButton) {
        if (check) {
            radioButton.setBackgroundColor(Color.parseColor("#57f638"));
        } else {
            radioButton.setBackgroundColor(Color.parseColor("#dc0e3e"));
            // rightOptionButton is the other True/False button, or the one indexed by rightOption
            // in a four-option question.
            rightOptionButton.setBackgroundColor(Color.parseColor("#57f638"));
        }
        // A Handler created on the UI thread, where the click handlers run, posts back to that
        // thread, so changeQuiz can safely change the fragments.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                changeQuiz(quizList);
            }
        };
        // The delayed call is never cancelled. If the fragment is detached within the second,
        // changeQuiz still runs; it advances the counter, but its null check on getFragmentManager
        // skips the swap.
        handler.postDelayed(runnable, 1000);
    }
}
