package com.cymetia.android.Games;

import android.app.Fragment;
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
import com.cymetia.android.Login.SessionManager;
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

/**
 * The logged-in user's own scores for the game chosen in LeaderBoard. LeaderBoardCategories sets
 * the static url to ".../myStatistics/<game>" before opening this. The request carries the login
 * token, and the reply is a JSON array of objects with "name" and "score", shown in server order.
 */
public class MyStaticsFragment extends Fragment {
    Typeface font;
    Button leaderBoardSideCloseButton;
    List<LeaderBoardGEtterSetter> leaderBoardGEtterSettersList;
    LeaderBoardUSerListAdopter leaderBoardUSerListAdopter;
    ListView listViewForLeaderBoardUserList;
    ProgressBar progressBarLeadrBoardResponse;
    LinearLayout linearLayoutLeadrBoardResponse;
    TextView textViewForLeaderBoardNoRecordFound;

    public MyStaticsFragment() {
    }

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

        leaderBoardGEtterSettersList = new ArrayList<>();
        listViewForLeaderBoardUserList = (ListView) view.findViewById(R.id.listViewForLeaderBoardUserList);
        leaderBoardUSerListAdopter = new LeaderBoardUSerListAdopter(getActivity(), leaderBoardGEtterSettersList);
        listViewForLeaderBoardUserList.setAdapter(leaderBoardUSerListAdopter);
        listViewForLeaderBoardUserList.setDivider(null);

        loadMyStatistics(LeaderBoardCategories.url);

        return view;
    }

    public void loadMyStatistics(String url) {

        String tag_string_req = "req_login";
        final String token = SessionManager.pref.getString("token", null);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBarLeadrBoardResponse.setVisibility(View.GONE);
                linearLayoutLeadrBoardResponse.setVisibility(View.GONE);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            LeaderBoardGEtterSetter item = new LeaderBoardGEtterSetter();
                            item.setName(obj.getString("name"));
                            item.setScore(obj.getString("score"));
                            item.setNumber("" + (i + 1));
                            leaderBoardGEtterSettersList.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    leaderBoardUSerListAdopter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBarLeadrBoardResponse.setVisibility(View.GONE);
                linearLayoutLeadrBoardResponse.setVisibility(View.GONE);
                textViewForLeaderBoardNoRecordFound.setVisibility(View.VISIBLE);
                CustomRequestVolly.handelVollyError(error, getActivity());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", token);
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
