package com.calbebex.sales.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A push-scroll handler for dynamic scrolling inside of any layout.
 * Monitors a list of items and calls onLoadMore to add more items to
 * the list when a specified threshold has been reached.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The total number of items in the data set after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Starting position of the first page
    private int startingPageIndex = 0;
    // Current page which is loaded
    private int currentPage = 0;

    // How many items until we hit the end of list
    private int visibleThreshold = 5;

    // Monitors the layout manager for the pushes and pulls
    private RecyclerView.LayoutManager layoutManager;

    /**
     * GridLayoutManager extends LinearLayoutManager, so it comes through here and keeps the
     * threshold of 5.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        // GridLayoutManager has to be tested before LinearLayoutManager, which it extends.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // Loading has finished once the total item count has grown
        if (loading) {
            // The count must grow past the last recorded total before another page is requested.
            // After clearing the data, callers must call resetState, or a smaller list leaves
            // loading stuck at true. An empty list never triggers a load.
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            // With a threshold of 5 and 20 items, a page is requested once the last visible
            // position reaches 16. loading then stays true, so a page that adds no items stops all
            // further requests until resetState.
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * Returns the largest position, or 0 for an empty array.
     */
    public int findMaxPosition(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    // Call to clear the loadmore and create new request
    public void resetState() {
        // Page goes back to 0, so the next onLoadMore receives page 1.
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    // Defines the process for actually loading more data
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
