package com.veldania.priritor.activeshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.priritor.activeshow.view.CommunityPostView;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;

import community.CommunityPostPresenter;

/**
 * The posts of one community (its srpId, "sourceId") under one tag ("scope"): pull to refresh,
 * the next page when a scroll stops at the list's end.
 */
public class CommunityFragment extends BaseFragment {
    private CommunityPostView postView;
    private CommunityPostPresenter presenter;
    private boolean refreshing;
    private boolean atEnd;

    public static CommunityFragment newInstance(String sourceId, String scope) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString("sourceId", sourceId);
        args.putString("scope", scope);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        postView = new CommunityPostView(getActivity());
        presenter = new CommunityPostPresenter(this, postView);
        postView.getRefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.resetPaging(true);
                presenter.loadMore();
            }
        });
        postView.getRefreshListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atEnd && !refreshing && presenter.getHasMore()) {
                    refreshing = true;
                    presenter.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                atEnd = first + visible >= total;
            }
        });
        presenter.loadMore();
        return postView;
    }

    public String getSourceId() {
        return getArguments().getString("sourceId");
    }

    public String getScope() {
        return getArguments().getString("scope");
    }

    /** Whether the next page is being loaded. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
