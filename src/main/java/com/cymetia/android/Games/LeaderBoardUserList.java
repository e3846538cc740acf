/*
 * Loads one leaderboard from the server and shows it as a numbered list. The view binds an adapter
 * to an empty list, takes the URL from LeaderBoardCategories' static url or from saved state, and
 * sends a Volley GET with headers from requestHeaders. A response that is a JSON array of objects
 * with name and score fills the shared list and refreshes the adapter. A request error hides the
 * progress views and shows the no-record text. The URL is saved with the instance state for
 * restoring.
 */
package com.cymetia.android.Games;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardUserList extends Fragment {
    Typeface font;
    Button leaderBoardSideCloseButton;
    /**
     * The same instance is handed to the adapter, so adding here and then notifying the adapter is
     * how rows appear.
     */
    List<LeaderBoardGEtterSetter> leaderBoardGEtterSettersList;
    LeaderBoardUSerListAdopter leaderBoardUSerListAdopter;
    ListView listViewForLeaderBoardUserList;
    ProgressBar progressBarLeadrBoardResponse;
    LinearLayout linearLayoutLeadrBoardResponse;
    TextView textViewForLeaderBoardNoRecordFound;
    String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.leader_board_user_list_view, container, false);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        textViewForLeaderBoardNoRecordFound = (TextView) view.findViewById(R.id.textViewForLeaderBoardNoRecordFound);
        progressBarLeadrBoardResponse = (ProgressBar) view.findViewById(R.id.progressBarLeadrBoardResponse);
        linearLayoutLeadrBoardResponse = (LinearLayout) view.findViewById(R.id.linearLayoutLeadrBoardResponse);

        leaderBoardSideCloseButton = (Button) view.findViewById(R.id.leaderBoardSideCloseButton);
        leaderBoardSideCloseButton.setTypeface(font);
        leaderBoardSideCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        // A fresh list per view, so the request below starts from no rows.
        leaderBoardGEtterSettersList = new ArrayList<>();
        listViewForLeaderBoardUserList = (ListView) view.findViewById(R.id.listViewForLeaderBoardUserList);
        leaderBoardUSerListAdopter = new LeaderBoardUSerListAdopter(getActivity(), leaderBoardGEtterSettersList);
        listViewForLeaderBoardUserList.setAdapter(leaderBoardUSerListAdopter);
        listViewForLeaderBoardUserList.setDivider(null);


        // Read from the static field set by the tapped option, or from the saved state when the
        // screen is restored. The static must be filled before this fragment is committed.
        url = savedInstanceState == null ? LeaderBoardCategories.url : savedInstanceState.getString("url");

        // The request is sent each time the view is built, including after a restore.
        loadDataIntoLeaderBoardList(url);

        return view;
    }


    public void loadDataIntoLeaderBoardList(String url) {

        // Label under which AppController queues the request.
        String tag_string_req = "req_login";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Progress views are hidden on success and on error alike.
                progressBarLeadrBoardResponse.setVisibility(View.GONE);
                linearLayoutLeadrBoardResponse.setVisibility(View.GONE);

                // If the body is not a JSON array, nothing is added and the no-record text shows.
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // Each item has its own try, so an object without name or score is skipped
                    // while i still counts it: if the second object fails, the third is shown as
                    // rank 3.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            LeaderBoardGEtterSetter item = new LeaderBoardGEtterSetter();

                            item.setName(obj.getString("name"));
                            item.setScore(obj.getString("score"));
                            // Rank comes from the array position, so the server's order is the
                            // ranking order.
                            item.setNumber("" + (i + 1));

                            leaderBoardGEtterSettersList.add(item);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // An empty array adds nothing and leaves the no-record text as it was, since
                    // only the outer catch and the error path make it visible.
                    leaderBoardUSerListAdopter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    textViewForLeaderBoardNoRecordFound.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressBarLeadrBoardResponse.setVisibility(View.GONE);
                linearLayoutLeadrBoardResponse.setVisibility(View.GONE);
                textViewForLeaderBoardNoRecordFound.setVisibility(View.VISIBLE);

                // Without an error message, the no-record view keeps whatever text it already had.
                if (error.getMessage() != null) {
                    textViewForLeaderBoardNoRecordFound.setText("Data is not available right now , please check back after sometime .. !!");

                }
                // Passes the error and the host activity on to CustomRequestVolly for its own
                // handling.
                CustomRequestVolly.handelVollyError(error, getActivity());

            }
        }) {
            // Headers come from requestHeaders, so a subclass can change them without touching the
            // request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return requestHeaders();
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    
    /**
     * Fragment has no such callback, so this runs only when called; it pops the top entry from the
     * activity's fragment back stack.
     */
    public void onBackPressed() {

        FragmentManager fm = getActivity().getFragmentManager();
        fm.popBackStack();
    }


    /**
     * Keeps the URL, since the static in LeaderBoardCategories may be gone when the screen is
     * restored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    /**
     * Headers sent with the list request: none for the public rankings.
     */
    protected Map<String, String> requestHeaders() {
        // A new empty map on every call, so each request starts with no extra headers.
        return new HashMap<String, String>();
    }
}
