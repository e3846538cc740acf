/*
 * Adapts a list of RowItem entries (words, blogs or courses) to rows of a ListView and decides
 * what each tap opens. getView binds a row through a ViewHolder and starts a Volley picture load
 * guarded by the image view's tag. The options and listen icons report to the customButtonListener
 * set through setCustomButtonListner, and do nothing if none is set. A tap on the words or on the
 * row goes to onWordDetailLayoutClicMethod. That method checks for a network, then opens a blog, a
 * course or a word detail screen, and adds opened words to the history database.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cymetia.android.Blogs.DetailDescriptionOfBlogActivity;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Courses.CourseSubCategoryContents;
import com.cymetia.android.Dictionary.Word_Details.Worddetails;
import com.cymetia.android.Functions.GetterSetter;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    public static String TAG = "Custom List Adopter ";
    MainActivity mainActivity = new MainActivity();
    private Activity activity;
    private LayoutInflater inflater;
    private List<RowItem> itemsLists;
    RowItem m;
    SQLiteHelperHistoryClass dataHelperHistory;
    ViewHolder viewHolder;
    private int lastPosition = -1;
    View.OnClickListener listenerbtn;
    /**
     * Set from outside through setCustomButtonListner; while it is null, the two icon taps are
     * ignored.
     */
    customButtonListener customListner;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    String hindi;

    public CustomListAdapter(Activity activity, List<RowItem> itemsLists) {
        this.activity = activity;
        this.itemsLists = itemsLists;
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    @Override
    public int getCount() {
        return itemsLists.size();
    }

    @Override
    public Object getItem(int location) {
        return itemsLists.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh holder is filled only when a row is inflated; for a recycled row, it is replaced
        // by the holder stored in that row's tag.
        viewHolder = new ViewHolder();
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.words_list_content_layout, null);

            viewHolder.wordPic = (ImageView) convertView.findViewById(R.id.imageViewWordList);
            viewHolder.englishWord = (TextView) convertView.findViewById(R.id.wordEnglish);
            viewHolder.hindiWord = (TextView) convertView.findViewById(R.id.wordHindi);
            viewHolder.textViewWordDetailListen = (TextView) convertView.findViewById(R.id.textViewWordDetailListen);
            viewHolder.textViewWordDetailOptions = (TextView) convertView.findViewById(R.id.textViewWordDetailOptions);
            viewHolder.textViewWordDetailListen.setTypeface(MainActivity.font);
            viewHolder.textViewWordDetailOptions.setTypeface(MainActivity.font);

            viewHolder.relativeLayoutForCheck = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutForCheck);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item's toString() text is captured here and later passed to the listener as its
        // value argument.
        final String temp = getItem(position).toString();
        m = itemsLists.get(position);
        String imageURL = m.getpic_id();
        // A picture is requested only for a non-null, non-empty URL. A recycled row first drops
        // its earlier picture, and the tag ties a late load to the row's current item.
        viewHolder.wordPic.setImageDrawable(null);
        viewHolder.wordPic.setTag(imageURL);
        if (imageURL != null && !imageURL.equalsIgnoreCase("")) {
            getProfilePic(imageURL, viewHolder.wordPic);
        }

        // Each "|" in a word is shown as " , ", so "go|move" displays as "go , move".
        viewHolder.englishWord.setText(m.getwordEnglish().replace("|", " , "));
        viewHolder.hindiWord.setText(m.getwordHindi().replace("|", " , "));

        hindi = m.getwordHindi();

        if (m.isBlog() || !m.isCourse()) {
        }


        // The options icon reports true as isOptionButton, and the listen icon below reports
        // false, so one listener can tell them apart.
        viewHolder.textViewWordDetailOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customListner != null) {

                    customListner.onButtonClickListner(position, temp, true);

                }

            }
        });
        viewHolder.englishWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onWordDetailLayoutClicMethod(position, view, parent);

            }
        });
        viewHolder.hindiWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onWordDetailLayoutClicMethod(position, view, parent);
            }
        });
        // After the detail screen is opened, the whole list is redrawn through
        // notifyDataSetChanged.
        convertView.setOnClickListener(new View.OnClickListener() {

            RowItem r = itemsLists.get(position);

            @Override
            public void onClick(View view) {

                onWordDetailLayoutClicMethod(position, view, parent);

                CustomListAdapter.this.notifyDataSetChanged();

            }
        });
        viewHolder.textViewWordDetailListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null) {

                    customListner.onButtonClickListner(position, temp, false);


                }
            }
        });
        return convertView;
    }

    /**
     * Reads the tapped item again from the list by position, so the result depends on the list's
     * contents at tap time.
     */
    public void onWordDetailLayoutClicMethod(int position, View view, ViewGroup parent) {


        final RowItem r = itemsLists.get(position);

        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Any non-null active network counts as online here; with none, only a toast is shown.
        if (activeNetwork != null) {

            // The placeholder row with this text is matched regardless of case. Tapping it only
            // records an analytics event and opens nothing.
            if (r.getwordEnglish().toLowerCase().equalsIgnoreCase("No results found, Similar word suggestions")) {


                AppController.getInstance().trackEvent("Searching Word :" + r.getwordEnglish(), "No Result Found", "");
                return;
            } else {

                new GetterSetter();
                // The shared word text is the lowercased English word, unless
                // MainActivity.hindiWordEnglishFirstWord is non-empty, in which case that value
                // replaces it.
                GetterSetter.getInstance().setWordText(r.getwordEnglish().toLowerCase());
                if (!MainActivity.hindiWordEnglishFirstWord.isEmpty()) {
                    new GetterSetter();
                    GetterSetter.getInstance().setWordText(MainActivity.hindiWordEnglishFirstWord);

                }

                AppController.getInstance().trackEvent("Searching Word :" + r.getwordEnglish(), "Redirecting to Details", "");


                Context context = parent.getContext();

                // Blog is checked before course, so an item flagged as both opens as a blog. For
                // blogs, the English word field is used as the title and the user-friendly title
                // as the id.
                if (r.isBlog()) {
                    getblogDetails(activity, r.getwordEnglish(), r.getBlogUserFriendlyTitle());
                } else {
                    if (r.isCourse()) {
                        goToCourse(activity, r.get_id());

                    } else {


                        // The word is passed lowercased, while history stores it as shown. For
                        // example, "Apple" opens detail for "apple" and is recorded as "Apple".
                        Intent i = new Intent(context, Worddetails.class);

                        i.putExtra("word", r.getwordEnglish().toLowerCase());

                        context.startActivity(i);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_in);
                        MainActivity.intentSearchItemString = true;
                        String item = r.getwordEnglish().toString();

                        dataHelperHistory = new SQLiteHelperHistoryClass(view.getContext());


                        // The word is added to history only when it is not already there, so
                        // repeated taps leave one entry.
                        boolean hasThisItem = dataHelperHistory.checkItemOnHistoryList(item);
                        if (hasThisItem) {
                            // item already exist don't need t add
                        } else {
                            dataHelperHistory.addNewWordToHistory(item);
                        }
                    }


                }

            }
        } else {

            Toast.makeText(parent.getContext(), " Internet Not Working ", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Spaces become %20 before the request, for example "my word.jpg" turns into "my%20word.jpg".
     * Volley first calls onResponse with a null bitmap when the image is not cached, so a null
     * bitmap is skipped, as is a bitmap for a URL the view no longer shows. Load errors are only
     * logged.
     */
    public void getProfilePic(String URL, final ImageView  imageView) {
        // The loader is fetched from AppController on each call, rather than taken from the
        // adapter's field.
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        imageLoader.get(URL.replaceAll(" ", "%20"), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loge(TAG, "Image Load Error: " + error.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // The tag check uses the URL before spaces were encoded, which is the same string
                // getView stored as the tag.
                if (response.getBitmap() != null && URL.equals(imageView.getTag())) {
                    //load image into your image view as follows:
                    imageView.setImageBitmap(response.getBitmap());
                }
            }
        });
    }

    /**
     * Concatenating with "" makes the id a string, and turns a null id into the text "null".
     */
    public void getblogDetails(Activity activity, String title, String id) {

        Intent i = new Intent(activity, DetailDescriptionOfBlogActivity.class);
        i.putExtra("idOfBlog", "" + id);
        i.putExtra("titleOfBlog", title);
        activity.startActivity(i);
    }

    /**
     * The course id is sent under "idOfCourse" in the same "" + id form, and the screen change
     * uses a fade in and fade out.
     */
    public void goToCourse(Activity activity, String courseId) {


        Intent intent = new Intent(activity, CourseSubCategoryContents.class);
        intent.putExtra("idOfCourse", "" + courseId);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /**
     * These four helpers forward to Methods; the one-argument forms use this adapter's TAG as the
     * title.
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

    /**
     * Holds a row's child views so that a recycled row skips findViewById; it travels with the row
     * through setTag and getTag.
     */
    public class ViewHolder {
        ImageView wordPic;
        TextView englishWord, hindiWord;
        ImageButton imageButtonForDemoPurpose;
        RelativeLayout relativeLayoutForCheck;
        TextView textViewWordDetailListen;
        TextView textViewWordDetailOptions;

    }

    /**
     * Called with the row position, the item's toString() text, and whether the options icon
     * (true) or the listen icon (false) was tapped.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, String value, boolean isOptionButton);

    }

}
