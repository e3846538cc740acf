package com.cymetia.android.Dictionary;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Functions.CommonFunction;
import com.cymetia.android.Login.SessionManager;
import com.cymetia.android.R;
import com.cymetia.android.Tabs.TestFragmentPagerAdapter;

/**
 * Main screen: the search field, the ten tabs and the drawer menu. The static fields are shared
 * with the tab fragments and the word detail screens.
 */
public class MainActivity extends FragmentActivity {

    public static ViewPager pager;
    public static EditText searchWord;
    // 1 when the last lookup went online, so thumbnails and details are available
    public static int hidePhoto = 0;
    public static boolean hindiSearching = false;
    // set when a word detail screen is opened from a list, so the Dictionary tab opens on return
    public static boolean intentSearchItemString = false;
    public static boolean noResultFound = false;
    public static boolean checkWordInList = true;
    public static String searchOnNet;
    public static Typeface font;
    public static String hindiWordEnglishFirstWord = "";

    DrawerLayout drawerLayout;
    ListView sliderListView;
    SessionManager sessionManager;

    // one FontAwesome glyph per entry of ConstantVariable.sliderOption
    int[] sliderIcons = {
            R.string.slider_icon_dictionary,
            R.string.slider_icon_favorites,
            R.string.slider_icon_history,
            R.string.slider_icon_notifications,
            R.string.slider_icon_settings,
            R.string.slider_icon_rate_us,
            R.string.slider_icon_share,
            R.string.slider_icon_facebook,
            R.string.slider_icon_support,
            R.string.slider_icon_log_out
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_main);

        // The search field must be set before the pager builds the Dictionary tab.
        searchWord = (EditText) findViewById(R.id.searchWord);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TestFragmentPagerAdapter(this));

        // Coming back from a word detail screen opens the Dictionary tab.
        if (intentSearchItemString) {
            pager.setCurrentItem(1);
            intentSearchItemString = false;
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        sliderListView = (ListView) findViewById(R.id.sliderListView);
        sliderListView.setAdapter(new CustomSliderListAdapter(this, ConstantVariable.sliderOption, sliderIcons));
        sliderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                onSliderItemClick(position);
            }
        });

        countAppOpen();
    }

    /**
     * Records this open and shows the rate-us prompt on every noOfTimesOpenApp-th open, else the
     * crash course offer while the user is not subscribed.
     */
    void countAppOpen() {
        RateUsDatabase rateUsDatabase = new RateUsDatabase(this);
        rateUsDatabase.addNewCountToRateUs(SplashScreen.appCount + 1);
        SplashScreen.appCount = rateUsDatabase.lastDataFromDatbase();

        if (SplashScreen.appCount % ConstantVariable.noOfTimesOpenApp == 0) {
            if (ConstantVariable.rateUsOnstart && !ConstantVariable.rateItAlready) {
                CommonFunction.rateUsFunction(this);
            }
        } else if (!sessionManager.isSubscribed()) {
            CommonFunction.crashCourseFunction(this);
        }
    }

    /**
     * Positions follow ConstantVariable.sliderOption.
     */
    void onSliderItemClick(int position) {
        switch (position) {
            case 0:
                pager.setCurrentItem(1);
                break;
            case 1:
                pager.setCurrentItem(6);
                break;
            case 2:
                pager.setCurrentItem(8);
                break;
            case 3:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case 4:
                pager.setCurrentItem(9);
                break;
            case 5:
                CommonFunction.rateUsFunction(this);
                break;
            case 6:
                CommonFunction.shareFunction(ConstantVariable.PLAY_STORE_ADDRESS + getPackageName(), this);
                break;
            case 7:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_page_address))));
                break;
            case 8:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(getString(R.string.support_mail_address))));
                break;
            case 9:
                sessionManager.logoutUser(this);
                finish();
                break;
        }
    }
}
