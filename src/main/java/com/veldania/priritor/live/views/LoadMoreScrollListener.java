package com.veldania.priritor.live.views;

import android.widget.AbsListView;

/**
 * Asks for the next page when a list is scrolled to its end, once per page; a page that adds no
 * rows ends the paging.
 */
public abstract class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private boolean loading = true;
    private int shownCount;

    /** The first page is loading. */
    public void reset() {
        loading = true;
        shownCount = 0;
    }

    /** A page came; the list now has count rows. */
    public void onPageLoaded(int count) {
        loading = count == shownCount;
        shownCount = count;
    }

    protected abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMore();
        }
    }
}
