package com.veldania.priritor.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

/**
 * A community's post list: a pull-to-refresh list of LiveStarListAdapter rows with an end-of-list
 * footer, a loading spinner and an empty text over it.
 */
public class CommunityPostView extends FrameLayout {
    private final PullToRefreshListView refreshListView;
    private final View loadingView;
    private final View emptyView;
    private final CFootView footView;
    private final LiveStarListAdapter adapter;

    public CommunityPostView(Context context) {
        this(context, null);
    }

    public CommunityPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.community_post_view, this, true);
        refreshListView = (PullToRefreshListView) findViewById(R.id.community_post_list);
        loadingView = findViewById(R.id.community_post_loading);
        emptyView = findViewById(R.id.community_post_empty);
        footView = new CFootView(context);
        footView.initView();
        footView.hide();
        refreshListView.getRefreshableView().addFooterView(footView, null, false);
        adapter = new LiveStarListAdapter(context, null);
        refreshListView.setAdapter(adapter);
    }

    public LiveStarListAdapter getAdapter() {
        return adapter;
    }

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void showLoading() {
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /** Hides the spinner and the empty text, so the posts show. */
    public void dismissLoading() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    /** Shows the end-of-list line below the posts. */
    public void showFooter() {
        footView.showEnd();
    }
}
