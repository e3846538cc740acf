/*
 * Loads a course quiz and hands its questions to CourseSubCategoryContent_EndQuiz. onCreate keeps
 * the launch extras in static fields. getEndQuizData then takes the quiz id from the JSON text in
 * the idOfQuiz extra, fetches the quiz, and fills the static question list and completion text.
 * After the last question is stored, the quiz fragment is added with its static score and counter
 * reset. An empty quiz set shows alertDialog instead, and its OK button picks the next screen from
 * courseTitle and idOfCourseCategory.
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;
import com.cymetia.android.app.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursesQuizData extends Header {

          /**
           * These are static so other classes can read them once set. The category id and title
           * come from the launch intent, endQuizID from getEndQuizData, and the completion text
           * from the quiz reply.
           */
          public static   String quizCompleteionTextFinalQuiz,idOfCourseCategory,courseTitle,endQuizID;
    TextView backButtonTitleBarForCourseQuizData,titleBarForCourseQuizData;

    /**
     * This static list is rebuilt in onCreate and filled by the quiz reply in server order.
     */
    public static List<CourseQuizGetterSetter>courseQuizGetterSetters;

    Typeface font;
    LinearLayout LinearLayoutProgressBarCourseQuiz;
    ProgressBar progressBarCourseQuiz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_quiz_data);
        checkConnection();

        String id = "";
        // getStringExtra returns null when an extra is absent; alertDialog sends the user to
        // MainActivity if this or courseTitle is null.
        idOfCourseCategory = "";

        Intent i = getIntent();

        // This extra holds JSON text, not a bare id. getEndQuizData reads its "name" and
        // "_id".
        id=i.getStringExtra("idOfQuiz");
        idOfCourseCategory = i.getStringExtra("idOfCourseCategory");
        // courseTitle fills the title bar and is also compared with "true" in alertDialog.
        courseTitle= i.getStringExtra("courseTitle");

        // The icon font is loaded from the app assets and applied to the back button's text.
        font = Typeface.createFromAsset(getAssets(),
                "fontawesome-webfont.ttf");
        backButtonTitleBarForCourseQuizData = (TextView)findViewById(R.id.backButtonTitleBarForCourseQuizData);
        titleBarForCourseQuizData = (TextView)findViewById(R.id.titleBarForCourseQuizData);


        backButtonTitleBarForCourseQuizData.setTypeface(font);

        titleBarForCourseQuizData.setText(courseTitle);

        // The list is created before the request starts, so the reply adds to a fresh list.
        courseQuizGetterSetters= new ArrayList<CourseQuizGetterSetter>();
        progressBarCourseQuiz = (ProgressBar)findViewById(R.id.progressBarCourseQuiz);
        LinearLayoutProgressBarCourseQuiz = (LinearLayout)findViewById(R.id.LinearLayoutProgressBarCourseQuiz);

        // Without the extra, no request is sent.
        if (id != null) {

            getEndQuizData(id);
        }

        backButtonTitleBarForCourseQuizData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void getEndQuizData(String id) {

        String subCategoryTitle="";
        String quizId="";

        try {

            // If the text is not a JSON object or lacks a key, the catch keeps what was read so
            // far and quizId stays empty. The request is still sent, so an empty quizId gives the
            // base path plus "/20".
            JSONObject jsonObject = new JSONObject(id);

            subCategoryTitle = jsonObject.getString("name");
            quizId =jsonObject.getString("_id");

        }catch (Exception e) {
        }
        endQuizID = quizId;
         String tag_string_req = "reqCourseInitialQuiz";


        // The URL is the base path, then the quiz id, then "/20"; for example, id abc gives
        // COURSE_INITIAL_QUIZ_DATA + "abc/20".
        StringRequest strReq = new StringRequest(Request.Method.GET,
                ConstantVariable.COURSE_INITIAL_QUIZ_DATA + quizId+"/20", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressBarCourseQuiz.setVisibility(View.GONE);
                LinearLayoutProgressBarCourseQuiz.setVisibility(View.GONE);

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArrayOfQuizs = null;

                    JSONObject job;
                    JSONObject jsonObjectData;
                    JSONArray answer_data;
                    int answerDataLength;
                    int quizLength;
                    // quizSetting is read as text and parsed again. getString returns a nested
                    // object's JSON text, so this works whether the server sends an object or a
                    // string that holds one. Its result_text becomes the static completion text.
                    String quizSetting = jsonObject.getString("quizSetting");
                    job = new JSONObject(quizSetting);
                    quizCompleteionTextFinalQuiz = job.getString("result_text");


                    // A missing or null quizSet leaves the array null, so the length call below
                    // throws and the outer catch shows the generic error dialog.
                    jsonArrayOfQuizs = jsonObject.isNull("quizSet") ? null : jsonObject.getJSONArray("quizSet");
                    quizLength = jsonArrayOfQuizs.length();

                    // If the set is empty, no fragment is added and the dialog reports that the
                    // quiz was already attempted.
                    if (jsonArrayOfQuizs.length()>0) {

                        for (int i = 0; i < quizLength; i++) {

                            CourseQuizGetterSetter courseQuiz = new CourseQuizGetterSetter();
                            jsonObjectData = jsonArrayOfQuizs.getJSONObject(i);

                            // All five fields are required. A missing one throws, which ends the
                            // loop and shows the error dialog; questions already added stay in the
                            // list, but the fragment is never added.
                            String question = jsonObjectData.getString("question");
                            String points = jsonObjectData.getString("points");
                            String incorrect_msg = jsonObjectData.getString("incorrect_msg");
                            String correct_msg = jsonObjectData.getString("correct_msg");
                            String answer_type = jsonObjectData.getString("answer_type");

                            answer_data = jsonObjectData.getJSONArray("answer_data");

                            answerDataLength = answer_data.length();
                            // When there are no answers, setOptions is not called, so the question
                            // keeps whatever options value its class starts with.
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

                            courseQuizGetterSetters.add(courseQuiz);
                            // The fragment is added only with the last question, so the list is
                            // complete when it is created, and the fragment's static counters are
                            // zeroed first.
                            if (i==quizLength-1) {
                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                CourseSubCategoryContent_EndQuiz.countQuestionNo = 0;
                                CourseSubCategoryContent_EndQuiz.score = 0;
                                fragmentTransaction.add(R.id.linearLayoutForCourseQuizFragment, new CourseSubCategoryContent_EndQuiz());
                                // commitAllowingStateLoss lets the commit go ahead even if the
                                // activity has already saved its state, which can happen because
                                // the reply arrives later.
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                        }


                    } else {

                        alertDialog("Hi", " You have already attempted this Quiz. Click ok to move to next course ");

                    }

                } catch (Exception e) {
                    Methods.showVollyDialog(CoursesQuizData.this, "Something went wrong. Please try again after some time!!");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

               // Network and HTTP errors are passed to the shared Volley error handler.
               CustomRequestVolly.handelVollyError(error,CoursesQuizData.this);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The token is read from SessionManager.pref at send time and sent twice: as a raw
                // header and as a Bearer Authorization value.
                headers.put("token", SessionManager.pref.getString("token", null));
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                return headers;
            }
        };


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Shows a dialog with no title, using the given texts and the PauseDialog style. The dialog
     * keeps the default cancelable setting, so closing it with the back key skips the navigation
     * below.
     */
    public void alertDialog(String title, String message) {
        if (this!=null) {
            final Dialog dialog = new Dialog(this,R.style.PauseDialog);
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
                    // If both values are present and courseTitle equals "true" (case ignored),
                    // CourseStatus opens and this activity stays. Any other title reopens
                    // CourseSubCategory with the title and category id and finishes this screen.
                    // If either value is missing, MainActivity opens and this screen finishes.
                    if (courseTitle != null && idOfCourseCategory != null) {
                        if (courseTitle.equalsIgnoreCase("true")) {
                            Intent i = new Intent(CoursesQuizData.this, CourseStatus.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(CoursesQuizData.this, CourseSubCategory.class);
                            i.putExtra("courseTitle", courseTitle);
                            i.putExtra("courseId", idOfCourseCategory);
                            CoursesQuizData.this.startActivity(i);
                            CoursesQuizData.this.finish();
                        }
                    } else {
                        Intent i = new Intent(CoursesQuizData.this, MainActivity.class);
                        CoursesQuizData.this.startActivity(i);
                        CoursesQuizData.this.finish();
                    }
                }
            });
            dialog.show();
        }
    }
}
