/*
 * Lists a community's IM groups page by page, with a loading footer under the list.
 * BusinessIMGroupPresenter, built from the extras that newInstance puts in the Intent, loads the
 * groups and creates the adapter, and reports each page back through getIMGroupSuccess or
 * getIMGroupFail. Scrolling to the last row while idle asks for the next page, guarded by
 * isLoadingMore and hasMore. The first page fills the adapter and later pages are appended; an
 * empty page or one with fewer than 10 items ends paging.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.utils.CollectionUtil;

import business.adapters.ImGroupAdapter;

import community.callback.ImGroupCallback;

import app.im.business.BusinessIMGroupPresenter;

import app.guide.HttpClient;

import java.util.List;

/**
 * 商会IM群列表展示页
 */

public class BusinessIMGroupActivity extends BaseActivity implements ImGroupCallback {

    private LoadingHelper loadingView;
    private String lannoVik;
    private String communityName;
    private String communityLogo;
    private ListView listView;
    private ImGroupAdapter adapter;
    /**
     * isFirstLoad chooses between replacing and appending, and between full-screen and footer
     * feedback; isAllLoaded stays true until the first non-empty page arrives.
     */
    private boolean isLoadingMore;
    private CFootView footView;
    /**
     * Number of data rows up to and including the last visible one, with the footer left out;
     * compared against the adapter count.
     */
    private int lastVisibleIndex;
    private boolean hasMore = true;
    private boolean isFirstLoad = true;
    private boolean isAllLoaded = true;

    private BusinessIMGroupPresenter presenter;

    public static void newInstance(Context context,String org_alias, String communityName, String communityLogo) {

        Intent intent = new Intent(context, BusinessIMGroupActivity.class);
        intent.putExtra("org_alias", org_alias);
        intent.putExtra("communityName", communityName);
        intent.putExtra("communityLogo", communityLogo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_community_im_group);
        initView();
        // initView must run first because initData hands listView to the adapter.
        initData();
        bindListener();
    }

    public void initView() {
        loadingView = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        listView = (ListView) findViewById(R.id.group_list_view);

        footView = (CFootView) getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footView.init();
        // The footer is added before setAdapter, which older Android versions require for footers.
        listView.addFooterView(footView);
    }

    public void initData() {
        Intent intent = getIntent();
        lannoVik = intent.getStringExtra("org_alias");
        communityName = intent.getStringExtra("communityName");
        communityLogo = intent.getStringExtra("communityLogo");
        presenter = new BusinessIMGroupPresenter(this,lannoVik,communityName,
            communityLogo, 1,this);
        presenter.loadGroups();
        adapter = presenter.createAdapter();
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.openGroup(adapter.getGroup(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With the footer attached and rows 11 to 20 plus the footer on screen, onScroll
                // gives 10 + 11 - 1 = 20, matching an adapter count of 20, so a stop there asks
                // for more.
                if (lastVisibleIndex == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if(!isLoadingMore && hasMore) {
                        if(HttpClient.getInstance().isNetworkAvailable(MainApplication.getInstance())) {
                            presenter.loadGroups();
                            // Set to block repeat requests. A non-empty page or a failure clears it;
                            // an empty page is not passed on, so it stays set and paging ends.
                            isLoadingMore = true;
                            footView.showLoading();
                            footView.setVisibility(View.VISIBLE);
                        }else {
                            Toast.makeText(BusinessIMGroupActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the footer has been removed, the visible count has no footer row to
                // subtract.
                if (listView.getFooterViewsCount() == 0) {
                    lastVisibleIndex = firstVisibleItem + visibleItemCount;
                } else {
                    lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
                }

            }
        });
        loadingView.setClickRefreshListener(new LoadingHelper.ClickRefreshListener() {
            @Override
            public void clickRefresh() {
                // Retry from the full-screen error or empty state; it sets the same guard as a
                // scroll-triggered load.
                presenter.loadGroups();
                isLoadingMore = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.unregisterReceivers();
        super.onDestroy();
    }
    @Override
    public void getIMGroupSuccess(List list) {
        loadingView.showContent();
        // An empty first page shows the empty state; an empty later page hides the footer, and
        // shows the all-loaded toast only when no non-empty page has arrived yet.
        if (CollectionUtil.isEmpty(list)) {
            if(isFirstLoad) {
                loadingView.showEmpty();
            }else {
                if(isAllLoaded){
                    Toast.makeText(context,"已加载全部",Toast.LENGTH_SHORT).show();
                }
                footView.setVisibility(View.GONE);
            }
            hasMore = false;
        } else {
            // Fewer than 10 items marks the last page, so no further scroll load starts.
            if(list.size() < 10){
                hasMore = false;
            }
            isAllLoaded = false;
            footView.setVisibility(View.GONE);
            // Removed on each non-empty page, so from the first such page on, onScroll counts
            // without the footer.
            listView.removeFooterView(footView);
            if (isFirstLoad) {
                adapter.setGroups(list);
                isFirstLoad = false;
                isLoadingMore = false;
            } else {
                isLoadingMore = false;
                adapter.addGroups(list);
            }
        }
    }

    @Override
    public void getIMGroupFail() {
        // Clearing the guard lets the next idle scroll at the bottom retry; hasMore is left as it
        // was.
        isLoadingMore = false;
        if (isFirstLoad) {
            loadingView.showError();
        } else {
            footView.setVisibility(View.GONE);
            Toast.makeText(BusinessIMGroupActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finishThis() {
        finish();
    }

}
