/*
 * Lists the IM groups owned by the user whose id is passed in the arguments, loading them 20 at a
 * time as the list is scrolled to its end. onViewCreated registers a broadcast receiver, sends the
 * first page request and builds the views. Each reply goes to getInterestIMGroupListSuccess, which
 * fills or extends the adapter and updates the firstPage, hasMore and loadingMore flags. The
 * scroll listener checks those flags before asking for the next page. Tapping a group opens it
 * when the user is logged in, and a broadcast passes a group id to the adapter's incrementMembers.
 */
package com.priritor.special.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessIMGroup;
import com.zensarix.sdk.im.db.module.Group;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.fragment.SRPFragment;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.GroupNavigator;
import com.veldania.priritor.im.util.RemarkHelper;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.CollectionUtil;
import com.veldania.priritor.utils.WebJumpUtils;

import business.adapters.ImGroupAdapter;

import app.request.GroupsByOwnerRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

import java.util.List;

public class SCIMGroupFragment extends SRPFragment{

    private View rootView;
    private LoadingHelper loadingView;

    String userId;
    ListView groupListView;
    ImGroupAdapter groupAdapter;

    private View footerView;

    View footerProgress;
    TextView footerText;
    /**
     * True while a next-page request is out, so the scroll listener sends no other; a reply with
     * groups clears it, while an empty reply ends paging through hasMore instead.
     */
    boolean loadingMore;
    /**
     * Index just past the last visible group row, with the footer left out; it also serves as the
     * offset of the next page request.
     */
    int lastVisiblePosition;
    boolean hasMore = true;

    /**
     * Decides whether a reply replaces the adapter's groups or is appended to them, and whether an
     * empty reply shows the empty view or the end toast.
     */
    private boolean firstPage = true;
    /**
     * Cleared when the first page is short, so no end-of-list toast is shown for a list that fit
     * in one page.
     */
    private boolean showNoMoreToast = true;

    //IM
    GroupInviteManager imService = GroupInviteManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wreslte_im_group, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires the fragment's arguments to be set and to carry userId.
        userId = getArguments().getString("userId");

        // Created before initView, which hands it the list view.
        groupAdapter = new ImGroupAdapter(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_CIRCLE_IMGROUP_LIST");
        // The receiver is registered here and removed in onDestroyView, so each view rebuild holds
        // exactly one registration.
        getActivity().registerReceiver(groupUpdateReceiver, filter);

        // The first page starts at offset 0 with 20 groups; later pages pass lastVisiblePosition
        // as the offset.
        GroupsByOwnerRequest.sendGroupsByOwner(19003, this, userId, 0L, 20);
        initView(rootView);
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        // Only the id used by every group request in this fragment is handled.
        switch (request.getId()) {
            case 19003:
                HttpResponse response = (HttpResponse) request.getResponse();
                getInterestIMGroupListSuccess(response);
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo request) {
        switch (request.getId()) {
            case 19003:
                // The error view's refresh action resends the request from lastVisiblePosition.
                loadingView.showError();
                break;
        }
    }

    public void getInterestIMGroupListSuccess(HttpResponse res) {
        // The loading view is hidden for every reply, with or without groups.
        loadingView.hideLoading();
        List<BusinessIMGroup> list = new Gson().fromJson(res.getContent(), new TypeToken<List<BusinessIMGroup>>() {
        }.getType());
        // An empty reply ends paging. On the first page it shows the empty view; on later pages it
        // hides the footer and shows the end toast unless showNoMoreToast was cleared.
        if (CollectionUtil.isEmpty(list)) {
            if (firstPage) {
                loadingView.showEmpty();
            } else {
                if(showNoMoreToast) Toast.makeText(getContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                footerView.setVisibility(View.GONE);
            }
            hasMore = false;
        } else {
            if (firstPage) {
                groupAdapter.setGroups(list);
                // A first page of fewer than 20 groups is taken as the whole list.
                if (list.size() < 20) {
                    showNoMoreToast = false;
                    hasMore = false;
                }
                firstPage = false;
                loadingMore = false;
            } else {
                loadingMore = false;
                groupAdapter.addGroups(list);
            }
            // Any short page, first or later, hides the footer. A later short page leaves hasMore
            // set, so the next scroll to the end sends one more request, whose empty reply shows
            // the toast and ends paging.
            if (list.size() < 20) {
                footerView.setVisibility(View.GONE);
            }

        }
    }

    void initView(View rootView) {
        loadingView = new LoadingHelper(getActivity(), rootView.findViewById(R.id.ll_data_loading));

        groupListView = (ListView) rootView.findViewById(R.id.group_list_view);
        groupAdapter.setListView(groupListView);

        //加载footer
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.ent_refresh_footer, null);
        footerView.setBackgroundResource(R.drawable.circle_list_item_selector);
        footerProgress = footerView.findViewById(R.id.pull_to_refresh_progress);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
        // The footer is added before setAdapter, which older Android releases require for list
        // footers.
        groupListView.addFooterView(footerView);
        groupListView.setAdapter(groupAdapter);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list has no header, so the row position is used directly as the adapter
                // index; only a non-null group is opened.
                BusinessIMGroup group = groupAdapter.getGroup(i);
                if (WebJumpUtils.isLogin()) {
                    if (group != null) {
                       // A group the local IM service already holds opens its chat directly;
                       // otherwise the group is opened by id through RemarkHelper.
                       Group group2 = imService.getGroup(Long.valueOf(group.getGid()));
                        // 判断取出来的group是不是为null
                        if (group2 == null){
                            RemarkHelper.openGroup(getContext(),Long.valueOf(group.getGid()));
                        } else {
                            GroupNavigator.openGroupChat(getContext(), group2, 0);
                        }
                    }
                } else {
                    WebJumpUtils.jumpToLogin(getContext(), true);
                }
            }
        });

        groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging fires only when scrolling has stopped with the last group visible, no
                // request is out and more groups are expected.
                if (lastVisiblePosition == groupAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadingMore == false && hasMore) {
                    // Without a network no request is sent and the footer returns to its idle
                    // text, so a later scroll can try again.
                    if (HttpClient.getInstance().isNetworkAvailable(MainApplication.getInstance()) == false) {
                        Toast.makeText(getContext(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText("上拉加载更多");
                    } else {
                        // The offset equals the number of group rows shown, for example 20 after
                        // one full page.
                        GroupsByOwnerRequest.sendGroupsByOwner(19003, SCIMGroupFragment.this, userId, lastVisiblePosition, 20);
                        loadingMore = true;
                        footerProgress.setVisibility(View.VISIBLE);
                        footerText.setText("正在加载…");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With the footer attached the last visible row is the footer, so one is
                // subtracted: a first visible row of 10 with 11 rows visible gives 10 + 11 - 1 =
                // 20, which matches an adapter holding 20 groups.
                if (groupListView.getFooterViewsCount() == 0) {
                    lastVisiblePosition = firstVisibleItem + visibleItemCount;
                } else {
                    lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
                }
            }
        });
        loadingView.setClickRefreshListener(new LoadingHelper.ClickRefreshListener() {
            @Override
            public void clickRefresh() {
                // Unlike the scroll path, this resend neither checks the network nor updates the
                // footer.
                GroupsByOwnerRequest.sendGroupsByOwner(19003, SCIMGroupFragment.this, userId, lastVisiblePosition, 20);
                loadingMore = true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(groupUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private BroadcastReceiver groupUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_UPDATE_CIRCLE_IMGROUP_LIST".equals(action)) {
                // A missing extra yields gid 0, which is still passed to the adapter.
                long gid = intent.getLongExtra("group_id", 0L);
                groupAdapter.incrementMembers(gid);
            }
        }
    };
}
