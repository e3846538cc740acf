/*
 * Shows a scrolling news feed built from JSON arrays fetched with Volley. onCreateView builds a
 * scroll container that holds one vertical LinearLayout and attaches a scroll listener. It then
 * fills the first page either from the cached FEED_URL entry (parseJsonFeed) or from a network
 * request (newsFeedsList). Each JSON object becomes a FeedItem, and addData turns each item into a
 * card whose contents depend on the item's type: a web view when the type is null, clickable blog
 * text for "Blog", and a question with an answer widget for "Quick Quizzes". Scrolling near the
 * bottom calls listAppend with the next page number, and two static flags keep at most one
 * scroll-started page request in flight.
 */
package com.cymetia.android.Feeds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Blogs.DetailDescriptionOfBlogActivity;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment whose fields are shared by the scroll listener, the three Volley callbacks and
 * addData. All of them append cards to the single child of feedsScrollView.
 */
public class NewsFeed extends Fragment {

    /**
     * Collects only first-page items, from the cache or from newsFeedsList. Later pages are parsed
     * into a separate list per response. onCreateView replaces this list, so a recreated view does
     * not render old items twice.
     */
    private List<FeedItem> feedItems;
    /**
     * This bar and the layout around it are hidden by whichever first-page or later-page response
     * succeeds first. No error path hides them.
     */
    ProgressBar progressBarNewsFeed;
    /**
     * The inflated root. listAppend takes the context for new cards from it.
     */
    View view;
    /**
     * A ScrollView takes only one direct child. That child is the outer LinearLayout added in
     * onCreateView, and every card is appended to getChildAt(0).
     */
    ScrollView feedsScrollView;
    LinearLayout LinearLayoutProgressBarNewsFeed;
    /**
     * These paging flags and the page counter are static, so their values outlive this fragment
     * instance; onCreateView resets them all.
     */
    static boolean singlesScrollCallFlag = true;
    /**
     * Both flags must be true for a scroll to start a page load. They are set back to true after
     * a page response has parsed as a JSON array, or after a failed page request.
     */
    static boolean turnOffScroll = true;
    /**
     * The page number appended to FEED_URL_INFINTE_SCROLL for the next request. Example: the first
     * qualifying scroll requests page 1 and leaves this at 2.
     */
    static int scrolled = 1;
    /**
     * Used as the log title by the one-argument logs and loge overloads.
     */
    String TAG = " News Feeds : ";
    /**
     * Kept in a field so onDestroyView can remove this exact listener instance.
     */
    ViewTreeObserver.OnScrollChangedListener scrollListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_for_news_feeds, container, false);


        progressBarNewsFeed = (ProgressBar) view.findViewById(R.id.progressBarNewsFeed);
        LinearLayoutProgressBarNewsFeed = (LinearLayout) view.findViewById(R.id.LinearLayoutProgressBarNewsFeed);
        feedItems = new ArrayList<FeedItem>();
        feedsScrollView = (ScrollView) view.findViewById(R.id.scrollViewForFeedsList);
        // All cards go into this one vertical layout, because the ScrollView cannot hold more than
        // one child.
        LinearLayout outerLinearLayout = new LinearLayout(view.getContext());
        outerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams outerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        outerLinearLayout.setLayoutParams(outerLayoutParams);
        feedsScrollView.addView(outerLinearLayout);


        feedsScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                int offset = feedsScrollView.getScrollY();
                int actual = feedsScrollView.getHeight();
                // The first two values give the bottom edge of the visible area, and this one is
                // the full content height. Worked numbers, using integer division: offset 700,
                // height 500, content 1445 gives 120000 / 1446 = 82, so nothing loads. Offset 750
                // gives 125000 / 1446 = 86, so the next page loads. The +1 in the divisor prevents
                // division by zero while the child still has height 0.
                int extended_height = feedsScrollView.getChildAt(0).getHeight();
                // load the next page once the user has scrolled past 83% of the content
                if (((offset + actual) * 100) / (extended_height + 1) >= 83 && singlesScrollCallFlag && turnOffScroll) {
                    // The page number is simply concatenated onto the base URL, for example page 1
                    // gives the base followed by "1".
                    String nextPageUrl = ConstantVariable.FEED_URL_INFINTE_SCROLL + scrolled;
                    // Both flags are cleared before the request is queued, so the many scroll
                    // events that follow during the load fail the check above.
                    singlesScrollCallFlag = false;
                    turnOffScroll = false;
                    // Returns at once. The cards are added later in the Volley response callback.
                    listAppend(nextPageUrl);
                    // The page number advances as soon as the request is queued; a failed
                    // request steps it back.
                    scrolled++;
                }

            }
        });

        // The feed starts again at page 0, so the first scroll fetches page 1.
        scrolled = 1;
        // A previous instance may have left these static flags false, for example after an
        // unparsable page. Without this reset, paging would stay off for the new view.
        singlesScrollCallFlag = true;
        turnOffScroll = true;
        // The first page is read from the Volley cache entry for FEED_URL. When an unexpired entry
        // exists, no network request is made for it.
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // Volley keys cache entries by request URL, so this finds the body of an earlier GET of
        // FEED_URL, if one was stored.
        Cache.Entry entry = cache.get(ConstantVariable.FEED_URL);
        if (entry != null && !entry.isExpired()) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                String data = new String(entry.data, "UTF-8");


                // handle data, like converting it to xml, json, bitmap etc.,
                parseJsonFeed(data, view);
            } catch (UnsupportedEncodingException e) {
                // If this catch ever runs, nothing is parsed and the progress bar stays visible,
                // because only parseJsonFeed hides it on this path.
                e.printStackTrace();
            }
        } else {

            // making fresh volley request and getting json
            newsFeedsList(ConstantVariable.FEED_URL, view);


        }
        // The view is returned before any network response arrives. On the network path, cards
        // appear later from the callback.
        return view;
    }


    /**
     * Fetches one later page, parses it into its own list and appends its cards below the existing
     * ones. The scroll listener calls it after clearing both paging flags, and this method's
     * callbacks set them back.
     */
    public void listAppend(String newUrl) {
        logs("new Url For", newUrl);

        // Every page request is queued under this same tag.
        String tag_string_req = "req_data";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                newUrl, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // An empty body turns paging off. Parsing "" as a JSONArray throws below, so the
                // re-enable after the loop is skipped and no more pages are requested until
                // onCreateView runs again.
                if (response == null || response.equalsIgnoreCase("")) {
                    turnOffScroll = false;
                }

                // A fresh list per page means only this page's items reach addData, so cards
                // already on screen are not added again.
                List<FeedItem> tempFeedItem = new ArrayList<FeedItem>();
                tempFeedItem.clear();
                // hide the loader
                progressBarNewsFeed.setVisibility(View.GONE);
                LinearLayoutProgressBarNewsFeed.setVisibility(View.GONE);

                try {
                    // The body must be a top-level JSON array. An object or any other text throws
                    // here, and the whole page is skipped.
                    JSONArray jsonArray = new JSONArray(response);


                    // Parsing json arrays
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = null;
                        try {
                            // Each element has its own try, so one bad element is dropped and the
                            // rest still render. An element without ID, title or layout is
                            // dropped, because getString throws on a missing key.
                            obj = jsonArray.getJSONObject(i);
                            FeedItem item = new FeedItem();

                            item.setId(obj.getString("ID"));
                            item.settitle(obj.getString("title"));


                            String content;
                            // isNull is true both for a missing key and for a JSON null, so
                            // optional fields become Java null instead of throwing.
                            if (obj.isNull("content")) {
                                content = null;
                            } else {
                                content = obj.getString("content");
                            }
                            item.setcontent(content);

                            String testFeedType = "" + (obj.getString("layout"));
                            // Only the layout value "quiz", in any letter case, makes the content
                            // string be parsed as a nested JSON object.
                            Boolean testQuiz = testFeedType.equalsIgnoreCase("quiz");
                            if (testQuiz) {
                                try {
                                    // For quiz items, content is itself JSON text. If it is not a
                                    // JSON object, the inner catch swallows the error and the item
                                    // is kept without quiz data.
                                    JSONObject json = new JSONObject(content);


                                    String quizQuestion;
                                    if (json.isNull("question")) {
                                        quizQuestion = null;
                                    } else {
                                        quizQuestion = json.getString("question");
                                    }
                                    item.setquizQuestion(quizQuestion);

                                    // Options are read only when a question exists. A missing
                                    // "options" key throws into the inner catch, leaving an item
                                    // with a question but null options, which addData shows
                                    // without an answer widget.
                                    if (quizQuestion != null) {
                                        String quiqOption = json.getString("options");
                                        item.setquizQuestionOption(quiqOption);
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            String feedType;
                            if (obj.isNull("type")) {
                                feedType = null;
                            } else {
                                feedType = obj.getString("type");
                            }
                            item.setType(feedType);
                            //quizId

                            String quizId;
                            if (obj.isNull("quizId")) {
                                quizId = null;
                            } else {
                                quizId = obj.getString("quizId");
                            }

                            item.setQuizQuestionID(quizId);

                            String questionType;
                            if (obj.isNull("questionType")) {
                                questionType = null;
                            } else {
                                questionType = obj.getString("questionType");
                            }

                            item.setQuizOptionType(questionType);

                            String imageUrl;
                            if (obj.isNull("imageUrl")) {
                                imageUrl = null;
                            } else {
                                imageUrl = obj.getString("imageUrl");
                            }
                            item.setImge(imageUrl);

                            // add the feeditem to list
                            tempFeedItem.add(item);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    // This is the outer LinearLayout created in onCreateView.
                    LinearLayout linearLayout = (LinearLayout) feedsScrollView.getChildAt(0);
                    addData(view.getContext(), linearLayout, tempFeedItem);
                    // Paging is re-enabled here and after an error response. After an
                    // unparsable body the flags stay false.
                    singlesScrollCallFlag = true;
                    turnOffScroll = true;

                } catch (JSONException e) {
                    // After a parse failure, the loader is already hidden and both paging flags
                    // stay false.
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The failed page is requested again on the next scroll.
                scrolled--;
                singlesScrollCallFlag = true;
                turnOffScroll = true;
                // Error reporting to the user is delegated to CustomRequestVolly with the current
                // activity.
                CustomRequestVolly.handelVollyError(error, getActivity());

            }
        });
        // The request runs asynchronously on the app-wide queue, and the callbacks above run when
        // it completes.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }


    /**
     * Parses the cached first-page body synchronously into feedItems and renders every item.
     * Unlike newsFeedsList, it calls addData even for an empty list, which then adds nothing.
     */
    public void parseJsonFeed(String response, View view) {
        // The loader is hidden before parsing, so it disappears even when the cached body fails to
        // parse.
        progressBarNewsFeed.setVisibility(View.GONE);
        LinearLayoutProgressBarNewsFeed.setVisibility(View.GONE);

        try {
            JSONArray jsonArray = new JSONArray(response);

            // Parsing json arrays
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = null;
                try {
                    // This uses the same field mapping as listAppend and newsFeedsList. A change
                    // to one of the three loops must be made in all of them, or cached, fresh and
                    // paged items will differ.
                    obj = jsonArray.getJSONObject(i);
                    FeedItem item = new FeedItem();

                    item.setId(obj.getString("ID"));
                    item.settitle(obj.getString("title"));


                    String content;
                    if (obj.isNull("content")) {
                        content = null;
                    } else {
                        content = obj.getString("content");
                    }
                    item.setcontent(content);

                    String testFeedType = "" + (obj.getString("layout"));
                    Boolean testQuiz = testFeedType.equalsIgnoreCase("quiz");
                    if (testQuiz) {
                        try {
                            JSONObject json = new JSONObject(content);


                            String quizQuestion;
                            if (json.isNull("question")) {
                                quizQuestion = null;
                            } else {
                                quizQuestion = json.getString("question");
                            }
                            item.setquizQuestion(quizQuestion);

                            if (quizQuestion != null) {
                                String quiqOption = json.getString("options");
                                item.setquizQuestionOption(quiqOption);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    String feedType;
                    if (obj.isNull("type")) {
                        feedType = null;
                    } else {
                        feedType = obj.getString("type");
                    }
                    item.setType(feedType);
                    //quizId

                    String quizId;
                    if (obj.isNull("quizId")) {
                        quizId = null;
                    } else {
                        quizId = obj.getString("quizId");
                    }

                    item.setQuizQuestionID(quizId);

                    String questionType;
                    if (obj.isNull("questionType")) {
                        questionType = null;
                    } else {
                        questionType = obj.getString("questionType");
                    }

                    item.setQuizOptionType(questionType);

                    String imageUrl;
                    if (obj.isNull("imageUrl")) {
                        imageUrl = null;
                    } else {
                        imageUrl = obj.getString("imageUrl");
                    }
                    item.setImge(imageUrl);

                    // add the feeditem to list
                    feedItems.add(item);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            LinearLayout linearLayout = (LinearLayout) feedsScrollView.getChildAt(0);
            // Items are rendered only after the whole array has been parsed, in array order.
            addData(view.getContext(), linearLayout, feedItems);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the first page from the network when no unexpired cache entry exists. It does not
     * touch the paging flags, which onCreateView has already set to true.
     */
    private void newsFeedsList(String url, final View view) {
        // Tag used to cancel the request
        String tag_string_req = "req_login";


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {

                // hide the loader
                progressBarNewsFeed.setVisibility(View.GONE);
                LinearLayoutProgressBarNewsFeed.setVisibility(View.GONE);

                try {
                    // Any body that is not a JSON array skips rendering entirely. The loader is
                    // still hidden, because that happens before parsing.
                    JSONArray jsonArray = new JSONArray(response);


                    // Parsing json arrays
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = null;
                        try {
                            obj = jsonArray.getJSONObject(i);
                            FeedItem item = new FeedItem();

                            item.setId(obj.getString("ID"));
                            item.settitle(obj.getString("title"));


                            String content;
                            if (obj.isNull("content")) {
                                content = null;
                            } else {
                                content = obj.getString("content");
                            }
                            item.setcontent(content);

                            String testFeedType = "" + (obj.getString("layout"));
                            Boolean testQuiz = testFeedType.equalsIgnoreCase("quiz");
                            if (testQuiz) {
                                try {
                                    JSONObject json = new JSONObject(content);


                                    String quizQuestion;
                                    if (json.isNull("question")) {
                                        quizQuestion = null;
                                    } else {
                                        quizQuestion = json.getString("question");
                                    }
                                    item.setquizQuestion(quizQuestion);

                                    if (quizQuestion != null) {
                                        String quiqOption = json.getString("options");
                                        item.setquizQuestionOption(quiqOption);
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            String feedType;
                            if (obj.isNull("type")) {
                                feedType = null;
                            } else {
                                feedType = obj.getString("type");
                            }
                            item.setType(feedType);
                            //quizId

                            String quizId;
                            if (obj.isNull("quizId")) {
                                quizId = null;
                            } else {
                                quizId = obj.getString("quizId");
                            }

                            item.setQuizQuestionID(quizId);

                            String questionType;
                            if (obj.isNull("questionType")) {
                                questionType = null;
                            } else {
                                questionType = obj.getString("questionType");
                            }

                            item.setQuizOptionType(questionType);

                            String imageUrl;
                            if (obj.isNull("imageUrl")) {
                                imageUrl = null;
                            } else {
                                imageUrl = obj.getString("imageUrl");
                            }
                            item.setImge(imageUrl);

                            // add the feeditem to list
                            feedItems.add(item);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    // An empty array, or one where every element failed to parse, leaves the feed
                    // container empty.
                    if (feedItems.size() > 0) {

                        LinearLayout linearLayout = (LinearLayout) feedsScrollView.getChildAt(0);
                        addData(view.getContext(), linearLayout, feedItems);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                // Only the success path hides the loader, so after an error it stays visible.
                CustomRequestVolly.handelVollyError(error, getActivity());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }


    /**
     * Turns each item into a card and appends it to the given layout in list order. Each card is
     * an outer layout with a 10-pixel bottom margin wrapping a rounded inner layout. Views are
     * added in this order: header if any, web view, image, text, then an optional quiz widget. The
     * type branches then show, fill or remove them.
     */
    public void addData(final Context context, LinearLayout linearLayoutParentOuter, List<FeedItem> feedItems) {

        // A page that arrives after this fragment has left its activity has no screen to fill.
        if (getActivity() == null) {
            return;
        }
        for (final FeedItem element : feedItems) {

            LinearLayout linearLayoutChildMid = new LinearLayout(context);
            linearLayoutChildMid.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParamsMid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            // Margins and padding set through these calls are in pixels, not density-independent
            // units.
            layoutParamsMid.setMargins(0, 0, 0, 10);
            linearLayoutChildMid.setLayoutParams(layoutParamsMid);

            /////----Child Layout Parent
            LinearLayout linearLayoutChild = new LinearLayout(context);
            linearLayoutChild.setOrientation(LinearLayout.VERTICAL);
            linearLayoutChild.setBackgroundResource(R.drawable.news_feed_bg_parent_rounded_corner);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(10, 10, 10, 0);
            linearLayoutChild.setLayoutParams(layoutParams);
            linearLayoutChild.setPadding(0, 20, 0, 20);

            // A new FeedsComponents is created for each item, and every view of this card comes
            // from it.
            final FeedsComponents feedsComponents = new FeedsComponents();
            // Concatenating with "" turns a null title, type or question type into the text "null"
            // before it is passed on.
            LinearLayout linearLayoutForHeader = feedsComponents.feedTitle(getActivity(), R.drawable.image_for_blogs_cup_, "" + element.gettitle(), "" + element.getType(), "" + element.getQuizOptionType());
            FeedImageView imageViewForLargeImage = feedsComponents.feedsLargeImage(getActivity(), "" + element.getImge());
            WebView webView = feedsComponents.feedsWebView(getActivity(), "url");
            TextView textViewForBlog = feedsComponents.feedsTextViewForBlogs(getActivity(), "" + element.getcontent());
            // The header builder may return null, in which case the card starts with the web view.
            if (linearLayoutForHeader != null) {
                linearLayoutChild.addView(linearLayoutForHeader);
            }
            linearLayoutChild.addView(webView);
            linearLayoutChild.addView(imageViewForLargeImage);
            linearLayoutChild.addView(textViewForBlog);


            // Final copies are needed for the click listeners below. The "" + prefix makes them
            // non-null, so a missing ID becomes "null".
            final String idOfBlog = "" + element.getId();
            final String titleOfBlog = "" + element.gettitle();

            // The null type is checked first, so the equalsIgnoreCase calls in the later branches
            // never run on null. Here the raw content is rendered as HTML.
            if (element.getType() == null) {
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL("", element.getcontent(), "text/html", "utf-8", "");

            } else if (element.getType().equalsIgnoreCase("Blog")) {
                // Html.fromHtml drops the markup so the text view shows plain text. Null content
                // becomes an empty string first.
                String resultString = Html.fromHtml(element.getcontent() == null ? "" : element.getcontent()).toString();
                textViewForBlog.setText("" + resultString);

                // Clicking the text opens the blog detail with both the id and the title, and
                // records an analytics event.
                textViewForBlog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (idOfBlog.equalsIgnoreCase("") || idOfBlog == null) {


                        } else {
                            AppController.getInstance().trackEvent("Nws Feeds", "News feed block  click ", "show blogs detail click");
                            Intent i = new Intent(context, DetailDescriptionOfBlogActivity.class);
                            i.putExtra("idOfBlog", "" + idOfBlog);
                            i.putExtra("titleOfBlog", titleOfBlog);
                            context.startActivity(i);

                        }

                    }
                });

                // Clicking the image opens the same detail screen but passes only the id and
                // records no event.
                imageViewForLargeImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (idOfBlog.equalsIgnoreCase("") || idOfBlog == null) {


                        } else {
                            Intent i = new Intent(context, DetailDescriptionOfBlogActivity.class);
                            i.putExtra("idOfBlog", "" + idOfBlog);
                            context.startActivity(i);

                        }

                    }
                });


            } else if (element.getType().equalsIgnoreCase("Quick Quizzes")) {
                // A quiz card shows the question HTML in the web view and drops the text view
                // entirely.
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL("", element.getquizQuestion(), "text/html", "utf-8", "");
                linearLayoutChild.removeView(textViewForBlog);
                // A missing questionType becomes "null", which matches no quiz type below.
                String optionType = ("" + element.getQuizOptionType()).toLowerCase();
                String options = element.getquizQuestionOption();
                // Options are null when the question is missing or the layout is not quiz; such
                // an item gets no quiz widget.
                if (options == null) {

                } else if (optionType.equalsIgnoreCase("true_false")) {

                    try {
                        JSONObject optionObj1 = new JSONObject(options);

                        // A true_false quiz takes the value under the "true" key as its answer. A
                        // missing key throws and the card gets no widget.
                        String aswer = optionObj1.getString("true");
                        LinearLayout radioGroupTrueFalse = feedsComponents.quizTypeTrueFalseRadioGroup(getActivity(),
                                aswer, element.getQuizQuestionID(), element.getId());
                        linearLayoutChild.addView(radioGroupTrueFalse);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (optionType.equalsIgnoreCase("fillup")) {


                    try {
                        JSONObject optionObj1 = new JSONObject(options);
                        String aswer = optionObj1.getString("answer");
                        // A fillup widget is built only when the "answer" value is non-empty.
                        if (aswer.length() > 0) {
                            LinearLayout linearLayoutForFillUpQuiz = feedsComponents.quizTypeFillInTheBlankLayout(getActivity(),
                                    aswer, element.getQuizQuestionID(), element.getId());
                            linearLayoutChild.addView(linearLayoutForFillUpQuiz);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else if (optionType.equalsIgnoreCase("4option")) {


                    try {
                        JSONObject optionObj1 = new JSONObject(options);
                        // Every key of the options object is copied into an array. The builder
                        // gets both the keys and the object, so it can look up each option's
                        // value.
                        Iterator<String> keysToCopyIterator = optionObj1.keys();
                        List<String> keysList = new ArrayList<String>();
                        while (keysToCopyIterator.hasNext()) {
                            String key = keysToCopyIterator.next();
                            keysList.add(key);
                        }
                        String[] kesyArray = keysList.toArray(new String[keysList.size()]);
                        LinearLayout radioGroupFourOption = feedsComponents.quizTypeFourOptionsRadioGroup(getActivity(),
                                kesyArray, optionObj1, element.getQuizQuestionID(), element.getId());
                        linearLayoutChild.addView(radioGroupFourOption);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            // Any other question type, and any other item type, gets no answer widget.
            String imageUrl = element.getImge();

            // A null image URL hides the image view. An empty string is not hidden: it skips the
            // domain prefix and goes to the loader unchanged.
            if (element.getImge() == null) {
                imageViewForLargeImage.setVisibility(View.GONE);
            } else {
                // relative image paths are resolved against the site domain
                if (imageUrl != null && !imageUrl.equals("")) {
                    // The empty check above keeps substring(0, 1) from throwing. Example:
                    // "/img/a.png" becomes DOMAIN + "/img/a.png". An absolute URL is left
                    // unchanged.
                    if (imageUrl.substring(0, 1).equalsIgnoreCase("/")) {
                        imageUrl = ConstantVariable.DOMAIN + imageUrl;
                    }
                }
                // The image loader is shared app-wide through AppController, and setImageUrl below
                // binds the URL to the view.
                ImageLoader imageLoader = AppController.getInstance().getImageLoader();

                imageLoader.get(imageUrl, new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                        if (response.getBitmap() != null) {
                        }
                    }
                });
                imageViewForLargeImage.setImageUrl(imageUrl, imageLoader);


            }


            // The card is added last. Each new page's cards therefore land below everything
            // already in the outer layout.
            linearLayoutChildMid.addView(linearLayoutChild);
            linearLayoutParentOuter.addView(linearLayoutChildMid);

        }

    }


    /**
     * Shows a titleless dialog whose OK button dismisses it. It does nothing while the fragment is
     * not attached to an activity.
     */
    public void alertDialog() {

        if (getActivity() != null) {

            final Dialog dialog = new Dialog(getActivity(), R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_for_alert_dialog);
            Button okButton = (Button) dialog.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener sits on the window's observer, which outlives this view.
        feedsScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A screen view is recorded on every resume, not just the first display.
        AppController.getInstance().trackScreenView("News Feeds MAin  Fragment  ");
    }

    /**
     * The one-argument overloads log under this fragment's TAG, and the two-argument ones use the
     * caller's title.
     */
    public void logs(String msg) {
        Methods.logs(TAG, msg);
    }

    public void logs(String title, String msg) {
        Methods.logs(title, msg);
    }

    public void loge(String title, String msg) {
        Methods.loge(title, msg);
    }

    public void loge(String msg) {
        Methods.loge(TAG, msg);
    }


}
