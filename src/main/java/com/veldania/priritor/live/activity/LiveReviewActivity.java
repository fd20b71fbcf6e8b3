package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.live.views.LoadMoreScrollListener;
import com.veldania.priritor.ui.LoadingHelper;

import app.live.ui.LiveReviewList;

/**
 * The signed-in user's replays, a page at a time through LiveReviewList: a tap opens one, a long
 * press offers to delete it.
 */
public class LiveReviewActivity extends BaseActivity implements LoadingHelper.ClickRefreshListener {
    private LiveReviewList reviewList;
    private LoadingHelper loading;
    private final LoadMoreScrollListener pager = new LoadMoreScrollListener() {
        @Override
        protected void onLoadMore() {
            reviewList.loadReviews(10018, MySelfInfo.getInstance().getId(), reviewList.getLastSortInfo());
        }
    };

    public static void invoke(Context context) {
        ScreenStarter.start(context, new Intent(context, LiveReviewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_review);
        ((TextView) findViewById(R.id.live_title_text)).setText(R.string.live_review_title);
        loading = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        loading.setClickRefreshListener(this);
        reviewList = new LiveReviewList(this);
        ListView listView = (ListView) findViewById(R.id.live_review_list);
        listView.setAdapter(reviewList.getAdapter());
        listView.setOnScrollListener(pager);
        clickRefresh();
    }

    /** The user whose replays these are: the signed-in user. */
    public long getOwnerUserId() {
        return AppInfoUtils.toLong(MySelfInfo.getInstance().getId());
    }

    @Override
    public void clickRefresh() {
        pager.reset();
        loading.showLoading();
        reviewList.loadReviews(10017, MySelfInfo.getInstance().getId(), null);
    }

    public void freshComplite() {
        loading.showContent();
    }

    public void loadMoreComplite() {
        pager.onPageLoaded(reviewList.getAdapter().getCount());
        loading.showContent();
    }

    public void showNoData() {
        loading.showEmpty();
    }

    public void showNetError() {
        loading.showError();
    }
}
