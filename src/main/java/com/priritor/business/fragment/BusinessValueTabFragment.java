/*
 * Hosts the business value list inside a tab. onCreateView sets up the title bar: a logo when the
 * host is MainActivity, a back button anywhere else. onViewCreated then places exactly one
 * BusinessValueListFragment in content_layout, reusing one the child manager already holds.
 * refreshTab forwards tab refreshes to that child, so it works only once onViewCreated has run.
 */
package com.priritor.business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.utils.WebJumpUtils;

/**
 * 商圈tabHost容器
 */
public class BusinessValueTabFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * Null until onViewCreated sets it; refreshTab skips while it is null.
     */
    private BusinessValueListFragment listFragment;

    public BusinessValueTabFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_business_tab, null);
        FragmentActivity activity = getActivity();
        ImageButton backBtn = (ImageButton) view.findViewById(R.id.button_back);
        ImageView titleImageView = (ImageView) view.findViewById(R.id.iv_title_icon);
        // Under MainActivity the tab is top level, so the logo shows and the back button stays
        // hidden and unwired.
        if(activity instanceof MainActivity) {
            titleImageView.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
        } else {
            titleImageView.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(this);
        }
        // The left title icon is wired whichever activity hosts the tab.
        view.findViewById(R.id.ico_home_title_left).setOnClickListener(this);
        return view;
    }

    @Override
    public final void refreshTab() {
        // Skips the refresh when CircleToast reports a fast double click, so repeated tab taps do
        // not reload several times.
        if (listFragment != null && !CircleToast.isFastDoubleClick()) {
            listFragment.clickRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A list fragment is added unless one already exists; the reference is kept for
        // refreshTab.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.content_layout);
        if (existing instanceof BusinessValueListFragment) {
            listFragment = (BusinessValueListFragment) existing;
            return;
        }
        listFragment = BusinessValueListFragment.newInstance();
        FragmentTransaction mFragTransaction = getChildFragmentManager().beginTransaction();
        mFragTransaction.add(R.id.content_layout, listFragment);
        mFragTransaction.show(listFragment);
        // A plain commit is used here, unlike the commitAllowingStateLoss used in the community
        // tab.
        mFragTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // Reached only outside MainActivity, since only there is the back button given
                // this listener.
                getActivity().onBackPressed();
                break;
            case R.id.ico_home_title_left:
                WebJumpUtils.openHomeTitleLeft(mActivity);
                break;
        }
    }
}
