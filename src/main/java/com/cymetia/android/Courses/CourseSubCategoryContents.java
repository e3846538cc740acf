/*
 * Shows one course section: it fetches the section's details, decides whether the user may take
 * its starting quiz, and then shows either the quiz or the section content. onCreate reads the
 * intent extras and calls getAllData. getAllData either goes straight to the introduction dialog
 * or first asks the server, through checkQuizIsAlreadyTaken, whether the starting quiz was already
 * attempted. From the introduction dialog, getStartingQuizData downloads the questions into the
 * static courseQuizGetterSetters list and adds the quiz fragment. alertDialog instead opens
 * CourseSubCategoryContent_slider with the content. Most values live in static fields, so they
 * outlive this instance, and the three requests only run in the order this chain of callbacks
 * sets.
 */
package com.cymetia.android.Courses;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;
import com.cymetia.android.app.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Header superclass supplies checkConnection, which onCreate calls before any request is made.
 */
public class CourseSubCategoryContents extends Header {
    /**
     * Public and static, so code outside this instance can reach the title bar;
     * getStartingQuizData replaces its text with the quiz name, and alertDialog later forwards
     * that text as the slider's title.
     */
    public static TextView titleBarForCourseSubCategoryContent;
    /**
     * Static values shared across instances; onCreate fills the course ids and title from the
     * intent, while getStartingQuizData fills initialQuizID and quizCompleteionText (the quiz
     * setting's result_text).
     */
    static String idOfMAinCourse, courseID, courseTitle, initialQuizID, idOfCourseCategory, quizCompleteionText;
    /**
     * Questions parsed by getStartingQuizData; onCreate replaces it with a new empty list, and
     * each parse appends to it rather than clearing it.
     */
    static List<CourseQuizGetterSetter> courseQuizGetterSetters;
    TextView backButtonTitleBarForCourseSubCategoryContent;
    public Typeface font;
    public Typeface fontTulsi;
    /**
     * Applied to the two introduction dialog buttons; font goes on the back button.
     */
    public Typeface KaushanScript;
    LinearLayout LinearLayoutProgressBarCourseSubCategoryContent;
    ProgressBar progressBarCourseSubCategoryContent;
    Dialog dialog;
    /**
     * Set only when the content request fails with the server message "User is not logged in";
     * onBackPressed then does one normal back press instead of jumping to CourseSubCategory.
     */
    boolean isViewCourseBySearchResult = false;
    String TAG = "course sb category content : ";
    /**
     * Per-instance intent extras; lockStatus is a text flag read with Boolean.valueOf in
     * getIntroduction.
     */
    String id, title, lockStatus;


    /**
     * Reads the intent, sets up the views and starts the request chain; the progress views stay
     * visible until one of the request callbacks hides them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_sub_category_contents);
        checkConnection();

        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        fontTulsi = Typeface.createFromAsset(getAssets(), "Capture_it.ttf");
        KaushanScript = Typeface.createFromAsset(getAssets(), "KaushanScript-Regular.otf");

        Intent i = getIntent();
        idOfMAinCourse = i.getStringExtra("idOfMAinCourse");
        id = i.getStringExtra("idOfCourse");
        title = i.getStringExtra("title");
        lockStatus = i.getStringExtra("lockStatus");
        idOfCourseCategory = i.getStringExtra("idOfCourseCategory");
        courseTitle = i.getStringExtra("courseTitle");
        // courseID is static and takes the same value as the instance id that getAllData sends.
        courseID = id;
        // A fresh list per screen, so questions from an earlier course do not carry over.
        courseQuizGetterSetters = new ArrayList<>();
        LinearLayoutProgressBarCourseSubCategoryContent = (LinearLayout) findViewById(R.id.LinearLayoutProgressBarCourseSubCategoryContent);
        progressBarCourseSubCategoryContent = (ProgressBar) findViewById(R.id.progressBarCourseSubCategoryContent);
        backButtonTitleBarForCourseSubCategoryContent = (TextView) findViewById(R.id.backButtonTitleBarForCourseSubCategoryContent);
        titleBarForCourseSubCategoryContent = (TextView) findViewById(R.id.titleBarForCourseSubCategoryContent);

        titleBarForCourseSubCategoryContent.setText(title);
        titleBarForCourseSubCategoryContent.setTextScaleX(1);
        backButtonTitleBarForCourseSubCategoryContent.setTypeface(font);
        // Starts the whole flow: the request URL is the content-detail base with the course id
        // appended.
        getAllData(ConstantVariable.COURSE_CATEGORYWISE_CONTENT_DETAIL, id);

        backButtonTitleBarForCourseSubCategoryContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routed through the overridden onBackPressed, so the back button follows the same
                // navigation rules as the hardware back key.
                onBackPressed();
            }
        });
    }

    /**
     * Shows a non-cancelable introduction dialog whose two buttons decide where the user goes
     * next. startingQuizId is the raw JSON text of the quiz object, not a bare id.
     */
    public void getIntroduction(String intorduction, final String startingQuizId, final String endingQuizId, final String content) {
        logs("+++++++++", " getIntroduction ---- **" + startingQuizId);
        new CourseSubCategoryContentGetterSetter(intorduction, startingQuizId, endingQuizId, content);
        dialog = new Dialog(this, R.style.introDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.course_intro_dialog_layout);
        dialog.setCancelable(false);

        // Boolean.valueOf is true only for "true" in any letter case, so a missing extra (null) or
        // any other text counts as locked and adds the lock notice.
        boolean check = Boolean.valueOf(lockStatus);
        TextView intro = (TextView) dialog.findViewById(com.cymetia.android.R.id.introductionTextView);
        if (!check) {
            intro.setText(intorduction + "\n\nCurrently this is lock. Please check another. ");
        } else
            intro.setText(""+intorduction);


        final Button cancleButtonToStartQuiz = (Button) dialog.findViewById(com.cymetia.android.R.id.cancleButtonToStartQuiz);
        cancleButtonToStartQuiz.setTypeface(KaushanScript);
        cancleButtonToStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    // When the dialog is not showing, or courseTitle is the text "true", it leaves
                    // for CourseStatus without calling dismiss; otherwise it dismisses and returns
                    // to the sub-category list.
                    if (dialog.isShowing() && !"true".equalsIgnoreCase(courseTitle)) {
                        dialog.dismiss();
                        backTocourseSubCategory();
                    } else
                        backTocourseStatus();
                }
            }
        });
        final Button okButtonToStartQuiz = (Button) dialog.findViewById(com.cymetia.android.R.id.okButtonToStartQuiz);
        okButtonToStartQuiz.setTypeface(KaushanScript);
        okButtonToStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // An empty or missing starting quiz ends this screen with finish() instead of
                    // loading questions.
                    if (startingQuizId != null && !startingQuizId.equalsIgnoreCase(""))
                        getStartingQuizData(startingQuizId, content);
                    else
                        finish();

                }

            }
        });

        dialog.show();
    }


    /**
     * Loads the starting quiz and shows it as a fragment. id holds JSON text such as {"_id":...,
     * "name":...}; the name becomes the title bar text and _id selects the quiz.
     */
    public void getStartingQuizData(String id, final String content) {
        // quizId starts empty so that, if parsing fails, the request below is still sent with an
        // empty id.
        String title, quizId = "";
        try {
            JSONObject jsonObject = new JSONObject(id);
            title = jsonObject.getString("name");
            quizId = jsonObject.getString("_id");

            if (title != null && titleBarForCourseSubCategoryContent != null)
                titleBarForCourseSubCategoryContent.setText(title);

        } catch (Exception e) {

        }
        // Stored statically for use outside this method.
        initialQuizID = quizId;

        String tag_string_req = "reqCourseInitialQuiz";
        // The quiz id and a fixed "/20" segment are appended to the base quiz URL.
        StringRequest strReq = new StringRequest(Request.Method.GET, ConstantVariable.COURSE_INITIAL_QUIZ_DATA + quizId + "/20",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LinearLayoutProgressBarCourseSubCategoryContent.setVisibility(View.GONE);
                        progressBarCourseSubCategoryContent.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The quiz is only built when the response has no "already" key, or
                            // that key is null; any other value shows the already-attempted
                            // dialog.
                            if (jsonObject.isNull("already")) {
                                // getString returns the nested object as JSON text, which is then
                                // parsed again to read result_text.
                                String quizSetting = jsonObject.getString("quizSetting");
                                JSONObject job = new JSONObject(quizSetting);
                                quizCompleteionText = job.getString("result_text");

                                // When quizSet is absent this is null, and the length call below
                                // throws; the catch then shows the generic error dialog.
                                JSONArray jsonArrayOfQuizs = jsonObject.isNull("quizSet") ? null : jsonObject.getJSONArray("quizSet");

                                int quizLength = jsonArrayOfQuizs.length();
                                if (jsonArrayOfQuizs.length() > 0) {
                                    for (int i = 0; i < quizLength; i++) {
                                        CourseQuizGetterSetter courseQuiz = new CourseQuizGetterSetter();

                                        JSONObject jsonObjectData = jsonArrayOfQuizs.getJSONObject(i);
                                        String question = jsonObjectData.getString("question");
                                        String points = jsonObjectData.getString("points");
                                        String incorrect_msg = jsonObjectData.getString("incorrect_msg");
                                        String correct_msg = jsonObjectData.getString("correct_msg");
                                        String answer_type = jsonObjectData.getString("answer_type");

                                        JSONArray answer_data = jsonObjectData.getJSONArray("answer_data");
                                        int answerDataLength = answer_data.length();
                                        // Options are only set when answer_data has entries;
                                        // otherwise the question keeps no options array.
                                        if (answerDataLength > 0) {
                                            String[] options = new String[answerDataLength];

                                            for (int j = 0; j < answerDataLength; j++) {
                                                options[j] = answer_data.getString(j);
                                            }
                                            courseQuiz.setOptions(options);
                                        }
                                        courseQuiz.setQuestion(question);
                                        courseQuiz.setPoints(points);
                                        courseQuiz.setIncorrect_msg(incorrect_msg);
                                        courseQuiz.setCorrect_msg(correct_msg);
                                        courseQuiz.setAnswer_type(answer_type);
                                        // Appended to the static list; a repeat call on the same
                                        // screen adds the questions a second time.
                                        courseQuizGetterSetters.add(courseQuiz);
                                        // once the last question is parsed, show the quiz
                                        if (i == quizLength - 1) {
                                            // The fragment is only added after the last question
                                            // has been appended, so the list is complete first.
                                            // With 3 questions this runs once, at i == 2; an empty
                                            // quizSet goes to the else branch instead.
                                            FragmentManager fragmentManager = getFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            // Resets the quiz fragment's static counters so a new
                                            // attempt starts at question 0 with a score of 0.
                                            CourseSubCategoryContent_InitialQuiz.countQuestionNo = 0;
                                            CourseSubCategoryContent_InitialQuiz.score = 0;
                                            fragmentTransaction.add(R.id.fragmentForCourseContent, new CourseSubCategoryContent_InitialQuiz());
                                            // Allows the commit even after the activity state has
                                            // been saved, since this runs in an asynchronous
                                            // network callback.
                                            fragmentTransaction.commitAllowingStateLoss();
                                        }
                                    }
                                } else {
                                    // An empty question set is treated the same as an attempt
                                    // already on record.
                                    alertDialog("Hi", " You have already attempted this Quiz. Click ok to move to course ",content);

                                }
                            } else {
                                alertDialog("Hi", " You have already attempted this Quiz. Click ok to move to course ",content);
                            }

                        } catch (Exception e) {
                            // Any parse failure, including the null quizSet case, ends here.
                            Methods.showVollyDialog(CourseSubCategoryContents.this, "Something went wrong. Please try again after some time!!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures for the quiz are passed to the shared Volley error handler
                // rather than handled inline.
                CustomRequestVolly.handelVollyError(error, CourseSubCategoryContents.this);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The same stored session token is sent twice, as a raw token header and as a
                // Bearer Authorization header; a missing token is read as null.
                headers.put("token", SessionManager.pref.getString("token", null));
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Shows a message dialog whose OK button moves on to the content slider.
     */
    public void alertDialog(String title, String message, final String content) {
        if (this != null) {
            // This dialog variable shadows the field, so it does not replace the introduction
            // dialog held in the field.
            final Dialog dialog = new Dialog(this, R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.user_help_dialog);

            TextView userHelpDialogTitle = (TextView) dialog.findViewById(R.id.userHelpDialogTitle);
            TextView userHelpDialogMessage = (TextView) dialog.findViewById(R.id.userHelpDialogMessage);

            userHelpDialogTitle.setText(title);
            userHelpDialogMessage.setText(message);

            Button userHelpOkButton = (Button) dialog.findViewById(R.id.userHelpOkButton);
            userHelpOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Read when OK is pressed, so it picks up a quiz name that getStartingQuizData
                    // may have put in the title bar.
                    final String title = "" + titleBarForCourseSubCategoryContent.getText();
                    // With empty or null content, OK only closes the dialog and the user stays on
                    // this screen.
                    if (content != null && !content.equalsIgnoreCase("")) {
                        Intent i = new Intent(CourseSubCategoryContents.this, CourseSubCategoryContent_slider.class);
                        i.putExtra("content", content);
                        i.putExtra("title", title);
                        // The empty-string prefix turns a null category id into the text "null".
                        i.putExtra("idOfCourseCategory", "" + idOfCourseCategory);
                        i.putExtra("courseTitle", courseTitle);
                        // The end quiz id is read from a static field of
                        // CourseSubCategoryContentGetterSetter, not from this class.
                        i.putExtra("endQuizId", CourseSubCategoryContentGetterSetter.endingQuiz);
                        startActivity(i);
                        finish();
                    }
                }
            });

            dialog.show();
        }
    }


    /**
     * Has no body here, and nothing in this class calls it.
     */
    public void getEndingQuizData(String response) {

    }

    public void getContent(JSONArray jsonArray) {

    }

    /**
     * Fetches the section details from urlName + id and chooses the next step: a non-empty
     * startQuizId leads to the attempt check, anything else goes straight to the introduction.
     */
    public void getAllData(String urlName, final String id) {
        // Tag used to cancel the request
        String tag_string_req = "reqCourseSubCategoryContent";

        logs("++++++++++++ ", "getAllData API :: " + urlName + id);
        StringRequest strReq = new StringRequest(Request.Method.GET, urlName + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LinearLayoutProgressBarCourseSubCategoryContent.setVisibility(View.GONE);
                        progressBarCourseSubCategoryContent.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Each key is read as null when it is absent or JSON null, so the
                            // later checks treat a missing value like an empty one.
                            String introduction = jsonObject.isNull("description") ? null : jsonObject.getString("description");
                            String startingQuizId = jsonObject.isNull("startQuizId") ? null : jsonObject.getString("startQuizId");
                            String engingQuizId = jsonObject.isNull("endQuizId") ? null : jsonObject.getString("endQuizId");
                            String content = jsonObject.isNull("content") ? null : jsonObject.getString("content");
                            new CourseSubCategoryContentGetterSetter(introduction, startingQuizId, engingQuizId, content);

                            logs("+++++++++", " get Cource data  ----" + startingQuizId);
                            if (startingQuizId != null && !startingQuizId.equalsIgnoreCase("")) {
                                // startQuizId is itself JSON text; only its _id goes to the
                                // attempt check, while the full text is passed on for
                                // getStartingQuizData.
                                checkQuizIsAlreadyTaken(new JSONObject(startingQuizId).getString("_id"),id,introduction, startingQuizId, engingQuizId, content);
                            } else
                                getIntroduction(introduction, startingQuizId, engingQuizId, content);

                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The server's error body is checked first, so that a "not logged in" reply can
                // trigger the login prompt instead of a generic message.
                NetworkResponse networkResponse = volleyError.networkResponse;
                String errorMessage = "";
                if (networkResponse != null) {
                    String jsonError;
                    try {
                        // The body bytes are decoded with the charset named in the response
                        // headers.
                        jsonError = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                        JSONObject jsonObject = new JSONObject(jsonError);
                        // A body without a message sets errorMessage to null, and that null
                        // suppresses the dialog unless one of the type checks below assigns a
                        // message.
                        errorMessage = jsonObject.isNull("message") ? null : jsonObject.getString("message");
                        if (errorMessage != null && errorMessage.equalsIgnoreCase("User is not logged in")) {
                            isViewCourseBySearchResult = true;
                            Methods.showLoginPromptDialog(CourseSubCategoryContents.this, errorMessage);
                            // Returning here keeps the generic error dialog from appearing on top
                            // of the login prompt.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // These type checks run after the server message is read, so a matching error type
                // replaces it.
                if (volleyError instanceof NetworkError) {
                    errorMessage = "Unable to connect to Internet ... Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    errorMessage = "Something went wrong. Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    errorMessage = "No internet connection ... Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    errorMessage = "Connection TimeOut !!";
                }

                // An unparseable body leaves errorMessage as the empty string, which still shows a
                // dialog.
                if (errorMessage != null) {
                    Methods.showVollyDialog(CourseSubCategoryContents.this, errorMessage);

                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", SessionManager.pref.getString("token", null));
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Sends a POST form with quizId and courseId and branches on the entryExist flag: true shows
     * the already-attempted dialog, anything else shows the introduction.
     */
    public Boolean checkQuizIsAlreadyTaken(final String quizId, final String courseId, final String introduction,
                                           final String startingQuizId, final String engingQuizId, final String content) {
        // Tag used to cancel the request
        String tag_string_req = "reqCourseCheckIfQuizAttempted";
        StringRequest strReq = new StringRequest(Request.Method.POST, ConstantVariable.COURSE_CHECK_IF_USER_ALREADY_TAKE_INITIAL_QUIZ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String initialQuizResult = jsonObject.getString("entryExist");
                            // Boolean.valueOf means only "true", in any letter case, counts as an
                            // existing attempt.
                            boolean status = Boolean.valueOf(initialQuizResult);
                            if (status) {
                                alertDialog("Hi", " You have already attempted this Quiz. Click ok to move to course ",content);
                            } else {
                                getIntroduction(introduction, startingQuizId, engingQuizId, content);
                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CustomRequestVolly.handelVollyError(error, CourseSubCategoryContents.this);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", SessionManager.pref.getString("token", null));
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("quizId", quizId);
                params.put("courseId", courseId);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        // This value is fixed and returned before the server replies; the real outcome only takes
        // effect in the response callbacks.
        return true;
    }

    /**
     * Goes back to CourseSubCategory unless a login prompt was shown; in that case the flag is
     * cleared and a single default back press is allowed.
     */
    @Override
    public void onBackPressed() {
        if (isViewCourseBySearchResult) {
            isViewCourseBySearchResult = false;
            super.onBackPressed();
        } else {
            backTocourseSubCategory();
        }


    }

    /**
     * Passes the stored main course id and title so that CourseSubCategory can reload its list,
     * then finishes this screen.
     */
    public void backTocourseSubCategory() {
        Intent i = new Intent(CourseSubCategoryContents.this, CourseSubCategory.class);
        i.putExtra("courseId", idOfMAinCourse);
        i.putExtra("courseTitle", courseTitle);
        startActivity(i);
        finish();
    }

    /**
     * Opens CourseStatus with no extras and closes this screen.
     */
    public void backTocourseStatus() {
        Intent i = new Intent(CourseSubCategoryContents.this, CourseStatus.class);
        startActivity(i);
        finish();
    }

    /**
     * Uses this class's TAG; the two-argument forms take the tag from the caller.
     */
    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    public void logs(String title, String msg) {
        Methods.logs(title, msg);
    }

    public void loge(String title, String msg) {
        Methods.loge(title, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }
}
