/*
 * Shows a course section as swipeable pages and then leads into its quiz. onCreate reads a JSON
 * array of pages from the launching intent. getFragments turns each entry into one page fragment
 * and one title, kept in the same order so the page and title lists stay index-aligned. A
 * ViewPager shows the fragments, and a page-change listener keeps the title text, the arrow
 * buttons and the quiz button in step with the current position. The quiz button opens
 * CoursesQuizData with the quiz and category ids, then closes this screen. A banner ad is loaded,
 * and a swipe-hint dialog appears whenever there is more than one page.
 */
package com.cymetia.android.Courses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cymetia.android.R;
import com.cymetia.android.app.Header;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseSubCategoryContent_slider extends Header {

    TextView courseContentTitle;
    Button courseContentRightSideArror,courseContentLeftSideArror,startQuizzz;
    CourseContentPageViewerAdopter pageAdapter;
    Typeface font;
    /**
     * Titles parallel to the fragment list: entry i is the heading for page i. Entries may be null
     * when the JSON title is null.
     */
    ArrayList<String> titleName;
    String endQuizID,courseTitle,idOfCourseCategory;
    /**
     * Static, so the last selected position is shared by every instance of this activity.
     */
    static int pos=0;
    private final String ACTIVITY_OPEN_FIRST_TIME = "isOpenFirstTime";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_sub_category_content_slider);
        checkConnection();
        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        Intent i=getIntent();
        String content=i.getStringExtra("content");
        String title=i.getStringExtra("title");
        endQuizID=i.getStringExtra("endQuizId");
        courseTitle=i.getStringExtra("courseTitle");
        idOfCourseCategory=i.getStringExtra("idOfCourseCategory");
        titleName=new ArrayList<String>();
        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf" );
        courseContentTitle=(TextView) findViewById(R.id.courseContentTitle);
        courseContentRightSideArror=(Button)findViewById(R.id.courseContentRightSideArror);
        courseContentLeftSideArror=(Button)findViewById(R.id.courseContentLeftSideArror);
        courseContentLeftSideArror.setTypeface(font);
        courseContentRightSideArror.setTypeface(font);
        startQuizzz=(Button) findViewById(R.id.startQuizzz);
        courseContentTitle.setText(title);
        // Must run before titleName is read below, because getFragments is what fills titleName.
        final List<Fragment> fragments = getFragments(content);
        // The pager opens on page 0, so there is nothing to go back to yet.
        courseContentLeftSideArror.setVisibility(View.INVISIBLE);
        if (fragments.size()==1){
            courseContentRightSideArror.setVisibility(View.INVISIBLE);
            courseContentLeftSideArror.setVisibility(View.INVISIBLE);
        }
        // The hint dialog is shown on every creation that has several pages, not just the first
        // one.
        if (fragments.size()>1){
            addDialog(this);
        }
        pageAdapter=new CourseContentPageViewerAdopter(getSupportFragmentManager(),fragments);
        final ViewPager pager = (ViewPager) findViewById(R.id.viewPagerForCourseContentSlider);
        pager.setAdapter(pageAdapter);
        // With a single page no page change ever happens, so the quiz button has to be shown here
        // instead of in onPageSelected.
        if (titleName.size()==1){
            startQuizzz.setVisibility(View.VISIBLE);
        }
        endQuizActivity(startQuizzz);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with 3 pages: position 2 shows the quiz button and hides the right
                // arrow. Position 1 shows both arrows. Position 0 hides the left arrow.
                courseContentTitle.setText(titleName.get(position));
                pos=position;
                if (position==titleName.size()-1){
                    startQuizzz.setVisibility(View.VISIBLE);
                    endQuizActivity(startQuizzz);
                    courseContentRightSideArror.setVisibility(View.INVISIBLE);
                }else {
                    startQuizzz.setVisibility(View.GONE);
                    courseContentRightSideArror.setVisibility(View.VISIBLE);
                }
                if (position==0){
                    courseContentLeftSideArror.setVisibility(View.INVISIBLE);
                }else {
                    courseContentLeftSideArror.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        courseContentLeftSideArror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard so that page 0 stays put instead of asking the pager for index -1.
                int current = pager.getCurrentItem();
                if (current >0){
                    pager.setCurrentItem(current-1);
                }

            }
        });
        courseContentRightSideArror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = pager.getCurrentItem();
                // With 3 titles, current 1 moves to 2; at 2 the tap does nothing.
                if (current < titleName.size()-1){
                    pager.setCurrentItem(current+1);
                }

            }
        });
        adMobsBanner();
    }
    void showSwapDialog(){
        SharedPreferences prefs = getSharedPreferences("courseContentSliderActivity", MODE_PRIVATE);
        boolean checkIfExist=prefs.getBoolean(ACTIVITY_OPEN_FIRST_TIME,false);
        if (!checkIfExist){
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(ACTIVITY_OPEN_FIRST_TIME,Boolean.TRUE);
            edit.commit();
            addDialog(this);
        }
    }
    /**
     * Loads a default ad request into the layout's banner view; it relies on the MobileAds
     * initialisation done earlier in onCreate.
     */
    void adMobsBanner() {

        AdView mAdView = (AdView) findViewById(R.id.adViews);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }
    /**
     * Each array element is an object with optional "content" and "title" keys, and a JSON null
     * becomes a Java null. Every element adds one fragment and one title in the same order. If
     * parsing throws, the exception is swallowed and the pages built so far are returned, which
     * may be none.
     */
    private List<Fragment> getFragments(String content) {
        List<Fragment> fList = new ArrayList<Fragment>();
       try{
           JSONArray jsonArray = new JSONArray(content);
           for (int i = 0; i < jsonArray.length(); i++) {
               JSONObject jsonObject = jsonArray.getJSONObject(i);
               String con = jsonObject.isNull("content") ? null : jsonObject.getString("content");
               String t = jsonObject.isNull("title") ? null : jsonObject.getString("title");
               fList.add(CourseContentPageViewerSliderFragment.newInstance(con));
               titleName.add(t);
           }
       }catch (Exception e){

       }


        return fList;
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }

    /**
     * The click starts the quiz screen and calls finish(), so pressing back from the quiz does not
     * return to these slides.
     */
    public void endQuizActivity(Button startQuizzz) {
        startQuizzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CourseSubCategoryContent_slider.this,CoursesQuizData.class);
                i.putExtra("idOfQuiz",endQuizID);
                i.putExtra("idOfCourseCategory",idOfCourseCategory);
                i.putExtra("courseTitle",courseTitle);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Builds a title-less dialog over a transparent window background using the swipe-hint layout,
     * and shows it right away.
     */
    public void addDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_swaping_image);
        Button buttonDialogClose=(Button)dialog.findViewById(R.id.buttonDialogClose);
        TextView textViewSwipLeftRightTag=(TextView) dialog.findViewById(R.id.textViewSwipLeftRightTag);
        textViewSwipLeftRightTag.setText(activity.getResources().getString(R.string.course_content_slider_swap_left_right));
        // Back presses and outside taps cannot close the dialog, so the close button is the only
        // way out.
        dialog.setCancelable(false);
        buttonDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked so a second tap arriving after dismissal does not dismiss again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();


    }

}
