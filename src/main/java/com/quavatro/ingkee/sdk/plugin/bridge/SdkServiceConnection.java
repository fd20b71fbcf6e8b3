/*
 * Receives bind callbacks for SdkConnector, storing the remote interface on connect and clearing
 * it on disconnect, while updating PluginHost state.
 */
package com.quavatro.ingkee.sdk.plugin.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quavatro.ingkee.sdk.IngKeeSDKStub;
import com.quavatro.ingkee.sdk.plugin.PluginHost;
import com.quavatro.ingkee.sdk.plugin.util.Logger;

class SdkServiceConnection implements ServiceConnection {

	final SdkConnector connector;

	SdkServiceConnection(SdkConnector connector) {
		this.connector = connector;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.logDebug(SdkConnector.TAG, "plugin.onServiceConnected");
		// Wraps the binder in the generated proxy; from this point the connector's forwarding
		// methods start reaching the service.
		connector.sdkInterface = IngKeeSDKStub.asInterface(service);
		PluginHost.getInstance().onConnected();
		PluginHost.getInstance().setState(5);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.logDebug(SdkConnector.TAG, "plugin.onServiceDisconnected");
		// Cleared first, so that calls made after the disconnect are skipped instead of being sent
		// to a binder that is no longer connected.
		connector.sdkInterface = null;
		// 安装过程中（状态3）断开不视为错误
		if (PluginHost.getInstance().getState() != 3) {
			PluginHost.getInstance().setState(-1);
		}
	}
}
