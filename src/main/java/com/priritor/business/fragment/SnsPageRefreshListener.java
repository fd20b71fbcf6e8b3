/*
 * Reloads the SnsDetailFragment at the newly selected index of SnsFragment.fragments, so each page
 * is refreshed when the user switches to it; the scroll callbacks do nothing.
 */
package com.priritor.business.fragment;

import android.support.v4.view.ViewPager;

final class SnsPageRefreshListener implements ViewPager.OnPageChangeListener {


    SnsPageRefreshListener(SnsFragment snsfragment) {
        // Keeps the owning fragment so each selection can read its current fragments list.
        snsFragment = snsfragment;
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageSelected(int i) {
        // i = 0 我的  or 1 所有
        try {
            ((SnsDetailFragment) snsFragment.fragments.get(i)).clickRefresh();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    final SnsFragment snsFragment;
}
