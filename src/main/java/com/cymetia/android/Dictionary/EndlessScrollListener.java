package com.cymetia.android.Dictionary;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled near its end. Page 1 is the list already shown,
 * so the first request is for page 2. A list still showing its first row (one that fits on the
 * screen, or has not been scrolled) asks for nothing.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    // how many items may remain below the last visible one before more are requested
    private int visibleThreshold = 2;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    private boolean loading = false;

    public EndlessScrollListener() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list shrank (a new search cleared it), so start over from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 1;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        // New rows arrived, so the last request is done.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && firstVisibleItem > 0
                && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            currentPage++;
            loading = onLoadMore(currentPage, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Loads the given page. Returns true while more data is actually being loaded.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);
}
