package com.veldania.priritor.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.views.LoadMoreScrollListener;
import com.veldania.priritor.ui.LoadingHelper;

import app.live.ui.FanceListPresenter;

/**
 * One tab of the follow and fans screen: the users the signed-in user follows (type 1) or their
 * fans (type 2), a page at a time, through FanceListPresenter.
 */
public class LiveFanceFragment extends BaseFragment implements LoadingHelper.ClickRefreshListener {
    private static final String ARG_TYPE = "extra_key_fance_type";

    private int type;
    private ListView listView;
    private LoadingHelper loadingHelper;
    private FanceListPresenter presenter;
    private final LoadMoreScrollListener pager = new LoadMoreScrollListener() {
        @Override
        protected void onLoadMore() {
            presenter.loadFanceList(10012, presenter.getLastId(), type);
        }
    };

    public static LiveFanceFragment newInstance(int type) {
        LiveFanceFragment fragment = new LiveFanceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments() != null ? getArguments().getInt(ARG_TYPE, 1) : 1;
        View view = inflater.inflate(R.layout.fragment_live_fance, container, false);
        listView = (ListView) view.findViewById(R.id.live_fance_list);
        loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        loadingHelper.setClickRefreshListener(this);
        presenter = new FanceListPresenter(getActivity(), this);
        listView.setAdapter(presenter.getAdapter());
        listView.setOnScrollListener(pager);
        clickRefresh();
        return view;
    }

    /** Loads the first page again. */
    @Override
    public void clickRefresh() {
        loadingHelper.showLoading();
        pager.reset();
        presenter.loadFanceList(10011, "0", type);
    }

    public void onLoadFinished() {
        loadingHelper.showContent();
    }

    public void showEmpty() {
        loadingHelper.showEmpty();
    }

    public void showList() {
        pager.onPageLoaded(presenter.getAdapter().getCount());
        loadingHelper.showContent();
    }

    public void showLoadError() {
        loadingHelper.showError();
    }
}
