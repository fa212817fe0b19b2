/*
 * Watches scroll events of a list laid out by a LinearLayoutManager. It calls onLoadMore once the
 * last visible row comes near the item count. The loading flag blocks further calls until the
 * count grows, so each page is asked for once. A shrinking count or resetState starts the page
 * count over.
 */
package com.taldalix.oriental.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. Pages count from 0, the page
 * shown first; onLoadMore gets 1, 2, ... as the list grows.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // how many rows may remain below the last visible one before the next page is asked for
    private final int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * True from the start, so the first rows to arrive are taken as page 0 instead of starting a
     * load.
     */
    private boolean loading = true;
    private final int startingPageIndex = 0;

    private final LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Runs on every scroll in either direction. dx and dy are not used.
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // the list was emptied: start over
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            // After shrinking to a smaller but non-empty list, loading keeps its old value. If it
            // was false, the next scroll near the end asks for page 1.
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // the page asked for has arrived
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 10 rows, the load starts once row 6 is the last visible one, since 6 + 5 > 10 while
        // 5 + 5 is not.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // A page that brings no rows leaves this set, so no further page is asked for until
            // the count shrinks or resetState runs.
            loading = true;
        }
    }

    /** Forgets the pages loaded, for a list that is loaded anew from its first page. */
    public void resetState() {
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
