package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.ui.LoadingHelper;

import app.live.ui.LiveReviewList;

/**
 * The signed-in user's replays, a page at a time through LiveReviewList: a tap opens one, a long
 * press offers to delete it.
 */
public class LiveReviewActivity extends BaseActivity implements LoadingHelper.ClickRefreshListener {
    private LiveReviewList reviewList;
    private LoadingHelper loading;
    private boolean loadingMore;
    private int shownCount;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, LiveReviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loadingMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadingMore = true;
                    reviewList.loadReviews(10018, MySelfInfo.getInstance().getId(), reviewList.getLastSortInfo());
                }
            }
        });
        clickRefresh();
    }

    /** The user whose replays these are: the signed-in user. */
    public long getOwnerUserId() {
        return AppInfoUtils.toLong(MySelfInfo.getInstance().getId());
    }

    @Override
    public void clickRefresh() {
        loadingMore = true;
        shownCount = 0;
        loading.showLoading();
        reviewList.loadReviews(10017, MySelfInfo.getInstance().getId(), null);
    }

    public void freshComplite() {
        loading.showContent();
    }

    /** A page came; paging stops once a page adds nothing. */
    public void loadMoreComplite() {
        int count = reviewList.getAdapter().getCount();
        loadingMore = count == shownCount;
        shownCount = count;
        loading.showContent();
    }

    public void showNoData() {
        loading.showEmpty();
    }

    public void showNetError() {
        loading.showError();
    }
}
