/*
 * Gates live features behind a TLS login and builds the pager of live list pages. loginIfNeeded
 * starts a login through a lazily made LiveLoginManager only while LiveSdk reports no TLS login.
 * The loginSucc callback then opens PublishLiveActivity only if markGoFromLogin(true) came first.
 * LivePagerAdapter creates each page once, caches it by position, and hands page 0 the
 * create-button listener held here.
 */
package app.live.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.activity.PublishLiveActivity;
import com.veldania.priritor.live.fragment.LiveNewListFragment;
import com.veldania.priritor.live.fragment.LiveValueListFragment;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.SxbLog;
import callbacks.LoginCallback;
import liveview.LoginView;

public final class LiveListController implements LoginCallback {
  private static final String TAG = LiveLoginHelper.class.getName();
  private LoginView loginView;

  public interface OnCreateButtonListener {
    void onCreateButtonClick(
        LiveValueBean.CreateButtonBean createButtonBean);
  }

  private LiveLoginManager tlsLogin;
  private boolean loggedIn = false;
  private FragmentActivity activity;
  private boolean goToPublish = false;

  /**
   * Page types by position: position 0 is the value list and position 1 is a new list of type 2.
   */
  public static final int[] pageTypes = { 1, 2 };

  public LiveListController(FragmentActivity activity) {
    this.activity = activity;
  }

  public void setLoginView(final LoginView view) {
    loginView = view;
  }

  public void loginIfNeeded() {
    if (!LiveSdk.isTLSLoginSuccess()) {
      // One manager is made and reused for later attempts, with this controller as its login
      // callback.
      if (null == tlsLogin) tlsLogin = new LiveLoginManager(activity, this);
      SxbLog.info(TAG, "doTlsLogin ...");
      tlsLogin.login(false);
    }
  }

  /**
   * The argument decides whether loginSucc performs the publish jump.
   */
  public void markGoFromLogin(boolean goFromLogin) {
    goToPublish = goFromLogin;
  }

  public void restoreSession() {
    // Loads the stored user id into MySelfInfo before checking whether a login is needed.
    MySelfInfo.getInstance().setId(LiveSessionHelper.getUserId());
    loginIfNeeded();
  }

  @Override
  public void loginSucc() {
    if (goToPublish) {
      // The local user's avatar is passed to the publish screen.
      PublishLiveActivity.invoke(activity, MySelfInfo.getInstance().getAvatar());
    }
  }

  @Override
  public void loginFail() {

  }

  public LivePagerAdapter createPagerAdapter(int mode) {
    return new LivePagerAdapter(activity.getSupportFragmentManager(), mode);
  }

  /**
   * Read when page 0 is first built, so it must be set before the adapter creates that page; a
   * later change does not reach a cached fragment.
   */
  private OnCreateButtonListener createButtonListener;

  public void setCreateButtonListener(OnCreateButtonListener listener) {
    this.createButtonListener = listener;
  }

  public final class LivePagerAdapter extends FragmentPagerAdapter {
    private int liveMode;
    /**
     * Cache keyed by position and filled by getItem, so getFragment returns null for a page not
     * yet created.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public LivePagerAdapter(FragmentManager fm, int mode) {
      super(fm);
      liveMode = mode;
    }

    public Fragment getFragment(int index) {
      return fragments.get(index, null);
    }

    @Override public Fragment getItem(int position) {
      Fragment fragment;
      if (fragments.get(position) != null) {
        fragment = fragments.get(position);
      } else {
        // Compares type values, not positions: with {1, 2}, only position 0 matches and gets the
        // value list with the listener.
        if (pageTypes[position] == pageTypes[0]) {
          fragment = LiveValueListFragment.newInstance();
          ((LiveValueListFragment) fragment).setOnCreateButtonListener(createButtonListener);
        } else {
          fragment = LiveNewListFragment.newInstance(pageTypes[position]);
        }
        fragments.put(position, fragment);
      }
      return fragment;
    }

    @Override public int getCount() {
      // Mode 1 shows only the value list; any other mode shows both pages.
      return liveMode == 1 ? 1 : pageTypes.length;
    }
  }
}
