/*
 * Shows the login slider pages in a ViewPager with a page indicator and turns the pages
 * automatically. onCreateView wires up the adapter and listeners, builds the timer Runnable
 * through runnable, then posts it once. Each run advances one page and posts itself again after
 * five seconds, wrapping to the first page after the last. onDestroyView removes the pending run.
 */
package com.cymetia.android.Login.LoginSliderPackage;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymetia.android.R;

public class LoginSlider extends Fragment
{
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Checked before each step; while it is false, the slide chain keeps rescheduling itself.
     */
    boolean stopSliding = false;
    ViewPager viewPager;
    private Handler handler;
    private Runnable animateViewPager;
    PageIndicator mIndicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.login_slider_fragment, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPagerForLoginSlider);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicatorForLoginSlider);
        PagerAdapter adapter = new CustomAdapter(getActivity());
        viewPager.setAdapter(adapter);
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Must run before the postDelayed below, because it creates both the handler and the
        // Runnable that call uses. The size comes from the same image array that the adapter
        // counts.
        runnable(CustomAdapter.imageId.length);
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        return view;
    }

    public void runnable(final int size)
    {
        handler = new Handler();
        animateViewPager = new Runnable()
        {
            public void run()
            {
                if (!stopSliding)
                {
                    // With 11 images, page 10 jumps straight back to 0 without animation; any
                    // other page scrolls smoothly to the next one.
                    if (viewPager.getCurrentItem() == size - 1)
                    {
                        viewPager.setCurrentItem(0);
                    } else
                    {

                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }

    @Override
    public void onDestroyView()
    {
        // Ends the chain on this view's pager; the next onCreateView starts a new one.
        handler.removeCallbacks(animateViewPager);
        super.onDestroyView();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageSelected(int position)
        {
            // Keeps the indicator's current item in step with the page the pager has selected.
            mIndicator.setCurrentItem(position);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        public void onPageScrollStateChanged(int state)
        {
        }
    }
}
