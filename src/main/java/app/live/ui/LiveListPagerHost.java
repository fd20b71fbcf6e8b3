/*
 * Builds a two-tab pager of LiveFanceFragment instances and opens the live list screen for a
 * BaseActivity. Each tab's fragment is created with the type at its index in tabTypes, and the tab
 * count is that array's length.
 */
package app.live.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldania.priritor.live.activity.LiveListActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.fragment.LiveFanceFragment;

public final class LiveListPagerHost {

    /**
     * The adapter reads this public, writable array on every call, so position 0 gets type 1 and
     * position 1 gets type 2.
     */
    public static final int[] tabTypes = new int[] {1, 2};

    private BaseActivity activity;

    public LiveListPagerHost(BaseActivity context) {
        activity = context;
    }

    public FragmentPagerAdapter createPagerAdapter() {
        return new LiveFansPagerAdapter(activity.getSupportFragmentManager());
    }

    public void openLiveList() {
        LiveListActivity.invoke(activity);
    }

    final class LiveFansPagerAdapter extends FragmentPagerAdapter {

        public LiveFansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return LiveFanceFragment.newInstance(tabTypes[position]);
        }

        @Override
        public int getCount() {
            return tabTypes.length;
        }

    }

}
