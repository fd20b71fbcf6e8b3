package com.veldania.priritor.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.utils.LiveNavigator;
import com.veldania.priritor.live.views.customviews.CommentPanel;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import app.live.player.LiveView;
import app.live.ui.LiveListLoader;
import render.LiveListAdapter;

/**
 * The lives of a community (all lives without one), or only the lives to come, through
 * LiveListLoader: pull to refresh, more at the end of the list, and the lives to come in the
 * header; a tap on a row opens it.
 */
public class CommunityLiveFragment extends BaseFragment implements LiveView, LoadingHelper.ClickRefreshListener {
    private static final String ARG_SRP_ID = "extra_key_srp_id";
    private static final String ARG_FORECASTS_ONLY = "extra_key_forecasts_only";

    private PullToRefreshListView listView;
    private LiveListAdapter adapter;
    private LinearLayout container;
    private CommentPanel commentPanel;
    private CFootView footView;
    private LoadingHelper loadingHelper;
    private LiveListLoader loader;

    public static CommunityLiveFragment newInstance(String srpId, boolean forecastsOnly) {
        CommunityLiveFragment fragment = new CommunityLiveFragment();
        fragment.setArguments(arguments(srpId));
        fragment.getArguments().putBoolean(ARG_FORECASTS_ONLY, forecastsOnly);
        return fragment;
    }

    protected static Bundle arguments(String srpId) {
        Bundle args = new Bundle();
        args.putString(ARG_SRP_ID, srpId);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_live, parent, false);
        container = (LinearLayout) view.findViewById(R.id.ll_live_list_container);
        listView = (PullToRefreshListView) view.findViewById(R.id.live_list_view);
        loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        loadingHelper.setClickRefreshListener(this);
        adapter = new LiveListAdapter(getActivity(), new ArrayList<BaseDelegatedMod>());
        ListView list = listView.getRefreshableView();
        commentPanel = new CommentPanel(getActivity());
        list.addHeaderView(commentPanel, null, false);
        footView = new CFootView(getActivity());
        footView.init();
        footView.hide();
        list.addFooterView(footView, null, false);
        listView.setAdapter(adapter);
        String srpId = getArguments() != null ? getArguments().getString(ARG_SRP_ID) : null;
        loader = new LiveListLoader(getActivity(), this, srpId);
        loader.setForecastsOnly(getArguments() != null && getArguments().getBoolean(ARG_FORECASTS_ONLY));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loader.requestList(1009);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveNavigator.open(getActivity(), (BaseDelegatedMod) parent.getItemAtPosition(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loader.isHasMore() && loader.isCanPushLoad() && adapter.getCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loader.setCanPushLoad(false);
                    footView.showLoading();
                    loader.requestList(10010);
                }
            }
        });
        adapter.startTicker();
        clickRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.stopTicker();
    }

    /** The first page, again after an error. */
    @Override
    public void clickRefresh() {
        loadingHelper.showLoading();
        loader.requestList(1008);
    }

    /** The list has rows: more may load at its end. */
    @Override
    public void showLoading() {
        loadingHelper.showContent();
        footView.showLoading();
    }

    /** Only the lives to come are there. */
    @Override
    public void hideLoading() {
        loadingHelper.showContent();
        footView.hide();
    }

    /** The first page failed: the error state offers a retry. */
    @Override
    public void showControls() {
        loadingHelper.showError();
    }

    /** Nothing came at all. */
    @Override
    public void hideControls() {
        loadingHelper.showEmpty();
    }

    /** Loading more has stopped: the end of the list, or a page that failed offline. */
    @Override
    public void showPlayButton() {
        if (loader.isHasMore()) {
            footView.hide();
        } else if (adapter.getCount() > 0) {
            footView.showEnd();
        }
    }

    @Override
    public void hidePlayButton() {
        footView.hide();
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public LiveListAdapter getInputListener() {
        return adapter;
    }

    @Override
    public LinearLayout getContainer() {
        return container;
    }

    @Override
    public CommentPanel getCommentPanel() {
        return commentPanel;
    }
}
