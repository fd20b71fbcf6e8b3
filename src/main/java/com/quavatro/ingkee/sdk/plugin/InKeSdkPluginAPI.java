package com.quavatro.ingkee.sdk.plugin;

import com.morgoo.droidplugin.pm.PluginManager;
import com.quavatro.ingkee.sdk.plugin.download2.PluginDownloader;
import com.quavatro.ingkee.sdk.plugin.entity.UserInfo;
import com.quavatro.ingkee.sdk.plugin.update.PluginUpdater;

/**
 * What the app calls of the live plugin SDK: login hands the user to the plugin's service, first
 * installing (or updating) and starting the plugin when its service is not bound yet.
 */
public class InKeSdkPluginAPI {
	private InKeSdkPluginAPI() {
	}

	public static void login(UserInfo userInfo) {
		PluginHost host = PluginHost.getInstance();
		host.setUserInfo(userInfo);
		if (host.getState() == 5) {
			host.onConnected();
			return;
		}
		// Without DroidPlugin's service the updater checks the package once that service connects.
		PluginUpdater updater = PluginUpdater.getInstance();
		if (PluginManager.getInstance().isConnected()) {
			updater.checkPluginPackage(PluginDownloader.getInstance().getPluginEntity());
		}
	}
}
