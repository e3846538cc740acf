/*
 * Supplies a fixed set of ten tab pages to a view pager: the constructor resolves every title once
 * from string resources, and getItem builds a fresh fragment for the requested position. getItem
 * and getPageTitle both index by the same position, so the order of ids must line up with the
 * cases of the switch.
 */
package com.cymetia.android.Tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.cymetia.android.Blogs.Blogs;
import com.cymetia.android.Courses.Courses;
import com.cymetia.android.Dictionary.AppSetting;
import com.cymetia.android.Dictionary.FavoriteItemsList;
import com.cymetia.android.Dictionary.HistoryOfViewItems;
import com.cymetia.android.Dictionary.MainActivityListOfWord;
import com.cymetia.android.Dictionary.PushNotification;
import com.cymetia.android.Feeds.NewsFeed;
import com.cymetia.android.Games.Game;
import com.cymetia.android.Question.Question;
import com.cymetia.android.R;

public class TestFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles
     */
    private String[] titles = null;
    /**
     * Integer IDs of the titles
     */
    private int[] ids = {
            R.string.tab_title_1,
            R.string.tab_title_2,
            R.string.tab_title_3,
            R.string.tab_title_4,
            R.string.tab_title_5,
            R.string.tab_title_9,
            R.string.tab_title_6,
            R.string.tab_title_7,
            R.string.tab_title_8,
            R.string.tab_title_10
    };

    /**
     * Titles are resolved from the activity's resources once, here, and the pager is bound to that
     * activity's support fragment manager.
     */
    public TestFragmentPagerAdapter(FragmentActivity appContext) {
        super(appContext.getSupportFragmentManager());

        // Fill in the titles based on the id
        titles = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            titles[i] = appContext.getString(ids[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fr = null;

        // Each position creates a new fragment instance; FragmentPagerAdapter calls getItem only
        // when it holds no fragment for that position yet.
        switch (position) {
            case 0:
                fr = new NewsFeed();
                break;

            case 1:
                fr = new MainActivityListOfWord();
                break;

            case 2:
                fr = new Game();
                break;

            case 3:
                fr = new Blogs();
                break;
            case 4:
                fr = new Courses();
                break;
            case 5:
                fr = new Question();

                break;
            case 6:
                fr = new FavoriteItemsList();
                break;
            case 7:
                fr = new PushNotification();
                break;
            case 8:
                fr = new HistoryOfViewItems();
                break;
            case 9:
                fr = new AppSetting();
                break;

            // Any position outside 0 to 9 falls back to the news feed page, although getCount
            // keeps normal positions within the ten ids.
            default:
                fr = new NewsFeed();
        }

        return fr;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Indexes titles directly, so a position outside 0 to 9 throws
        // ArrayIndexOutOfBoundsException instead of falling back the way getItem does.
        return titles[pos];
    }

    @Override
    public int getCount() {
        // The page count comes from the ids array, so adding a tab takes both a new id here and a
        // matching case in getItem.
        return ids.length;
    }
}
