/*
 * Shows a user's course progress: on creation it fetches course status JSON with the stored
 * session token, adds one clickable row per course to a container, and draws a
 * completed-versus-remaining pie chart with a percentage label. onCreate loads the icon font and
 * the letter-to-colour map before queuing the request, because the response handler reads both
 * while building rows. Tapping a row opens CourseSubCategoryContents with that course's ids and
 * lock status and closes this screen; the back icon returns to MainActivity instead.
 */
package com.cymetia.android.Courses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.cymetia.android.Functions.CharacterDrawable;
import com.cymetia.android.Functions.TextColors;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;
import com.cymetia.android.app.Header;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseStatus extends Header  {

    Typeface font;
    TextView courseStatusTextViewBackFont;
    ProgressBar progressBarCourseStatus;
    LinearLayout crash_course_layout ;
    LinearLayout LinearLayoutProgressBarCourseStatus ;
    TextView  textViewProgressStatus ;
    PieChart pieChart;
    /**
     * Set by the response handler: totalCourse is the length of the courses array, and
     * totalCompletedCourse is the parsed totalLength value.
     */
    int  totalCourse,  totalCompletedCourse ;
    String  TAG =  " CourseSatatus ---- " ;
    /**
     * Maps a one-character string to a colour int; each row's circle icon looks up the first
     * character of its course title here.
     */
    HashMap<String, Integer > textColorcode  ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_status);
        checkConnection();
        // Applied to the back control and to each row's lock text, so the check_unlock and
        // check_lock strings are drawn in this font.
        font = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");

        crash_course_layout =  (LinearLayout) findViewById(R.id.crash_course_layout);
        LinearLayoutProgressBarCourseStatus = (LinearLayout)  findViewById(R.id.LinearLayoutProgressBarCourseStatus);
        progressBarCourseStatus =  (ProgressBar) findViewById(R.id.progressBarCourseStatus);
        courseStatusTextViewBackFont = (TextView) findViewById(R.id.courseStatusTextViewBackFont);
        textViewProgressStatus= (TextView) findViewById(R.id.textViewProgressStatus);
        pieChart = (PieChart) findViewById(R.id.chart);


        courseStatusTextViewBackFont.setTypeface(font);
        textColorcode = TextColors.characterWithcolor() ;
        // Queued only after font and textColorcode are set, since the response handler builds rows
        // with both.
        getCourseStatus(ConstantVariable.COURSE_STATUS);


        courseStatusTextViewBackFont.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCourseList();
            }
        });


    }

    public void getCourseStatus(String url   ) {
        // Tag used to cancel the request
        String tag_string_req = "reqCoursestatus";

        // Without a non-empty token no request is made, so the progress views stay visible and no
        // rows or chart appear.
        String token = (SessionManager.pref.getString("token", null));
        if (token !=null && ! TextUtils.isEmpty(token)  )   {


            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    logs (TAG, response) ;

                    try {
                    JSONObject jsonObj1 = new JSONObject(response);
                        // getJSONArray throws if "courses" is missing, which jumps to the catch
                        // block before the progress views are hidden.
                        JSONArray jsonArray =  jsonObj1.getJSONArray("courses");
                        totalCourse = jsonArray.length() ;
                        LinearLayoutProgressBarCourseStatus.setVisibility(View.GONE);
                        progressBarCourseStatus.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject =   jsonArray.getJSONObject(i);

                            String  title = null, status = null, order= null, id = null  , courseId = null ;
                            // A missing key and a JSON null both become Java null here; the row
                            // builder below then needs non-null title and status.
                            title=jsonObject.isNull("title")?null:jsonObject.getString("title");
                            status=jsonObject.isNull("status")?null:jsonObject.getString("status");
                            order=jsonObject.isNull("order")?null:jsonObject.getString("order");
                            id=jsonObject.isNull("_id")?null:jsonObject.getString("_id");
                            courseId=jsonObject.isNull("courseId")?null:jsonObject.getString("courseId");
                            addAllCoursesListStatusDynamically(crash_course_layout, title , status, id , courseId, order) ;
                        }

                        String completedCount = null;
                        // totalLength is taken as the completed count. If it is absent,
                        // parseInt(null) throws NumberFormatException and the catch shows the
                        // error dialog, while the rows already added stay on screen.
                        completedCount =jsonObj1.isNull("totalLength")?null:jsonObj1.getString("totalLength");

                        totalCompletedCourse = Integer.parseInt(completedCount);

                        float remaining = totalCourse - totalCompletedCourse;

                        // Float division, like the line below: 3 courses with 1 completed gives
                        // 33.33 here and 66.67 there. With zero courses both are NaN.
                        float  percentCompleted =  (totalCompletedCourse * 100f)/totalCourse ;
                        float  percentRemaining =   (100f * remaining) / totalCourse ;
                        // The cast truncates: 33.33 shows as 33% and 66.67 as 66%, and NaN from
                        // zero courses casts to 0%.
                        textViewProgressStatus.setText((int) percentCompleted + "%");

                        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
                        yvalues.add(new PieEntry(percentCompleted, 0));
                        yvalues.add(new PieEntry(percentRemaining, 1));
                        PieDataSet dataSet = new PieDataSet(yvalues, "# of Calls");

                        ArrayList<String> xVals = new ArrayList<String>();
                        xVals.add("Completed");
                        xVals.add("Remaining");
                        // The completed slice uses the same green as rows whose status is true, so
                        // the chart and the list share one colour for that state.
                        int colorClassArray[] = {Color.parseColor("#a3f199"), Color.parseColor("#cb8f3b")};
                        PieData data = new PieData(dataSet);
                        dataSet.setColors(colorClassArray);
                        pieChart.setDescription("");
                        pieChart.setData(data);
                        // Animates the slices in along the Y axis over 5000 milliseconds.
                        pieChart.animateY(5000);

                    } catch (Exception e) {
                        // Reached on any exception in the block, including those thrown while
                        // building rows, so one bad course stops the remaining rows and the chart.
                        logs(TAG , " JSON PArse Exception "+ e.getMessage());
                        Methods.showVollyDialog(CourseStatus.this, "Something went wrong. Please try again after some time!!");
                    }
                }}, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    logs( TAG , "onErrorResponse ------ "+ error.getMessage());
                    CustomRequestVolly.handelVollyError(error , CourseStatus.this);
                }
            })   {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Built each time Volley asks for headers, so the token currently stored is
                    // sent, both as a plain token header and as a Bearer Authorization header.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("token", (SessionManager.pref.getString("token", null) ));
                    headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                    return headers;
                }

            };

            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

        }

    }




    // Add Course list  Dynamically .

    public void addAllCoursesListStatusDynamically(LinearLayout linearLayout, String title , final String status, String id , final String courseId , final  String order ) {

        // Each row is inflated without a parent and appended at the end of linearLayout, so rows
        // appear in the order the server lists them.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.listview_crash_course_list, null);
        final LinearLayout listview = (LinearLayout) view.findViewById(R.id.listview);
        TextView course_name = (TextView) view.findViewById(R.id.course_name);
        TextView course_status = (TextView) view.findViewById(R.id.course_status);
        final ImageView circularAlphabetColorText = (ImageView) view.findViewById(R.id.circularAlphabetColorText);
        course_status.setTypeface(font);
        course_name.setText(title);



        // title must be non-null and non-empty, and its first character must be a key in
        // textColorcode. A missing key returns null, and unboxing that into int throws
        // NullPointerException. Keys are case-sensitive strings, so "a" and "A" are separate
        // entries.
        String firstLeter = "" + title.charAt(0) ;
        int colorCode = textColorcode.get(firstLeter);
        CharacterDrawable drawable = new CharacterDrawable(title.charAt(0),colorCode);
        circularAlphabetColorText.setImageDrawable(drawable);

        // status must be non-null; any casing of true, such as "TRUE", gives the unlock text and a
        // green row, and every other value shows the lock text.
        if (status.equalsIgnoreCase("true"))        {
            course_status.setText(getResources().getString(R.string.check_unlock));
            listview.setBackgroundColor(Color.parseColor("#a3f199")) ;

        } else {
            course_status.setText(getResources().getString(R.string.check_lock));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CourseStatus.this, CourseSubCategoryContents.class);
                // With a null id the activity starts with no extras at all; idOfMAinCourse and
                // idOfCourseCategory carry the same id.
                if (id != null) {

                    i.putExtra("idOfMAinCourse", id );
                    i.putExtra("courseTitle", "true");
                    i.putExtra("idOfCourse", courseId);
                    i.putExtra("title", title);
                    i.putExtra("idOfCourseCategory", id + "");
                    i.putExtra("lockStatus", status);
                }
                startActivity(i);
                // Finishing here means leaving the opened screen does not return to this one.
                finish();
            }
        });

        linearLayout.addView(view);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Reached from the back icon; finish() removes this screen, so going back from MainActivity
     * does not land here again.
     */
    public void goToCourseList() {
        Intent intent = new Intent(CourseStatus.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The one-argument forms use TAG, and all four forward to Methods.
     */
    public void logs(String msg) {
        logs(TAG, msg);
    }

    public void logs(String title, String msg) {
        Methods.logs(title, msg);
    }

    public void loge (String title, String msg){
        Methods.loge( title, msg);
    }
    public void loge (String msg){
        loge(TAG, msg);
    }
}
