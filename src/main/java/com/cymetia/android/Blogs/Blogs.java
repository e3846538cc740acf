/*
 * Pages through a server list of blogs and shows their titles in a ListView. A tap opens the blog
 * detail screen with that row's urlFriendlyTitle and title. onCreateView wires the adapter and the
 * click and scroll listeners, then fetches page 0. getListOfBlogs requests pageNo, appends each
 * row to two parallel lists and advances pageNo. The loading and lastPage flags gate the scroll
 * listener, so only one request runs at a time and paging stops after an empty page.
 */
package com.cymetia.android.Blogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blogs tab: the list of blog titles, one page at a time. A tap opens the blog.
 *
 * GET LIST_OF_BLOG_URL + page, i.e. /api/v1/blogListMobile/page/<page>, page = 0,1,2,..
 * Response: a JSON array [{"title":"..","urlFriendlyTitle":"..","urlthumb":"/.."}]; only title and
 * urlFriendlyTitle are read. An empty array [] is the last page.
 */
public class Blogs extends Fragment {

    String TAG = "Blogs";
    ListView listViewForBlogs;
    LinearLayout LinearLayoutProgressBarBlogs;
    /**
     * titlesOfBlogs and urlFriendlyTitles are parallel lists. Each response row appends to both in
     * the same step, so index i in one list matches index i in the other.
     */
    ArrayList<String> titlesOfBlogs = new ArrayList<String>();
    ArrayList<String> urlFriendlyTitles = new ArrayList<String>();
    ArrayAdapter<String> blogsAdapter;
    /**
     * The next page to request. It advances only inside the success callback, so a failed request
     * does not skip a page.
     */
    int pageNo = 0;
    // loading stays true after an error, so a failed page stops paging.
    boolean loading = false, lastPage = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_for_blogs, container, false);
        listViewForBlogs = (ListView) view.findViewById(R.id.listViewForBlogs);
        LinearLayoutProgressBarBlogs = (LinearLayout) view.findViewById(R.id.LinearLayoutProgressBarBlogs);

        // The adapter wraps titlesOfBlogs itself, so appending to that list and then calling
        // notifyDataSetChanged is how new rows appear.
        blogsAdapter = new ArrayAdapter<String>(view.getContext(), R.layout.layout_for_blog_list_content,
                R.id.textViewForBlogTitle, titlesOfBlogs);
        listViewForBlogs.setAdapter(blogsAdapter);

        listViewForBlogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(v.getContext(), DetailDescriptionOfBlogActivity.class);
                // The adapter position indexes both lists. This holds because the adapter shows
                // titlesOfBlogs in order and the two lists grow in step.
                i.putExtra("idOfBlog", urlFriendlyTitles.get(position));
                i.putExtra("titleOfBlog", titlesOfBlogs.get(position));
                startActivity(i);
            }
        });

        // The next page is requested once the last row is on screen.
        listViewForBlogs.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from firing. For example, with 20 rows,
                // firstVisibleItem 12 and 8 rows visible, 12 + 8 = 20 reaches the end and the next
                // page is requested.
                if (!loading && !lastPage && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    getListOfBlogs();
                }
            }
        });

        // The first page is fetched directly, because an empty list never meets the scroll
        // condition.
        getListOfBlogs();
        return view;
    }

    public void getListOfBlogs() {
        // Set before the request is queued, so scroll callbacks that arrive while it runs cannot
        // start a second request.
        loading = true;
        LinearLayoutProgressBarBlogs.setVisibility(View.VISIBLE);
        String url = ConstantVariable.LIST_OF_BLOG_URL + pageNo;
        logs(url);
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                LinearLayoutProgressBarBlogs.setVisibility(View.GONE);
                // An empty array marks the end. pageNo still advances and loading clears, but
                // lastPage stops the scroll listener from asking again.
                if (response.length() == 0) {
                    lastPage = true;
                }
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        // isNull is true for both a missing key and a JSON null, and either one
                        // becomes an empty string. This keeps both lists the same length.
                        titlesOfBlogs.add(obj.isNull("title") ? "" : obj.getString("title"));
                        urlFriendlyTitles.add(obj.isNull("urlFriendlyTitle") ? "" : obj.getString("urlFriendlyTitle"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                pageNo++;
                loading = false;
                // Runs after all rows are appended, so the ListView redraws once with the whole
                // page.
                blogsAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LinearLayoutProgressBarBlogs.setVisibility(View.GONE);
                // The spinner is hidden, but pageNo is left as it was. The error goes to
                // handelVollyError with the hosting activity.
                CustomRequestVolly.handelVollyError(error, getActivity());
            }
        });
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so they can update views directly.
        AppController.getInstance().addToRequestQueue(req);
    }

    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }
}
