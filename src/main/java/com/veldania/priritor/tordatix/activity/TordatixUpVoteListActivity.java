package com.veldania.priritor.tordatix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.tordatix.UpVoteListController;

/**
 * Shows the list of up-votes for one video, with pull-to-refresh to reload the first page and
 * scroll-to-bottom to fetch the next one.
 */
public class TordatixUpVoteListActivity extends BaseActivity implements
		AbsListView.OnScrollListener, LoadingHelper.ClickRefreshListener {

	/**
	 * Starts this screen for the given video URL; the extra key "videoUrl" must match the one read
	 * back in onCreate.
	 */
	public static void invoke(Activity context, String videoUrl) {
		Intent intent = new Intent(context, TordatixUpVoteListActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	UpVoteListController dataSource;

	private PullToRefreshListView listView;
	private CFootView footView;
	private int lastVisiblePosition = 0;
	private boolean canLoadMore = true;
	private View cancelView;
	String videoUrl;

	public static final int FOOT_STATE_LOADING = 0;
	public static final int FOOT_STATE_DONE = 1;
	public static final int FOOT_STATE_ERROR = 2;
	private int footState;

	protected LoadingHelper stateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tordatix_upvote_list);
		videoUrl = getIntent().getStringExtra("videoUrl");
		cancelView = findViewById(R.id.cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.circle_list_view);
		footView = new CFootView(this);
		footView.initView();
		stateView = new LoadingHelper(this, findViewById(R.id.loading));
		ViewUtils.styleReadButton(findViewById(R.id.titlebar_read));
		ViewUtils.styleTitleBar(findViewById(R.id.title_layout));
		listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-to-refresh asks for the first page again with request code 10011
						// and the starting id "0", the same request that loadData sends.
						if (dataSource.getAdapter() != null)
							dataSource.requestUpVotes(10011, "0",videoUrl);
					}
				});
		listView.setOnScrollListener(this);
		// The controller is created only after the listeners are set, and the pull listener reads
		// it lazily, so the order here holds up as long as no refresh fires before this line.
		dataSource = new UpVoteListController(this, this);
		listView.setAdapter(dataSource.getAdapter());
		stateView.showLoading();
		stateView.setClickRefreshListener(this);
		loadData();

	}

	private void loadData() {
		dataSource.requestUpVotes(10011, "0",videoUrl);
	}

	/**
	 * Called when a first-page load ends; clears the pull-to-refresh spinner and lets the scroll
	 * handler ask for more again.
	 */
	public void freshComplite() {
		listView.onRefreshComplete();
		stateView.hideLoading();
		canLoadMore = true;
	}

	public void showNoData() {
		// 更新显示界面为无数据
		stateView.showNoData();
	}

	/**
	 * Called when a load-more request ends; takes the loading footer off the list and lets the
	 * scroll handler ask for more again.
	 */
	public void loadMoreComplite() {
		// 加载更多完成后 底部恢复初始状态
		footState = FOOT_STATE_DONE;
		if (listView != null) {
			ListView lv = listView.getRefreshableView();
			if (lv.getFooterViewsCount() > 0)
				lv.removeFooterView(footView);
		}
		stateView.hideLoading();
		canLoadMore = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (dataSource.getAdapter() == null)
			return;
		int itemsLastIndex = dataSource.getAdapter().getCount();
		if (itemsLastIndex < 0)
			return;
		// Loads the next page only when scrolling has stopped and the last visible position has
		// reached the item count. canLoadMore is cleared right away so that a second idle event
		// cannot send a duplicate request before the first one completes.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisiblePosition >= itemsLastIndex && canLoadMore) {
			String lastId = dataSource.getLastUpVoteTime();

			canLoadMore = false;
			footState = FOOT_STATE_LOADING;

			if (((ListView) listView.getRefreshableView()).getFooterViewsCount() == 0)
				((ListView) listView.getRefreshableView()).addFooterView(footView);

			if (listView != null) {
				footView.showLoading();
				footView.setVisibility(View.VISIBLE);
				ListView lv = listView.getRefreshableView();
				if (lv.getFooterViewsCount() == 0)
					lv.addFooterView(footView);
			}
			// Request code 10012 asks for the page after lastId; freshComplite or loadMoreComplite
			// sets canLoadMore back to true.
			dataSource.requestUpVotes(10012, lastId,videoUrl);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first item 5 and 6 items visible this gives 11. onScrollStateChanged
		// compares this value with the adapter count.
		lastVisiblePosition = firstVisibleItem + visibleItemCount;
	}

	public void showNetError() {
		stateView.showNetError();
	}

	@Override
	public void clickRefresh() {
		loadData();
	}
}
