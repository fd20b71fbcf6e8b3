package com.quavatro.ingkee.sdk.plugin;

import android.content.Context;

import com.quavatro.ingkee.sdk.plugin.bridge.SdkConnector;
import com.quavatro.ingkee.sdk.plugin.entity.UserInfo;
import com.quavatro.ingkee.sdk.plugin.util.Logger;
import com.quavatro.ingkee.sdk.plugin.util.PreferenceUtils2;
import com.veldania.priritor.MainApplication;

/**
 * The plugin SDK's state: the app's context, how far the plugin has come (-4 update downloaded,
 * -3 install failed, -1 service lost, 3 installing, 4 installed, 5 service bound) and the user
 * whose login waits for the bound service.
 */
public class PluginHost {
	private static final String TAG = PluginHost.class.getSimpleName();
	private static PluginHost instance;

	private int state;
	private UserInfo userInfo;

	private PluginHost() {
		PreferenceUtils2.init(getContext());
	}

	public static synchronized PluginHost getInstance() {
		if (instance == null) {
			instance = new PluginHost();
		}
		return instance;
	}

	public Context getContext() {
		return MainApplication.getInstance();
	}

	public int getState() {
		return state;
	}

	/** An installed plugin (4) gets its service bound. */
	public void setState(int state) {
		Logger.logDebug(TAG, "plugin state " + state);
		this.state = state;
		if (state == 4) {
			SdkConnector.getInstance().connectSdk();
		}
	}

	/** The service is bound: the user waiting to log in is handed on (the portrait as the last value). */
	public void onConnected() {
		if (userInfo == null) {
			return;
		}
		int gender;
		try {
			gender = Integer.parseInt(userInfo.sex);
		} catch (NumberFormatException e) {
			gender = 0;
		}
		SdkConnector.getInstance().setUserInfo(userInfo.uId, userInfo.nickname, gender, userInfo.portrait);
	}

	void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
