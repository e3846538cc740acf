/*
 * Shows one course category's chapters as a grid of tiles. onCreate reads the courseId and
 * courseTitle extras and builds a vertical mainLayout inside the scroll view. It then requests the
 * chapter list over Volley, adding token headers only when the session reports a login. The
 * response is parsed into courseList, and addCourseCategory lays out rows through addFrame, using
 * the shared index cursor and the static width. Tapping a tile opens login or
 * CourseSubCategoryContents, then finishes this screen.
 */
package com.cymetia.android.Courses;

import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Login.LoginActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class CourseSubCategory extends Header {

    /**
     * Tag used by the one-argument logs and loge overloads.
     */
    String TAG = "Course sub category - > : ";

    TextView courseHeading, courseSubCategoryTextViewBackFont;

    LinearLayout LinearLayoutProgressBarCourseSubCategory;

    ProgressBar progressBarCourseSubCategory;

    String courseTitle;

    LinearLayout mainLayout;

    SessionManager session;

    /**
     * Filled by either response handler and read by addCourseCategory through the index cursor.
     */
    List<CourseCategoryWiseChaptersGetterSetter> courseList;

    public Typeface font, fontTulsi, KaushanScript;

    ScrollView mainScrollViewForCourseSubCategory;

    /**
     * Static, so every instance of this screen shares it. It starts at 320 and is overwritten by
     * each tile's width after layout.
     */
    static int width = 320;

    /**
     * This screen's cursor into courseList across calls to addCourseCategory. It must be back at 0
     * before a new fill, or leading items are skipped.
     */
    int index = 0;
    /**
     * Used both as the category id appended to the request URL and as the idOfMAinCourse extra
     * passed on a tile tap.
     */
    String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_sub_category);
        checkConnection();
        // The icon font is applied to the back label and to each tile's lock status text.
        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        fontTulsi = Typeface.createFromAsset(getAssets(), "Capture_it.ttf");
        KaushanScript = Typeface.createFromAsset(getAssets(), "KaushanScript-Regular.otf");
        session = new SessionManager(this);
        courseList = new ArrayList<CourseCategoryWiseChaptersGetterSetter>();
        Intent i = getIntent();
        courseId = i.getStringExtra("courseId");
        courseTitle = i.getStringExtra("courseTitle");

        LinearLayoutProgressBarCourseSubCategory = (LinearLayout) findViewById(R.id.LinearLayoutProgressBarCourseSubCategory);
        progressBarCourseSubCategory = (ProgressBar) findViewById(R.id.progressBarCourseSubCategory);
        mainScrollViewForCourseSubCategory = (ScrollView) findViewById(R.id.mainScrollViewForCourseSubCategory);
        courseSubCategoryTextViewBackFont = (TextView) findViewById(R.id.courseSubCategoryTextViewBackFont);
        courseHeading = (TextView) findViewById(R.id.titleBarForCourseSubCategory);
        courseHeading.setTypeface(fontTulsi);
        courseHeading.setText(courseTitle);
        courseSubCategoryTextViewBackFont.setTypeface(font);

        // Volley delivers the response later on the main thread, so mainLayout is already in the
        // scroll view when rows are added to it.
        mainLayout = new LinearLayout(CourseSubCategory.this);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // With no courseId no request is made, and the progress views stay as the layout sets
        // them, since only a response handler hides them.
        if (courseId != null) {
            getCourseData(mainLayout, courseId);
        }
        mainScrollViewForCourseSubCategory.addView(mainLayout);
        // The back label behaves like the system back button.
        courseSubCategoryTextViewBackFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fills rows left to right from the index. With a 1080 px display, maxWidth is 1050, and a
     * width of 320 gives 3 tiles per row. For 7 items the outer loop runs 7 times, giving rows of
     * 3, 3 and 1; the later passes add no row because index already equals the size.
     */
    public void addCourseCategory(LinearLayout mainLayout, List<CourseCategoryWiseChaptersGetterSetter> courseList, String idOfCourseCategory) {
        Display display = getWindowManager().getDefaultDisplay();
        // Leaves a 30 px margin out of the display width in pixels.
        int maxWidth = display.getWidth() - 30;

        for (int i = 0; i < courseList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (index < courseList.size()) {
                // A measured tile width can be 0 before layout. Raising anything under 300 back to
                // 320 keeps the division below from being by zero or yielding too many tiles.
                if (width < 300)
                    width = 320;
                // The tile count is maxWidth / width. If maxWidth is under width the count is 0,
                // so no tile is placed and index does not move.
                for (int ii = 0; ii < maxWidth / width; ii++) {
                    if (index < courseList.size()) {
                        // Boolean.valueOf gives true only for the text "true" in any case, so
                        // every other lock status is shown as locked. Joining with "" turns a null
                        // id or title into "null".
                        addFrame(linearLayout, courseList.get(index).getId() + "", courseList.get(index).getTitle() + "", courseList.get(index).getImageUrl(), Boolean.valueOf(courseList.get(index).getLockStatus()), idOfCourseCategory);
                        index++;
                    }
                }
                mainLayout.addView(linearLayout);
            }

        }
    }

    /**
     * Inflates one tile, sets its lock glyph, title and image, wires its tap and appends it to the
     * given row.
     */
    public void addFrame(LinearLayout linearLayout, final String _id, final String title, String imgUrl, final boolean isUnlocked, final String idOfCourseCategory) {
        LayoutInflater inflater = (LayoutInflater) CourseSubCategory.this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.course_sub_category_grid_layout, null);
        final LinearLayout layoutOfCourseSubCategory = (LinearLayout) customView.findViewById(R.id.layoutOfCourseSubCategory);

        // The runnable runs only after layout, which is after the current fill has finished. The
        // measured width therefore changes tiles per row only for later fills.
        layoutOfCourseSubCategory.post(new Runnable() {
            @Override
            public void run() {
                width = layoutOfCourseSubCategory.getWidth();
            }
        });
        TextView textViewForLockUnlockStatus = (TextView) customView.findViewById(R.id.textViewForLockUnlockStatus);
        textViewForLockUnlockStatus.setTypeface(font);
        if (isUnlocked) {
            textViewForLockUnlockStatus.setText(getString(R.string.check_unlock));

        } else {
            textViewForLockUnlockStatus.setText(getString(R.string.check_lock));
        }

        TextView textView = (TextView) customView.findViewById(R.id.text);
        textView.setTypeface(KaushanScript);
        NetworkImageView titleImageView = (NetworkImageView) customView.findViewById(R.id.titleImageView);
        // A null image URL, which includes a missing or JSON-null imageUrl, shows the basic2
        // drawable instead. The view's default image is what survives its layout without a URL.
        if (imgUrl != null) {
            getImage(titleImageView, imgUrl);
        } else {
            titleImageView.setDefaultImageResId(R.drawable.basic2);
        }
        textView.setText(title);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time, so a session that ended after the list
                // loaded leads to the login screen.
                if (!session.chechStatusLogInLogout(CourseSubCategory.this)) {
                    Intent i = new Intent(CourseSubCategory.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(CourseSubCategory.this, CourseSubCategoryContents.class);
                    if (_id != null) {
                        i.putExtra("idOfMAinCourse", courseId);
                        i.putExtra("courseTitle", courseTitle);
                        i.putExtra("idOfCourse", _id);
                        i.putExtra("title", title);
                        // Sent as the text "true" or "false".
                        i.putExtra("lockStatus", "" + isUnlocked);
                        // Joining with "" turns a null category id into "null".
                        i.putExtra("idOfCourseCategory", "" + idOfCourseCategory);
                    }
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so backing out of the
                    // next screen does not return here.
                    finish();
                }
            }
        });

        linearLayout.addView(customView);
    }

    /**
     * Loads the image through the shared Volley ImageLoader, first upgrading plain http to https.
     */
    public void getImage(NetworkImageView imageView, String imgurl) {
        // volley Image
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        String str[] = imgurl.split(":");
        logs("****", "getImage:___>>>> " + str[0]);
        if (str[0].equalsIgnoreCase("http")) {
            imageView.setImageUrl("https" + imgurl.substring(4), imageLoader);
        } else {
            imageView.setImageUrl(imgurl, imageLoader);
        }
    }

    /**
     * Both paths hit the same URL. Only the logged-in path sends the stored token.
     */
    public void getCourseData(LinearLayout mainLineaRLayout, String id) {
        if (!session.chechStatusLogInLogout(CourseSubCategory.this)) {
            getCourseDataForUnRegisterUser(mainLineaRLayout, id);
        } else {
            getCourseDataForRegisterUser(mainLineaRLayout, id);
        }
    }

    /**
     * The body must be a JSON array of objects with title, _id, isUnlock and optional imageUrl. A
     * malformed element is skipped on its own. An unparsable body leaves the list empty, with the
     * progress views already hidden, and shows an error dialog.
     */
    public void getCourseDataForUnRegisterUser(final LinearLayout mainLineaRLayout, final String idOfCourseCategory) {

        String tag_string_req = "reqCourseSubCategory";

        // The category id is appended directly to the constant list URL.
        StringRequest strReq = new StringRequest(Request.Method.GET, ConstantVariable.COURSE_CATEGORYWISE_CHAPTER_LIST + idOfCourseCategory,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        logs("course id Respons", "" + response.toString());
                        LinearLayoutProgressBarCourseSubCategory.setVisibility(View.GONE);
                        progressBarCourseSubCategory.setVisibility(View.GONE);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    CourseCategoryWiseChaptersGetterSetter item = new CourseCategoryWiseChaptersGetterSetter();
                                    item.setTitle(obj.getString("title"));
                                    item.setId(obj.getString("_id"));
                                    item.setLockStatus(obj.getString("isUnlock"));
                                    item.setImageUrl(obj.isNull("imageUrl")?null:obj.getString("imageUrl"));
                                    courseList.add(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Parsed items are appended to courseList, and rows are built only
                            // when the list holds at least one item.
                            if (courseList.size() > 0) {
                                addCourseCategory(mainLineaRLayout, courseList, idOfCourseCategory);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not a JSON array ends here. Items added before the
                            // failure stay in courseList but are not laid out.
                            Methods.showVollyDialog(CourseSubCategory.this, "Something went wrong. Please try again after some time!!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path leaves the progress views as they are and passes the error to
                // CustomRequestVolly.
                CustomRequestVolly.handelVollyError(error, CourseSubCategory.this);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Same request and parsing as the logged-out path, with the stored token added as headers.
     */
    public void getCourseDataForRegisterUser(final LinearLayout mainLineaRLayout, final String idOfCourseCategory) {

        String tag_string_req = "reqCourseSubCategory";

        StringRequest strReq = new StringRequest(Request.Method.GET, ConstantVariable.COURSE_CATEGORYWISE_CHAPTER_LIST + idOfCourseCategory,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The progress views are hidden before parsing, so they are also gone when
                        // parsing fails.
                        LinearLayoutProgressBarCourseSubCategory.setVisibility(View.GONE);
                        progressBarCourseSubCategory.setVisibility(View.GONE);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    CourseCategoryWiseChaptersGetterSetter item = new CourseCategoryWiseChaptersGetterSetter();
                                    item.setTitle(obj.getString("title"));
                                    item.setId(obj.getString("_id"));
                                    item.setLockStatus(obj.getString("isUnlock"));
                                    item.setImageUrl(obj.isNull("imageUrl")?null:obj.getString("imageUrl"));
                                    courseList.add(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (courseList.size() > 0) {
                                addCourseCategory(mainLineaRLayout, courseList, idOfCourseCategory);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Methods.showVollyDialog(CourseSubCategory.this, "Something went wrong. Please try again after some time!!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CustomRequestVolly.handelVollyError(error, CourseSubCategory.this);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The same stored token is sent twice: raw under token, and with the Bearer prefix
                // under Authorization.
                headers.put("token", SessionManager.pref.getString("token", null));
                headers.put("Authorization", "Bearer " + SessionManager.pref.getString("token", null));
                return headers;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    protected void onResume() {
        // Reset on every resume, including the first one after onCreate, so the next fill starts
        // from the first item.
        index = 0;
        super.onResume();
    }

    /**
     * Logs under this screen's TAG.
     */
    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    public void logs(String title, String msg) {
        Methods.logs(title, msg);
    }

    /**
     * Error-level counterpart of logs, using the caller's title as tag.
     */
    public void loge(String title, String msg) {
        Methods.loge(title, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }
}
