/*
 * Tab page that draws a styled title bar and hosts the live list as a child fragment inside
 * content_layout. On view creation it reuses a list fragment the child manager already holds in
 * that container, and adds a new one only when none is found. refresh() forwards a tab-level
 * refresh to the list's clickRefresh, but skips taps that CircleToast.isFastDoubleClick reports as
 * a fast double click.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.ydypt.utils.ViewUtils;

/**
 * 超链视界-直播主页面
 */
public class SuperChainLiveTabFragment extends BaseTabFragment {

    /**
     * Null until onViewCreated runs, so refresh() does nothing before the view exists.
     */
    private SuperChainLiveListFragment listFragment;

    public SuperChainLiveTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_super_chain_live_tab, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setTextColor(getResources().getColor(com.zensarix.sdk.R.color.bar_center_title_color));
        if (tvTitle != null) {
            ViewUtils.setTitleTextStyle(tvTitle);
        }

        final RelativeLayout titlebar = (RelativeLayout) view.findViewById(R.id.rl_title_bg);//标题
        ViewUtils.setTitleBarStyle(titlebar); //设置title控件的background,textColor

        return view;
    }

    @Override
    public final void refresh() {
        // Both checks must pass: the child must exist and the tap must not be a fast repeat.
        if (listFragment != null && !CircleToast.isFastDoubleClick()) {
            listFragment.clickRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list fragment is created inside onViewCreated, unless a retained child is already
        // in content_layout.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.content_layout);
        // After recreation the child manager can already hold the list fragment, so it is reused
        // and no duplicate is added.
        if (existing instanceof SuperChainLiveListFragment) {
            listFragment = (SuperChainLiveListFragment) existing;
            return;
        }
        listFragment = SuperChainLiveListFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.content_layout, listFragment);
        transaction.show(listFragment);
        // commit() is asynchronous, so the child is attached later; listFragment is assigned
        // before that happens.
        transaction.commit();
    }
}
