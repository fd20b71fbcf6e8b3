/*
 * Starts the TLS login when the SDK reports none, and on success opens the publish screen if
 * setGoFromLogin(true) was called. Failure is ignored.
 */
package app.live.ui;

import android.support.v4.app.FragmentActivity;

import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.activity.PublishLiveActivity;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.SxbLog;

import callbacks.LoginCallback;

public class LiveLoginHelper implements LoginCallback {

	public static final int[] supportedTypes = { 1, 3 };

	private static final String TAG = LiveLoginHelper.class.getName();

	private FragmentActivity activity;

	private boolean loginDone = false;

	public LiveLoginHelper(FragmentActivity activity) {

		this.activity = activity;
	}

	private LiveLoginManager tlsLogin;

	public final void loginIfNeeded() {
		if (!LiveSdk.isTLSLoginSuccess()) {
			// The login manager is created once and reused by later calls.
			if (tlsLogin == null) {
				tlsLogin = new LiveLoginManager(activity, this);
			}
			SxbLog.debug(TAG, "doTlsLogin ...");
			tlsLogin.login(false);
		}
	}

	private boolean goFromLogin = false;

	public final void setGoFromLogin(boolean goFromLogin) {
		this.goFromLogin = goFromLogin;
	}

	public final void restoreIdAndLogin() {
		// The stored session user id is set before login starts.
		MySelfInfo.getInstance().setId(LiveSessionHelper.getUserId());
		loginIfNeeded();
	}

	@Override
	public void loginSucc() {
		// 登录成功
		if (goFromLogin) {
			startPublishActivity();
		}
	}

	@Override
	public void loginFail() {
		// 登录失败，不做处理
	}

	public final void startPublishActivity() {
		PublishLiveActivity.invoke(activity, MySelfInfo.getInstance()
				.getAvatar());
	}

}
