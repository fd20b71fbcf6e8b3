package com.veldania.priritor.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.LiveStarListAdapter;
import com.veldania.priritor.fragment.SRPFragment;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import app.live.star.LiveStarAppearancePresenter;
import app.live.starview.StarAppearanceView;

/**
 * A person page's tab of one star's lives: pull to refresh, the next page at the list's end.
 */
public class LiveStarAppearanceFragment extends SRPFragment implements StarAppearanceView {
    private PullToRefreshListView listView;
    private LoadingHelper loadingView;
    private LiveStarListAdapter adapter;
    private LiveStarAppearancePresenter presenter;
    private boolean loadingMore;
    private boolean atEnd;

    public static LiveStarAppearanceFragment newInstance(long starId) {
        LiveStarAppearanceFragment fragment = new LiveStarAppearanceFragment();
        Bundle args = new Bundle();
        args.putLong("starId", starId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_star_appearance, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.star_live_list);
        loadingView = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        adapter = new LiveStarListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        presenter = new LiveStarAppearancePresenter(getActivity(), this, getArguments().getLong("starId"), adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadData(1009);
            }
        });
        // The next page is asked for when a scroll stops with the list's end in sight.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atEnd && adapter.getCount() > 0 && !loadingMore) {
                    loadingMore = true;
                    presenter.loadData(10010);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                atEnd = first + visible >= total;
            }
        });
        loadingView.showLoading();
        hasLoaded = true;
        presenter.loadData(1008);
        return view;
    }

    @Override
    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public void showNoData() {
        listView.onRefreshComplete();
        loadingView.showNoData();
    }

    @Override
    public void showContent() {
        listView.onRefreshComplete();
        loadingView.showContent();
    }
}
