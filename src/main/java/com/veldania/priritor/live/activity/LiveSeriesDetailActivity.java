package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.live.views.ExpandableTextView;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import app.live.ui.SeriesDetailPresenter;
import render.LiveListAdapter;
import series.LiveSeriesView;

/**
 * A series of lives (serieId) through SeriesDetailPresenter: its cover, description and lives,
 * follow, share, and the pay bar that buys it.
 */
public class LiveSeriesDetailActivity extends BaseActivity implements LiveSeriesView, View.OnClickListener,
        LoadingHelper.ClickRefreshListener {
    private long serieId;
    private LiveListAdapter adapter;
    private PullToRefreshListView listView;
    private CFootView footView;
    private LoadingHelper loading;
    private SeriesDetailPresenter presenter;

    public static void invoke(Context context, long serieId) {
        ScreenStarter.start(context, new Intent(context, LiveSeriesDetailActivity.class)
                .putExtra("extra_key_live_serie_id", serieId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_series_detail);
        serieId = getIntent().getLongExtra("extra_key_live_serie_id", 0);
        ((TextView) findViewById(R.id.live_title_text)).setText(R.string.live_series_title);
        TextView share = (TextView) findViewById(R.id.tv_right);
        share.setText(R.string.live_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
        loading = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        loading.setClickRefreshListener(this);
        adapter = new LiveListAdapter(this, new ArrayList<BaseDelegatedMod>());
        listView = (PullToRefreshListView) findViewById(R.id.series_list_view);
        footView = new CFootView(this);
        footView.init();
        listView.getRefreshableView().addFooterView(footView, null, false);
        listView.setAdapter(adapter);
        presenter = new SeriesDetailPresenter(this, this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.requestSeriesList(10028);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (presenter.isHasMore() && !presenter.isLoadingMore() && adapter.getCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    presenter.setLoadingMore(true);
                    footView.showLoading();
                    presenter.requestSeriesList(10029);
                }
            }
        });
        getIbFocus().setOnClickListener(this);
        findViewById(R.id.tv_series_buy).setOnClickListener(this);
        clickRefresh();
    }

    @Override
    public void clickRefresh() {
        loading.showLoading();
        presenter.requestSeriesList(10027);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            presenter.showShareDialog(this, "series");
        } else if (id == R.id.tv_series_focus) {
            presenter.toggleFocus(presenter.isFocused() ? 0 : 1);
        } else if (id == R.id.tv_series_buy) {
            presenter.purchase();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public long getLiveSerieId() {
        return serieId;
    }

    @Override
    public LiveListAdapter getListViewAdapter() {
        return adapter;
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public TextView getIbFocus() {
        return (TextView) findViewById(R.id.tv_series_focus);
    }

    @Override
    public TextView getBgTitle() {
        return (TextView) findViewById(R.id.tv_series_title);
    }

    @Override
    public ExpandableTextView getDescribe() {
        return (ExpandableTextView) findViewById(R.id.tv_series_describe);
    }

    @Override
    public TextView getCount() {
        return (TextView) findViewById(R.id.tv_series_count);
    }

    @Override
    public ZSImageView getSeriesBg() {
        return (ZSImageView) findViewById(R.id.series_bg);
    }

    @Override
    public ZSImageView getSeriesImgMask() {
        return (ZSImageView) findViewById(R.id.series_bg_mask);
    }

    @Override
    public View getLiveSeriesDetailPayBar() {
        return findViewById(R.id.ll_series_pay_bar);
    }

    @Override
    public View getLayoutSeriesTime() {
        return findViewById(R.id.ll_series_sale_time);
    }

    @Override
    public CountdownView getSaleCountdown() {
        return (CountdownView) findViewById(R.id.series_sale_countdown);
    }

    @Override
    public TextView getSeriesPrice() {
        return (TextView) findViewById(R.id.tv_series_price);
    }

    @Override
    public TextView getSeriesSalePrice() {
        return (TextView) findViewById(R.id.tv_series_sale_price);
    }

    /** No further page. */
    @Override
    public void setFootDone() {
        footView.showEnd();
    }

    @Override
    public void setLoadDone() {
        loading.showContent();
    }

    @Override
    public void showEmptyData() {
        loading.showEmpty();
    }
}
