/*
 * Shows a two-page social section: a ViewPager holds two SnsDetailFragment web pages whose URLs
 * join the cloud host with the app name as org_alias. The radio tabs and the pager stay in step
 * both ways. A tab click sets the current page, and a page change checks the radio at that index
 * in tabGroup. SnsPageRefreshListener reloads the newly selected page, and refreshTab reloads the
 * current one. The join button opens the create-community page for a logged-in user and the login
 * screen otherwise.
 */
package com.priritor.business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zensarix.sdk.AppInfoUtil;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.WebJumpUtils;

import resource.LayoutMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商脉--社群页面
 */
public class SnsFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Package-private so SnsPageRefreshListener can read it; the adapter's instantiateItem
     * overwrites its entries with the live page instances.
     */
    ArrayList<Fragment> fragments;
    private ImageView joinButton;
    private ViewPager viewPager;
    private RadioButton tab1Button, tab2Button;
    private Button tabButtons[];
    private ViewGroup tabGroup;
    private View indicatorLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mActivity = getActivity();
        // LayoutMapper maps the layout id before inflating, so the layout actually used may differ
        // from ydy_shangmai_sns.
        View root = inflater.inflate(
                LayoutMapper.getLayoutId(R.layout.ydy_shangmai_sns), container, false);
        viewPager = (ViewPager) root.findViewById(R.id.myviewpager);
        viewPager.addOnPageChangeListener(this);
        tab1Button = (RadioButton) root.findViewById(R.id.tab1);
        tab2Button = (RadioButton) root.findViewById(R.id.tab2);
        indicatorLine = root.findViewById(R.id.imformation_viewpager_line);
        // The first tab is checked because the pager starts on page 0.
        tab1Button.setChecked(true);
        tabButtons = new Button[]{tab1Button, tab2Button};
        tabGroup = (ViewGroup) root.findViewById(R.id.tab_rg);
        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);

        fragments = new ArrayList<Fragment>();
        // Page 0 is ZsorgCli/myzsorg and page 1 is ZsorgCli/zsorgsquare, both with org_alias set
        // to the app name.
        fragments.add(SnsDetailFragment.newInstance(UrlConfig.getCloudingHost()
                + "ZsorgCli/myzsorg?org_alias="
                + AppInfoUtil.getAppName(getContext())));

        fragments.add(SnsDetailFragment.newInstance(UrlConfig.getCloudingHost()
                + "ZsorgCli/zsorgsquare?org_alias="
                + AppInfoUtil.getAppName(getContext())));

        SnsPagerAdapter snsPagerAdapter = new SnsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(snsPagerAdapter);
        // A second page listener alongside this fragment: this fragment keeps the radios in step,
        // and the added listener reloads the selected page.
        viewPager.addOnPageChangeListener(new SnsPageRefreshListener(this));
        joinButton = (ImageView) root.findViewById(R.id.joinsns);
        joinButton.setOnClickListener(this);
        FragmentActivity activity = getActivity();
        ImageButton backBtn = (ImageButton) root.findViewById(R.id.button_back);
        // In MainActivity the back button is hidden and gets no listener.
        if (activity instanceof MainActivity) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                getActivity().onBackPressed();
                break;
            case R.id.tab1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.joinsns:
                // 社群新增，要做登录判断
                if (WebJumpUtils.isLogin()) {
                    HashMap<String, String> paramMap=new HashMap<String, String>();
                    paramMap.put("web_title", "新建社群");
                    paramMap.put("no_share", "1");
                    WebJumpUtils.openWebPage(getContext(),
                            UrlConfig.getCloudingHost() +
                                    "ZsorgCli/showzsorg?op=add", "interactWeb", paramMap);
                } else {
                    WebJumpUtils.gotoLogin(mActivity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter over the shared fragments list, with positions matching list indexes.
     */
    final class SnsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public SnsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, FragmentPagerAdapter returns the fragment its manager already holds
            // instead of calling getItem. Writing it back keeps the list pointing at the pages
            // actually on screen, so refresh calls reach them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Relies on the radio buttons being children of tabGroup in page order: page 1 checks the
     * second child.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void refreshTab() {
        super.refreshTab();
        // Reloads the page at the current pager index; any exception, such as a page whose view is
        // not created yet, is printed.
        try {
            ((SnsDetailFragment) fragments.get(viewPager.getCurrentItem())).clickRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    float pageOffset = 0;
}
