/*
 * Shows one web page in a CBaseWebView under a loading overlay and turns JS clicks from the page
 * into native navigation. newInstance stores the url, onCreate reads it back, and onViewCreated
 * sets up the web view and loads it. While the view exists, the ACTION_UPDATE_CIRCLE_IMGROUP_LIST
 * broadcast reloads the page when its url contains getGroupChatLists. The receiver is registered
 * in onViewCreated and unregistered in onDestroyView, so the two must stay paired.
 */
package com.priritor.business.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priritor.business.activity.BusinessCommunityActivity;
import com.zensarix.sdk.im.db.module.Group;
import com.veldania.priritor.R;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.GroupNavigator;
import com.veldania.priritor.im.util.RemarkHelper;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.CBaseWebView;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.UrlRouter;
import com.veldania.priritor.utils.WebJumpUtils;

public class SnsDetailFragment extends Fragment
        implements LoadingHelper.ClickRefreshListener, JavascriptInterface.OnJSClickListener {
    /**
     * Read from the arguments in onCreate and used for every load and for the broadcast check.
     */
    private String url;
    CBaseWebView webView;
    LoadingHelper loadingHelper;

    /**
     * The "position" argument key carries the page url, not an index.
     */
    public static SnsDetailFragment newInstance(String url) {
        SnsDetailFragment f = new SnsDetailFragment();
        Bundle args = new Bundle();
        args.putString("position", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view and the loading overlay share one FrameLayout filling the parent; the
        // overlay is added last, so it sits on top.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(params);
        webView = new CBaseWebView(getActivity());
        webView.setLayoutParams(params);
        // The loading layout supplies the ll_data_loading view that LoadingHelper wraps in
        // onViewCreated.
        View view = inflater.inflate(R.layout.loading, null, false);
        fl.addView(webView);
        fl.addView(view);
        return fl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings, the JS listener and the loading helper are all set before the first load, so
        // the first page already reports clicks and loading state.
        webView.initSettings();
        webView.setOnJSClickListener(this);
        loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        loadingHelper.setClickRefreshListener(this);
        webView.setLoadingHelper(loadingHelper);
        loadingHelper.showLoading();
        loadPage();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_CIRCLE_IMGROUP_LIST");
        // Registered on the activity, so onDestroyView must unregister it.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    private void loadPage() {
        // UrlRouter.prepare runs with the same url before every loadUrl done through loadPage.
        UrlRouter.prepare(getActivity(), url);
        webView.loadUrl(url);
    }

    @Override
    public void onJSClick(JSClick jsc) {
        try {
            // An index jump only opens the community activity; every other click goes to
            // JsClickHandler, after the interest-group step if that flag is set.
            if (jsc.isIndexJump) {
                BusinessCommunityActivity.invoke(getContext(),
                        jsc.projectId, jsc.image(), jsc.getSname(), jsc.getRegion());
            } else {
                if (jsc.isInterestGroup) {
                    if (WebJumpUtils.isLogin()) { // 已登陆
                        // Long.valueOf throws NumberFormatException for a non-numeric interest id;
                        // the outer catch prints it and the rest of the click is skipped.
                        Group mGroup = GroupInviteManager.getInstance().getGroup(Long.valueOf(jsc.getInterest_id()));
                        // 为null说明没有加入圈子，需要申请加入
                        if (mGroup == null) {
                            RemarkHelper.applyJoinGroup(getActivity(), Long.valueOf(jsc.getInterest_id()), jsc.getInterest_name());
                        } else { // 直接进入圈子
                            GroupNavigator.openGroupChat(getActivity(), mGroup, 0);
                        }
                    } else { // 未登录
                        WebJumpUtils.gotoLogin(getActivity(), true);
                    }
                }
                // Runs for every click that is not an index jump, including interest-group clicks
                // after the join or open step.
                JsClickHandler.handle(getActivity(), jsc, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when pendingRefresh is 1, then clears the flag so the next resume
        // does not load again.
        if (pendingRefresh == 1) {
            loadPage();
            pendingRefresh = 0;
        }
    }

    /**
     * Starts at 0, so a resume reloads nothing until the flag is set to 1.
     */
    private int pendingRefresh;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATE_CIRCLE_IMGROUP_LIST".equals(intent.getAction())) {
                intent.getLongExtra("group_id", 0L);
                // Ignores the broadcast while url is null.
                if (url == null) return;
                if (url.contains("getGroupChatLists")) {
                    webView.reload();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the view is torn down, matching the registration in onViewCreated.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void clickRefresh() {
        // reload repeats the current page without calling UrlRouter.prepare again, unlike
        // loadPage.
        webView.reload();
    }
}
