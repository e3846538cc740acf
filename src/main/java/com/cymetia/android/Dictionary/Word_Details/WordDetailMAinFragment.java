/*
 * Fragment that shows a progress indicator while it asks the server about one word, then swaps in
 * WordDetailFragments once a reply arrives. onCreateView normalises and encodes the word, appends
 * it to the detail URL and queues a Volley GET request. The success listener hides the progress
 * views and replaces the detail container, and errors go to a shared Volley error handler. The
 * body of the reply is not read here.
 */
package com.cymetia.android.Dictionary.Word_Details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WordDetailMAinFragment extends Fragment {


    static String url = ConstantVariable.WORD_DETAIL_URL;

    /**
     * Must be set before onCreateView first runs, or the split below throws NullPointerException.
     * It is kept in the saved state, so a fragment the system recreates gets it back.
     */
    String word;

    ProgressBar progressBar;
    LinearLayout progressBatLinearLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.word_detail_main_fragment, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarWordDetail);
        progressBatLinearLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayoutProgressBarWordDetail);

        // Restored before it is used, so a recreated fragment queries the same word.
        if (savedInstanceState != null) {
            word = savedInstanceState.getString("word");
        }

        // The field itself is rewritten: "Good Morning" becomes "good%20morning" and "Apple"
        // becomes "apple". Saved state then holds the rewritten form, which contains no spaces, so
        // a second pass leaves it unchanged.
        String str[] = word.split(" ");
        if (str.length > 1) {
            word = word.replace(" ", "%20").toLowerCase();
        } else {
            word = word.toLowerCase();
        }
        // By now word has no spaces, so this only repeats the lowercasing.
        String wordForUrl = word.replace(" ", "%20").toLowerCase();

        // Every Java platform must support UTF-8, so the catch is not expected to run and
        // encodedURL is set. Other characters are percent-encoded, for example é becomes %C3%A9.
        String encodedURL = null;
        try {
            encodedURL = URLEncoder.encode(wordForUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e);
        }

        // Encoding turns "%20" into "%2520"; replacing "%2520" restores "%20"
        getSingleItemData(url + encodedURL.replace("%2520","%20"));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("word", word);
    }

    /**
     * Any successful reply triggers the swap; the JSON content is ignored.
     */
    public void getSingleItemData(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                if (ConstantVariable.ShowLogs) {
                }
                // A reply that comes after the fragment has left its activity is dropped.
                if (!isAdded()) {
                    return;
                }
                // Both progress views are hidden only on success; on error they stay visible.
                progressBar.setVisibility(View.GONE);
                progressBatLinearLayout.setVisibility(View.GONE);
                WordDetailFragments frag = new WordDetailFragments();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragmentLayoutForWordDetail, frag);
                // The state may already be saved; a fragment recreated from it asks again.
                ft.commitAllowingStateLoss();

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // The hosting activity is passed so the shared handler can report the failure in
                // that activity.
                CustomRequestVolly.handelVollyError(error, getActivity());
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
