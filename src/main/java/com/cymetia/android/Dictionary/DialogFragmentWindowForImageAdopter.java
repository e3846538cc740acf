/*
 * Supplies three pages to a ViewPager through the hosting activity's support FragmentManager, and
 * each page is a fresh DialogFragmentForImageFragment1.
 */
package com.cymetia.android.Dictionary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

public class DialogFragmentWindowForImageAdopter extends FragmentPagerAdapter {
    public  DialogFragmentWindowForImageAdopter (FragmentActivity fm){
        super(fm.getSupportFragmentManager());

    }
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int i) {
        DialogFragmentForImageFragment1 fragment = null;
        switch (i) {
            case 0:
                // The newInstance result is not used. The page returned comes from the plain
                // constructor, so it has no arguments, and every index yields the same kind of
                // page.
                DialogFragmentForImageFragment1.newInstance("Fragment 1",1);
                fragment = new DialogFragmentForImageFragment1();
                break;
            case 1:
                DialogFragmentForImageFragment1.newInstance("Fragment 2",2);
                fragment = new DialogFragmentForImageFragment1();
                break;
            // Index 2, the last of the three pages, lands here.
            default:
                DialogFragmentForImageFragment1.newInstance("Fragment 1",1);
                fragment = new DialogFragmentForImageFragment1();
                break;
        }

        return fragment;

    }
}
