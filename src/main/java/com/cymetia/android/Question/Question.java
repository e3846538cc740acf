/*
 * Shows a paged list of questions fetched from the server, and lets a logged-in user read and post
 * answers in a dialog or post a new question under a category picked from a server-provided list.
 * Each page is a GET on a base URL plus a page number, and its items are appended to
 * listOfQuestions, which QuestionListAdapter reads by reference. The scroll listener asks for the
 * next page once the rows left below the screen fall to a quarter of the list. The flags
 * singlesScrollCallFlag and turnOffScroll are cleared before each scroll-triggered request and set
 * again by its response or error, so further scrolling waits for the pending page, and a
 * near-empty response stops paging. A row tap comes back through onButtonClickListner to open the
 * answer dialog, while the add-question button first fetches categories, and only their response
 * opens the new-question dialog.
 */
package com.cymetia.android.Question;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Login.LoginActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Question extends Fragment implements QuestionListAdapter.questionButtonListener{

    /**
     * Tag used by the one-argument logs and loge helpers at the end of the class.
     */
    String                      TAG                             = "Question";
    SessionManager              session;
    Typeface                    font;

    //    For showing All questions
    ListView                    listViewForQuestionList;
    QuestionListAdapter         questionListAdapter;
    List<QuestionListGetterSetter> listOfQuestions;
    /**
     * Next page number the scroll listener will request; raised by one after each scroll request
     * and lowered by one when that request fails.
     */
    int                         scrolled=1;
    /**
     * False while a scroll-triggered page is pending; together with turnOffScroll it gates
     * onScroll, and both are also reset to true by every tap on the answer send button.
     */
    boolean                     singlesScrollCallFlag               = true;
    LinearLayout                LinearLayoutProgressBarForQuestion;
    ProgressBar                 progressBarForQuestion;
    LinearLayout                linearLayoutForShowingTextIfNoNet;
    TextView                    addNewaQuestion;

//    Progresss on scroll
    boolean                     turnOffScroll                       = true;

    //  For Answers Of Question And Answer Dialog
    boolean                     isAnsGiven                          = false;
    boolean                     isRefresh                           = false;
    /**
     * Points at the field in the most recently opened answer dialog, because AnswerDialog
     * reassigns it each time; addAnswer's response clears it.
     */
    EditText                    ansEditText;
    Button                      sendNewQuestion;
    Button                      sendNewQuestionDetails;
    EditText                    editTextaddDiscription,editTextNewquestion;
    ImageView                   closeButtonDialog,closeButtonDialogNewQuestion;
    /**
     * Answer container of the most recently opened answer dialog; addAnswer's response empties it
     * and refills it from the server reply.
     */
    LinearLayout                LinaerLayoutForAnswer;

    //    For Spinner
    Spinner                     spinnerChangeQuestionCategory;
    /**
     * Created in AddNewQuestionDialog, which getQuestionCategory calls before parsing, so it is
     * non-null by the time that response calls notifyDataSetChanged.
     */
    public ArrayAdapter<String> questionCategoryDataAdapter;
    /**
     * Category names shown in the spinner; getQuestionCategory receives this same list and clears
     * and refills it.
     */
    public ArrayList<String>    questionCategoryDropDownList                     = new ArrayList<>();
     /**
      * Maps category name to category id and is never cleared, so two categories with the same
      * name keep only the id read last.
      */
     HashMap<String,String>     questionCategoryValue            = new HashMap<>();

    public static String        categoryName                        ="";
    /**
     * Page requested when the view is created; nothing shown changes it from 0.
     */
    public int pageNo=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_for_questions, container, false);

        session=new SessionManager(getActivity());
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");

//        Initialise Question List
        listOfQuestions=new ArrayList<>();

//        for qestion
        listViewForQuestionList=(ListView)view.findViewById(R.id.listViewForQuestionList);
        LinearLayoutProgressBarForQuestion=(LinearLayout)view.findViewById(R.id.LinearLayoutProgressBarForQuestion);
        progressBarForQuestion=(ProgressBar)view.findViewById(R.id.progressBarForQuestion);
        addNewaQuestion=(TextView)view.findViewById(R.id.addNewaQuestion);
        addNewaQuestion.setTypeface(font);

        // The request is queued before the adapter exists, which works because Volley delivers the
        // response on the main thread after onCreateView has returned and set questionListAdapter.
        getListOfQuestion(ConstantVariable.LIST_OF_QUESTION_URL + pageNo);
        // Page 0 was just requested, so the first scroll fetches page 1.
        scrolled =1;
        questionListAdapter =new QuestionListAdapter(getActivity(),listOfQuestions);
        questionListAdapter.setQuestionButtonListner(this);
        listViewForQuestionList.setAdapter(questionListAdapter);
        questionListAdapter.notifyDataSetChanged();
        // A null divider removes the separator line between rows.
        listViewForQuestionList.setDivider(null);

        addNewaQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login the login screen opens and the host activity finishes, so back
                // does not return to this list.
                if(!SessionManager.chechStatusLogInLogout(getActivity()))
                {
                    Intent i=new Intent(getActivity(),LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                }
                else {
                    // The new-question dialog is opened from this request's response, so nothing
                    // appears if the category fetch fails.
                    getQuestionCategory(ConstantVariable.QUESTION_NEW_QUE_CATEGORY, questionCategoryDropDownList);
                }
            }
        });

//        load the next page when scrolled near the end
        listViewForQuestionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Count of rows from the top through the last visible one, e.g. first visible 12
                // with 3 visible gives 15.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                // The zero checks keep the percentage from dividing by zero. With 20 rows and
                // lastInScreen 15, (20 - 15) * 100 / 20 = 25 and a page is fetched; with
                // lastInScreen 14 it is 30 and nothing happens.
                if((totalItemCount!= 0 && visibleItemCount !=0 && lastInScreen!=0) &&(((totalItemCount-lastInScreen)*100)/totalItemCount<=25) && singlesScrollCallFlag && turnOffScroll){
                {
                    // onScroll fires many times during one fling, so both flags are cleared before
                    // queuing to keep the same page from being requested again.
                    singlesScrollCallFlag = false;
                    turnOffScroll=false;
                    getListOfQuestion(ConstantVariable.LIST_OF_QUESTION_URL + scrolled);
                    // Advanced as soon as the request is queued; the error listener undoes this so
                    // the page is retried.
                    scrolled=scrolled+1;
                }}
            }
        });
        return view;
    }
    /**
     * Requests one page and appends its questions to listOfQuestions; used for both the first page
     * and every scroll-triggered page.
     */
    public  void getListOfQuestion(final String url){
        logs(url +"  < ---- ");
        StringRequest stringRequestForQuestion=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logs(TAG, "onResponse: ********   " + url +"\n"+response);
                // A body of at most two characters, such as an empty JSON array, stops later
                // scroll requests; any longer body allows them again.
                if (response.length() <= 2)
                    turnOffScroll = false;
                else {
                    turnOffScroll = true;
                }
                // The loading indicator is hidden before parsing, so it also disappears when
                // parsing fails.
                LinearLayoutProgressBarForQuestion.setVisibility(View.GONE);
                progressBarForQuestion.setVisibility(View.GONE);

                try {
                    JSONArray jsonArray =new JSONArray(response);
                    if(jsonArray!=null || jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {


                            JSONObject jsonObjectQuestion=jsonArray.getJSONObject(i);

                            String questions;
                            String queId;

                            // isNull is true for a missing key as well as a JSON null, so either
                            // gives an empty title; the same holds for the id below.
                            if(jsonObjectQuestion.isNull("title"))
                                questions="";
                            else
                                questions=jsonObjectQuestion.getString("title");

                            if(jsonObjectQuestion.isNull("_id"))
                                queId="";
                            else
                                queId=jsonObjectQuestion.getString("_id");


                            QuestionListGetterSetter questionList=new QuestionListGetterSetter();
                            questionList.setQuestion(questions);
                            questionList.setId(queId);

                            // A missing or null answers entry becomes an empty array, so the
                            // adapter reads a count of 0 instead of hitting null.
                            if(jsonObjectQuestion.isNull("answers")){
                                JSONArray questionAnswer = new JSONArray();
                                if(questionAnswer != null){
                                    questionList.setAnswers(questionAnswer);
                                }
                            }else {
                                JSONArray questionAnswer = jsonObjectQuestion.getJSONArray("answers");
                                if(questionAnswer != null){
                                    logs(TAG, "onResponse: ** "+ questionAnswer.toString());
                                    questionList.setAnswers(questionAnswer);
                                }
                            }
                            // Appended at the end, so rows appear in the order responses arrive.
                            listOfQuestions.add(questionList);
                        }
                    }
                    // Only a fully parsed response allows the next page request. After a parse
                    // exception the flag stays false and scrolling loads nothing more.
                    singlesScrollCallFlag = true;
                    questionListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Questions added before the failing element remain in listOfQuestions.
                    loge(TAG,"Exception is fetching Question List -- >  : "+e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failed page is asked for again on the next scroll.
                scrolled = scrolled - 1;
                singlesScrollCallFlag = true;
                turnOffScroll = true;
                LinearLayoutProgressBarForQuestion.setVisibility(View.GONE);
                progressBarForQuestion.setVisibility(View.GONE);
                CustomRequestVolly.handelVollyError(error,getActivity());
            }
        });
        // Queued under the tag listOfQuestion on the app-wide queue from AppController.
        AppController.getInstance().addToRequestQueue(stringRequestForQuestion, "listOfQuestion");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view each time the fragment resumes, not only on first display.
        AppController.getInstance().trackScreenView("Question List Fragment");
    }


//        Dialog for help Which comes on Show
    public void alertDialog(){
        // getActivity() is null when the fragment is not attached, and no dialog is built then.
        if (getActivity()!=null) {
            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_for_alert_dialog);

            Button okButton;
            okButton=(Button)dialog.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }



    @Override
    public void onButtonClickListner(final int position, String data, final String id, final Activity activity) {
        AnswerDialog(data,id,activity);
    }

    /**
     * Builds an answer dialog for one question, fills it with the answers parsed from data, and
     * wires the send button to addAnswer with the question id.
     */
    public void AnswerDialog(String data,final String id,final Activity activity){
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_answers);
        // Back and outside taps do not close it; only the close button does.
        dialog.setCancelable(false);

        // The cast truncates, e.g. a 1080 x 1920 screen gives a 1026 x 1344 dialog.
        int width = (int) (getResources().getDisplayMetrics().widthPixels*0.95);
        int height = (int) (getResources().getDisplayMetrics().heightPixels*0.7);

        dialog.getWindow().setLayout(width, height);

        // These fields are overwritten for each new dialog, which is how addAnswer's response
        // reaches the dialog that is open.
        LinaerLayoutForAnswer=(LinearLayout)dialog.findViewById(R.id.LinaerLayoutForAnswer);
        ansEditText=(EditText)dialog.findViewById(R.id.ansEditText);
        closeButtonDialog=(ImageView)dialog.findViewById(R.id.closeButtonDialog);
        TextView ansSendButton=(TextView) dialog.findViewById(R.id.ansSendButton);
        ansSendButton.setTypeface(font);

//        Add answer
        ansSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three flags are set on every tap, even when the answer is empty or the user
                // is sent to login.
                isAnsGiven =true;
                singlesScrollCallFlag =true;
                turnOffScroll = true;
                // Text that is empty after trimming counts as no answer.
                if(ansEditText.getText().toString().trim().equalsIgnoreCase(""))
                    Toast.makeText(getActivity(),"Please give answer first..!!",Toast.LENGTH_SHORT).show();

                else if(!SessionManager.chechStatusLogInLogout(activity)) {
                    Intent i = new Intent(getActivity(),LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                }
                else{
                    final ProgressDialog progress=new ProgressDialog(getActivity());
                    progress.setIndeterminate(false);
                    progress.setMessage("Sending Answer to server .. ");
                    progress.show();
                    // The untrimmed text is sent, so leading and trailing spaces reach the server.
                    addAnswer(ansEditText.getText().toString(),id,progress);
                }
            }
        });

//        Cross Button On Dialog
        closeButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog!=null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
        });
//        Search for answer and give it to the UI
        try {
            // data is the answers array the adapter turned into a string with
            // JSONArray.toString().
            JSONArray jsonArray =new JSONArray(data);
            for(int j=0;j<jsonArray.length();j++){

                JSONObject ansObj=jsonArray.getJSONObject(j);
                logs(TAG,"AnswerDialog: ****"+ansObj.toString());
                    String answer;
                    if (ansObj.isNull("answer")) {
                        answer = "";
                    } else
                        answer = ansObj.getString("answer");


                // Every answer must hold a userId object; a missing one throws, ends the loop and
                // leaves only the answers added so far.
                JSONObject userIdObj= ansObj.getJSONObject("userId");
                String userName;

                if (userIdObj.isNull("name")) {
                    userName = "";
                } else
                    userName = userIdObj.getString("name");


                addAnswerDynaimic(LinaerLayoutForAnswer,answer,userName);

            }
        } catch (Exception e) {
            logs("","Exception is fetching Answer List -- >  : "+e.getMessage());
        }

        // Shown even when parsing failed part way, with whatever answers were added.
        dialog.show();
    }




//   Add Answer Dynamically to the screen
    public void addAnswerDynaimic(LinearLayout linearLayout, String answer, String userName) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.answer_list, null);

        TextView ansUserName=(TextView) view.findViewById(R.id.ansUserName);
        TextView textViewAns=(TextView) view.findViewById(R.id.textViewAns);

        ansUserName.setText(userName);
        textViewAns.setText(answer);

        linearLayout.addView(view);

    }


//    Add Answer To Server........
    public void addAnswer(final String answer, final String queId, final ProgressDialog progress) {

        String url = ConstantVariable.QUESTION_ANSWER_UPDATE;
        StringRequest updateComment = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The input and all answer views are cleared before parsing, so the dialog
                        // then shows only what the server returned.
                        ansEditText.setText("");
                        LinaerLayoutForAnswer.removeAllViews();
                        progress.cancel();

//                        ADd the new Added answer To Answer Dialog
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject ansObj = jsonArray.getJSONObject(j);
                                logs(TAG, "onResponse: ***" + ansObj);
                                String answer;
                                if (ansObj.isNull("answer")) {
                                    answer = "";
                                } else
                                    answer = ansObj.getString("answer");

                                String userName;
                                // Here the name is read straight from each element, not from a
                                // nested userId object as in AnswerDialog.
                                if (ansObj.isNull("name")) {
                                    userName = "";
                                } else
                                    userName = ansObj.getString("name");


                                addAnswerDynaimic(LinaerLayoutForAnswer,answer,userName);
                            }
                        } catch (Exception e) {
                            logs("", "Exception is fetching Answer List -- >  : " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                CustomRequestVolly.handelVollyError(error,getActivity());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The session token goes out twice, as a token header and as a Bearer
                // Authorization header, both read from the static SessionManager.pref.
                headers.put("token", SessionManager.pref.getString("token", null) );
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                logs(TAG, "getHeaders");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these fields into the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("answer", answer);
                params.put("id", queId);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(updateComment);
    }


//    For Getting Spinner Qustion Category.........
    public void getQuestionCategory(String URL, final ArrayList<String> list) {
        logs(TAG, " --- >>> going " + URL);
        String stringRequestTag = "getQuestioDropnDownList";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                logs(TAG, " getDropDownList REsponse : ****** " + response);
                // Cleared first so the spinner does not keep names from an earlier fetch.
                list.clear();
                // Must run before notifyDataSetChanged below, because on the first fetch
                // questionCategoryDataAdapter is only created inside this call.
                AddNewQuestionDialog(getActivity());
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjectOfArray = jsonArray.getJSONObject(i);

                        String name;
                        String id;

                        if (jsonObjectOfArray.isNull("name"))
                            name = "";
                        else
                            name = jsonObjectOfArray.getString("name");


                        if (jsonObjectOfArray.isNull("_id"))
                            id = "";
                        else
                            id = jsonObjectOfArray.getString("_id");

                        questionCategoryValue.put("" + name, "" + id);
                        list.add(name);

                    }
                    logs(TAG, " size of getDropDownList :" + list.size());
                    // The placeholder has no entry in questionCategoryValue, so choosing it sends
                    // a null category id.
                    if (list.size() == 0)
                        list.add("No Data");
                    questionCategoryDataAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // The dialog is already open at this point and keeps any names parsed before
                    // the error.
                    logs(TAG, " Error  Fetching JSon getDropDownList : " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CustomRequestVolly.handelVollyError(error,getActivity());
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, stringRequestTag);
    }


//    to add new Question.......
    public void addNewQuestion(final String questionMain, final String questionTitle, final String questionType, final Dialog dialog){

        final ProgressDialog progress=new ProgressDialog(getActivity());
        progress.setIndeterminate(false);
        progress.setMessage("Sending question to server .. ");
        progress.show();
        String url = ConstantVariable.QUESTION_NEW_QUESTION;
        StringRequest addQuestion = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logs(TAG, "onResponse: *********" + response);

                        logs(TAG, "onResponse:******* " + "" + response.trim().charAt(0));
                        // A JSON object means the question was stored and the dialog closes; a
                        // JSON array means it already exists and the dialog stays open for
                        // editing.
                        if(response.trim().charAt(0) == '{' ) {
                            progress.dismiss();
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "Question added successfully ", Toast.LENGTH_SHORT).show();
                        }else if(response.trim().charAt(0) == '['){
                            progress.dismiss();
                            Toast.makeText(getActivity(), "This question is already exist. ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                CustomRequestVolly.handelVollyError(error,getActivity());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("token", SessionManager.pref.getString("token", null) );
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                logs(TAG, "getHeaders");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // questionTitle carries the text from the field bound to editTextaddDiscription,
                // and questionMain carries the question itself.
                params.put("description", questionTitle);
                params.put("title", questionMain);
                params.put("category",questionType);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(addQuestion);
    }

    /**
     * Builds the new-question dialog; its spinner adapter wraps questionCategoryDropDownList
     * itself, so names added later show up after notifyDataSetChanged.
     */
    public void AddNewQuestionDialog(Activity act) {

        final Dialog dialog=new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_add_new_answers);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The field named for the description is bound to the view with id editTextaddTitle.
        editTextaddDiscription=(EditText)dialog.findViewById(R.id.editTextaddTitle);
        editTextNewquestion=(EditText)dialog.findViewById(R.id.editTextNewquestion);
        closeButtonDialogNewQuestion=(ImageView)dialog.findViewById(R.id.closeButtonDialogNewQuestion);
        sendNewQuestion=(Button)dialog.findViewById(R.id.sendNewQuestion);
        spinnerChangeQuestionCategory=(Spinner)dialog.findViewById(R.id.spinnerChangeQuestionCategory);
        questionCategoryDataAdapter= new ArrayAdapter<
                String>(getActivity(),
                android.R.layout.simple_spinner_item, questionCategoryDropDownList);

        questionCategoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerChangeQuestionCategory.setAdapter(questionCategoryDataAdapter);
        questionCategoryDataAdapter.notifyDataSetChanged();

        sendNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected spinner text is the key used to look up the category id.
                String questionType=spinnerChangeQuestionCategory.getItemAtPosition(spinnerChangeQuestionCategory.getSelectedItemPosition()).toString();
                // Null when the selected name has no entry, as with the No Data placeholder.
                String categoryId=questionCategoryValue.get(questionType);
                logs(TAG, "AddNewQuestionDialog: ******************" + questionType+" "+categoryId);
                String newQuestionTitle=editTextaddDiscription.getText().toString();
                String newQuestion=editTextNewquestion.getText().toString();
                logs(TAG,"AddNewQuestionDialog: ******************"+  newQuestionTitle+ "   "+ newQuestion);
                // The question text goes out as title and the other field's text as description.
                addNewQuestion(newQuestion,newQuestionTitle,categoryId,dialog);
            }
        });
//        Cross Button On Dialog
        closeButtonDialogNewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Each helper forwards to Methods with either the fragment's TAG or the tag given.
     */
    public void logs(String msg) {    Methods.logs(TAG, msg);     }
    public void logs(String TAG, String msg) {    Methods.logs(TAG, msg);     }
    public void loge(String TAG, String msg) {    Methods.loge(TAG, msg);     }
    public void loge(String msg) {    Methods.loge(TAG, msg);     }
}
