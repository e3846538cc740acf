/*
 * Contract for an indicator tied to a ViewPager that receives its page changes, tracks the current
 * item and relays events to a further listener.
 */
package com.cymetia.android.Login.LoginSliderPackage;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener
{

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
