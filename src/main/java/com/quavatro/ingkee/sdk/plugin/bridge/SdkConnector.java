/*
 * Bridges the plugin host to a remote SDK service in another package. connectSdk binds the
 * service, SdkServiceConnection stores the returned binder proxy in sdkInterface, and each
 * forwarding method passes its arguments to one call on that proxy. Every forwarding method does
 * nothing while sdkInterface is null, so calls made before the bind completes or after a
 * disconnect are dropped, not queued. Exceptions are caught and printed, never thrown to the
 * caller. Connection progress is reported through PluginHost state codes, which the update package
 * also sets.
 */
package com.quavatro.ingkee.sdk.plugin.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.quavatro.ingkee.sdk.IngKeeSDKInterface;
import com.quavatro.ingkee.sdk.plugin.PluginHost;
import com.quavatro.ingkee.sdk.plugin.util.Logger;

public class SdkConnector {
	static final String TAG = SdkConnector.class.getSimpleName();
	/**
	 * Written only by SdkServiceConnection: set on connect and cleared to null on disconnect.
	 * While it is null, every forwarding call is skipped.
	 */
	IngKeeSDKInterface sdkInterface;
	/**
	 * Created once per connector and reused for every bindService call, so repeated binds report
	 * to the same callback object.
	 */
	ServiceConnection connection;
	private static SdkConnector instance;

	SdkConnector() {
		connection = new SdkServiceConnection(this);
	}

	/**
	 * Returns the single instance built by SdkConnectorHolder; the holder's static field is
	 * created when that class is first accessed, which happens on the first call here.
	 */
	public static SdkConnector getInstance() {
		if (instance == null)
			instance = SdkConnectorHolder.instance;
		return instance;
	}

	/**
	 * If already bound, re-reports the connected state at once instead of binding again. Otherwise
	 * it starts an asynchronous bind whose outcome arrives later in SdkServiceConnection.
	 */
	public void connectSdk() {
		try {
			Logger.logDebug(TAG, "plugin.connectSdk");
			if (sdkInterface != null) {
				Logger.logDebug(TAG, "plugin.connectSdk success");
				PluginHost.getInstance().onConnected();
				// 5：已连接
				PluginHost.getInstance().setState(5);
			} else {// 未连接，开始连接服务
				Context context = PluginHost.getInstance().getContext();
				// Without a host context no bind is possible, so the state goes to -1 and nothing
				// here retries.
				if (context == null) {
					PluginHost.getInstance().setState(-1);
				} else {
					// The explicit class name targets the service inside the
					// com.quavatro.ingkee.sdk package, and BIND_AUTO_CREATE starts that service if
					// it is not running.
					Intent i = new Intent("com.quavatro.ingkee.sdk.service.IngKeeSDKService");
					i.setClassName("com.quavatro.ingkee.sdk", "com.quavatro.ingkee.sdk.service.IngKeeSDKService");
					context.bindService(i, connection, Context.BIND_AUTO_CREATE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the order id and status to setEnabled on the remote interface, and is silently
	 * skipped when not connected.
	 */
	public void notifyPay(String orderId, boolean payStatus) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.pay orderId:" + orderId + " payStatus:" + payStatus);
				sdkInterface.setEnabled(orderId, payStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void pushMessage(String message) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.push:" + message);
				sdkInterface.open(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void initAppConfig(String appConfig, String appPackageName) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.initAppConfig:" + appConfig + " appPackageName:" + appPackageName);
				sdkInterface.register(appConfig, appPackageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setUserInfo(String uid, String name, int gender, String locode) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.setUserInfo:uid:" + uid);
				sdkInterface.registerWithOption(uid, name, gender, locode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setLiveId(String liveId) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.setLiveId:" + liveId);
				sdkInterface.close(liveId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void startRecordLive(String screen) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.startRecordLive:" + screen);
				sdkInterface.remove(screen);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void logout() {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.logout");
				sdkInterface.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setModeType(int mode) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.setModeType:" + mode);
				sdkInterface.setState(mode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setThemeColor(int color) {
		if (sdkInterface != null) {
			try {
				Logger.logDebug(TAG, "plugin.setThemeColor:" + color);
				sdkInterface.setVolume(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the earlier forwarders, this method and the next two log a line when not connected
	 * and log the exception message on failure.
	 */
	public void createLive() {
		if (sdkInterface == null) {
			Logger.logDebug(TAG, "plugin.createLive sdkInterface is null");
		} else {
			try {
				Logger.logDebug(TAG, "plugin.createLive");
				sdkInterface.stop();
			} catch (Exception e) {
				Logger.logDebug(TAG, "plugin.createLive err:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void bindPhone() {
		if (sdkInterface == null) {
			Logger.logDebug(TAG, "plugin.bindPhone sdkInterface is null");
		} else {
			try {
				Logger.logDebug(TAG, "plugin.bindPhone");
				sdkInterface.pause();
			} catch (Exception e) {
				Logger.logDebug(TAG, "plugin.bindPhone err:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void gotoMessageCenter() {
		if (sdkInterface == null) {
			Logger.logDebug(TAG, "plugin.gotoMessageCenter sdkInterface is null");
		} else {
			try {
				Logger.logDebug(TAG, "plugin.gotoMessageCenter");
				sdkInterface.release();
			} catch (Exception e) {
				Logger.logDebug(TAG, "plugin.gotoMessageCenter err:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
