/*
 * Shows the course categories fetched from the server and lets the user either subscribe or open
 * their progress. onCreateView resets the static category lists, starts getCourseCategory, and
 * uses the session's subscription state to choose which of the two bottom buttons to show. The
 * category reply fills the three lists and hands them to addAllCoursesListDynamically, which adds
 * the courses to the layout in rows. When a logged-in user taps subscribe, courseSubscription
 * runs. Its reply sets isSuccess or isUserAlreadySubscribed, and confirmationDialog then reads
 * those flags to pick its message.
 */
package com.cymetia.android.Courses;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cymetia.android.Login.LoginActivity;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Courses extends Fragment {

    /**
     * Default tag for the one-argument logs and loge helpers and for the category reply log; the
     * surrounding spaces are part of the tag.
     */
    public static String TAG = " Course Classes  ";

    public Typeface DancingScript;


    // Session Manager Class
    SessionManager session;

    LinearLayout linearLayoutAddAllCoursesList, LinearLayoutProgressBarCourseCategory;
    ProgressBar progressBarCourseCategory;

    TextView textViewForBasic, textViewForFluentSpeaking,
            textViewForGrammerGure, textViewForSpellingMaster, textViewForTipsTrick;
    LinearLayout basicEnglish, fluentSpeaking,
            grammerGuru, spellingMaster, tipsAndTrick;
    LinearLayout btn_subscription, btn_Progress;
    TextView txt_subscription;

    String[] courseId = new String[6];
    /**
     * Each category reply replaces this with an array sized to that reply, so the starting length
     * of six does not limit the number of categories.
     */
    String[] courseCategoryName = new String[6];

    /**
     * These three lists are static, so every instance of this fragment shares them. onCreateView
     * replaces them with empty lists, and each category reply clears and refills them together, so
     * index i means the same category in all three.
     */
    public static ArrayList<String> sub_category_name;
    public static ArrayList<String> sub_category_id;
    public static ArrayList<String> sub_category_imageUrl;

    /**
     * courseSubscription sets these before it calls confirmationDialog. The dialog checks
     * isUserAlreadySubscribed first, then isSuccess. Both start false, and this class only ever
     * sets them to true.
     */
    boolean isSuccess = false;
    boolean isUserAlreadySubscribed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_for_courses, container, false);

        // Mode 0 is private mode; the subscription click reads the stored user email and token
        // from this file.
        final SharedPreferences pref = getActivity().getSharedPreferences("userLoginData", 0);

        session = new SessionManager(getActivity());


        linearLayoutAddAllCoursesList = (LinearLayout) view.findViewById(R.id.linearLayoutAddAllCoursesList);
        LinearLayoutProgressBarCourseCategory = (LinearLayout) view.findViewById(R.id.LinearLayoutProgressBarCourseCategory);
        progressBarCourseCategory = (ProgressBar) view.findViewById(R.id.progressBarCourseCategory);

        btn_subscription = (LinearLayout) view.findViewById(R.id.btn_subscription);
        btn_Progress = (LinearLayout) view.findViewById(R.id.btn_Progress);


        btn_subscription.setBackgroundColor(Color.parseColor("#f6c815"));
        btn_Progress.setBackgroundColor(Color.parseColor("#f6c815"));

        // New lists are made before the request below starts, so its reply listener writes into
        // these instances.
        sub_category_name = new ArrayList<>();
        sub_category_id = new ArrayList<>();
        sub_category_imageUrl = new ArrayList<>();


        // The call is asynchronous: Volley delivers the reply on the main thread after this method
        // has returned the view, so every view field above is already assigned when the listener
        // runs.
        getCourseCategory(ConstantVariable.COURSE_CATEGORY_LIST);

        // Subscribed users see only the progress button and others see only the subscription
        // button; courseSubscription switches this pair again after a server reply.
        if (session.isSubscribed()) {
            btn_subscription.setVisibility(View.GONE);
            btn_Progress.setVisibility(View.VISIBLE);

        } else {

            btn_subscription.setVisibility(View.VISIBLE);
            btn_Progress.setVisibility(View.GONE);
        }

        btn_subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When not logged in, the login screen opens and the host activity is finished
                // instead of subscribing.
                if (!SessionManager.chechStatusLogInLogout(getActivity())) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                } else {
                    // This shows the overlay, which courseSubscription hides again on both a reply
                    // and an error.
                    LinearLayoutProgressBarCourseCategory.setVisibility(View.VISIBLE);
                    progressBarCourseCategory.setVisibility(View.VISIBLE);

                    // Either value is null if it was never stored; both are passed on as read.
                    String email = pref.getString("userEmail", null);
                    String id = pref.getString("token", null);
                    courseSubscription(ConstantVariable.COURSE_SUBSCRIPTION, email, id);
                }
            }
        });

        btn_Progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CourseStatus.class);
                startActivity(intent);

            }
        });


        return view;
    }

    // Adds the courses two per row; a trailing odd course gets a row of its own.
    public void addAllCoursesListDynamically(LinearLayout linearLayout, ArrayList<String> sub_category_name,
                                             ArrayList<String> sub_category_imageUrl, ArrayList<String> sub_category_id) {

        // Trace for five courses: i=0 and i=2 take the general branch and pair 0 with 1 and 2 with
        // 3; i=4 equals coursesCount-1 and the count is odd, so course 4 gets a row alone. Zero
        // courses add nothing.
        int coursesCount = sub_category_name.size();
        int i = 0;

        while (i < coursesCount) {

            // i is always even, so with an even count it can only equal coursesCount-2, and with
            // an odd count only coursesCount-1; the inner test then decides pair or single for the
            // final row.
            if (i == coursesCount - 2 || i == coursesCount - 1) {

                // With an even count the last row pairs i with i+1, the same as the general
                // branch; four courses give rows (0,1) and (2,3).
                if (coursesCount % 2 == 0) {

                    final LinearLayout ll = DynamicMainCourseList.addAllMainCourseList(getActivity(), sub_category_name.get(i),
                            sub_category_imageUrl.get(i),
                            sub_category_id.get(i),
                            true,
                            sub_category_name.get(i + 1),
                            sub_category_imageUrl.get(i + 1),
                            sub_category_id.get(i + 1), i);
                    linearLayout.addView(ll);


                } else {

                    // For a single course, false is passed and course i's values are repeated in
                    // the second slot.
                    final LinearLayout ll = DynamicMainCourseList.addAllMainCourseList(getActivity(), sub_category_name.get(i),
                            sub_category_imageUrl.get(i),
                            sub_category_id.get(i),
                            false,
                            sub_category_name.get(i),
                            sub_category_imageUrl.get(i),
                            sub_category_id.get(i), i);
                    linearLayout.addView(ll);

                }

            }  else {
                final LinearLayout ll = DynamicMainCourseList.addAllMainCourseList(getActivity(), sub_category_name.get(i),
                        sub_category_imageUrl.get(i),
                        sub_category_id.get(i),
                        true,
                        sub_category_name.get(i + 1),
                        sub_category_imageUrl.get(i + 1),
                        sub_category_id.get(i + 1), i);
                linearLayout.addView(ll);

            }
            // The index steps by two because each row uses up to two courses.
            i = i + 2;
        }

    }

    public void getCourseCategory(String url) {

        String tag_string_req = "reqCourseCategory";


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The lists are cleared first so a repeated reply does not append duplicate
                // entries to them.
                sub_category_name.clear();
                sub_category_id.clear();
                sub_category_imageUrl.clear();

                String name = null;
                String _id = null;
                String imageUrl = null;


                // The progress views are hidden as soon as any reply arrives, before parsing
                // begins.
                progressBarCourseCategory.setVisibility(View.GONE);
                LinearLayoutProgressBarCourseCategory.setVisibility(View.GONE);
                logs(TAG, "onResponse: ****" + response);

                try {

                    // A body that is not a JSON array throws here and the outer catch swallows it,
                    // so no rows are added.
                    JSONArray jsonArray = new JSONArray(response);
                    courseCategoryName = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // This catch is per element: a bad element is skipped and the loop moves
                        // on to the next one.
                        try {

                            JSONObject obj = jsonArray.getJSONObject(i);

                            // A missing or JSON-null field is stored as null, which keeps the
                            // three lists the same length.
                            _id = obj.isNull("_id") ? null : obj.getString("_id");
                            name = obj.isNull("name") ? null : obj.getString("name");
                            imageUrl = obj.isNull("imageUrl") ? null : obj.getString("imageUrl");

                            sub_category_name.add(name);
                            sub_category_id.add(_id);
                            sub_category_imageUrl.add(imageUrl);

                            // getString throws when name is missing or null; by then the element
                            // is already in the lists, so only this array slot stays null.
                            courseCategoryName[i] = obj.getString("name");

                        } catch (JSONException e) {
                        }


                    }

                    // This runs once after the loop, with every element that was parsed.
                    addAllCoursesListDynamically(linearLayoutAddAllCoursesList, sub_category_name, sub_category_imageUrl, sub_category_id);

                } catch (JSONException e) {
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CustomRequestVolly.handelVollyError(error, getActivity());
            }
        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Sends a GET to url that carries the stored token, and shows confirmationDialog for every
     * outcome: already subscribed, success, other message, unreadable body or network error.
     */
    public void courseSubscription(String url, final String email, final String id) {
        // This uses the same queue tag as the category request.
        String tag_string_req = "reqCourseCategory";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hidden on any server response, and shown again when it reports no success.
                btn_subscription.setVisibility(View.GONE);
                try {
                    String responseStatus = "false";

                    // A body that is not JSON throws and lands in the catch below, which treats it
                    // as a failure.
                    JSONObject jsonObject = new JSONObject(response);


                    // A missing message becomes "false". Only the already-subscribed message and
                    // a message with a word starting "success" (not "unsuccessful") count; any
                    // other text, including this fallback, is a failure.
                    responseStatus = jsonObject.isNull("message") ? "false" : jsonObject.getString("message");


                    logs(TAG, "onResponse: " + response);

                    // This is an exact text match with case ignored, and it is checked before the
                    // success pattern.
                    if (responseStatus.equalsIgnoreCase("User Already Subscribed")) {
                        isUserAlreadySubscribed = true;
                        session.setSubscriptrion("true");
                        btn_Progress.setVisibility(View.VISIBLE);
                        confirmationDialog();
                    } else if (responseStatus.toLowerCase().matches("(?s).*\\bsuccess.*")) {

                        // isSuccess must be set before confirmationDialog, which reads it to
                        // choose the success message.
                        isSuccess = true;
                        confirmationDialog();
                        session.setSubscriptrion("true");
                        progressBarCourseCategory.setVisibility(View.GONE);
                        btn_Progress.setVisibility(View.VISIBLE);
                    } else {
                        btn_subscription.setVisibility(View.VISIBLE);
                        confirmationDialog();
                    }

                } catch (Exception e) {
                    btn_subscription.setVisibility(View.VISIBLE);
                    confirmationDialog();
                }

                // This runs after every branch, including the catch, so the overlay container is
                // hidden for any reply.
                LinearLayoutProgressBarCourseCategory.setVisibility(View.GONE);
            }

        }


                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the overlay is hidden, the subscription button is
                // restored and the dialog is shown, with its message chosen from the two flags.
                LinearLayoutProgressBarCourseCategory.setVisibility(View.GONE);
                progressBarCourseCategory.setVisibility(View.GONE);
                btn_subscription.setVisibility(View.VISIBLE);
                confirmationDialog();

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
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Builds a dialog with no title and a transparent window and shows exactly one of three
     * messages. Already subscribed takes priority over success, and the failure text shows when
     * neither flag is set.
     */
    public void confirmationDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_subscription_conformation);


        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirmEditRecharge);
        TextView textviewConfirmMSgSuccess = (TextView) dialog.findViewById(R.id.textviewConfirmMSgSuccessEditRecharge);
        TextView textviewConfirmMSgfailure = (TextView) dialog.findViewById(R.id.textviewConfirmMSgfailureEditRecharge);
        TextView textviewConfirmMSgfailureAlreadySubscribed = (TextView) dialog.findViewById(R.id.textviewConfirmMSgfailureAlreadySubscribed);

        if (isUserAlreadySubscribed) {
            textviewConfirmMSgSuccess.setVisibility(View.GONE);
            textviewConfirmMSgfailure.setVisibility(View.GONE);
            textviewConfirmMSgfailureAlreadySubscribed.setVisibility(View.VISIBLE);

        } else if (isSuccess) {

            textviewConfirmMSgSuccess.setVisibility(View.VISIBLE);
            textviewConfirmMSgfailure.setVisibility(View.GONE);
            textviewConfirmMSgfailureAlreadySubscribed.setVisibility(View.GONE);
        } else {
            textviewConfirmMSgSuccess.setVisibility(View.GONE);
            textviewConfirmMSgfailure.setVisibility(View.VISIBLE);
            textviewConfirmMSgfailureAlreadySubscribed.setVisibility(View.GONE);
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }

        });

        // The dialog is not cancelable, so the back key and outside taps do not close it; only the
        // confirm button dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A screen view is reported each time the fragment resumes, not only when it is first
        // created.
        AppController.getInstance().trackScreenView("Courses  Fragment  ");
    }


    /**
     * The one-argument helpers log under TAG and the two-argument ones take the tag as given; all
     * of them pass through to Methods.
     */
    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    public void logs(String Title, String msg) {
        Methods.logs(Title, msg);
    }

    public void loge(String Title, String msg) {
        Methods.loge(Title, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }


}
