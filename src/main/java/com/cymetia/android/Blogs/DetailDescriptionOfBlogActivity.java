/*
 * Shows one blog's title and HTML content. onCreate reads the extras, shows the passed title at
 * once and calls getBlog with the content URL built from idOfBlog. When the response arrives, it
 * replaces the title if the server sends one and renders the content HTML as styled text. Both the
 * success path and the error path hide the progress layout.
 */
package com.cymetia.android.Blogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One blog: its title and its HTML content.
 *
 * Extras: String "idOfBlog" (the blog's urlFriendlyTitle, or a feed item ID from NewsFeed) and
 * String "titleOfBlog" (may be missing; shown while loading).
 * GET URL_FOR_CONTENT_OF_BLOG + idOfBlog, i.e. /api/v1/blogMobile/<idOfBlog>
 * Response: a JSON object {"title":"..","content":"<html>"}.
 * Error: handelVollyError (a non-2xx body {"message":".."} is shown in a dialog).
 */
public class DetailDescriptionOfBlogActivity extends Activity {

    String TAG = "Blog Detail";
    TextView textViewForBlogDetailTitle, textViewForBlogDetailContent;
    LinearLayout LinearLayoutProgressBarBlogDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_description_of_blog);
        textViewForBlogDetailTitle = (TextView) findViewById(R.id.textViewForBlogDetailTitle);
        textViewForBlogDetailContent = (TextView) findViewById(R.id.textViewForBlogDetailContent);
        LinearLayoutProgressBarBlogDetail = (LinearLayout) findViewById(R.id.LinearLayoutProgressBarBlogDetail);

        String idOfBlog = getIntent().getStringExtra("idOfBlog");
        // If the titleOfBlog extra is missing, getStringExtra returns null and the title view
        // starts out empty.
        textViewForBlogDetailTitle.setText(getIntent().getStringExtra("titleOfBlog"));
        getBlog(ConstantVariable.URL_FOR_CONTENT_OF_BLOG + idOfBlog);
    }

    public void getBlog(String url) {
        logs(url);
        // A GET with no body. Volley parses the response as a JSON object before onResponse runs.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The progress layout is hidden before parsing, so it goes away even if
                        // the parsing below throws.
                        LinearLayoutProgressBarBlogDetail.setVisibility(View.GONE);
                        try {
                            // The server's title replaces the passed one only when it is present
                            // and not null. Otherwise the title from the list stays.
                            if (!response.isNull("title")) {
                                textViewForBlogDetailTitle.setText(response.getString("title"));
                            }
                            // Missing or null content renders as empty text. Html.fromHtml turns
                            // tags into styled spans instead of showing them as raw markup.
                            String content = response.isNull("content") ? "" : response.getString("content");
                            textViewForBlogDetailContent.setText(Html.fromHtml(content));
                        } catch (JSONException e) {
                            // A JSONException leaves whatever was already set. For example, the
                            // title may be updated while the content stays empty.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LinearLayoutProgressBarBlogDetail.setVisibility(View.GONE);
                        // The activity itself is passed as the context for the error handling.
                        CustomRequestVolly.handelVollyError(error, DetailDescriptionOfBlogActivity.this);
                    }
                });
        AppController.getInstance().addToRequestQueue(req);
    }

    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }
}
