/*
 * Coordinates plugin updates by waiting for the DroidPlugin PluginManager service and then running
 * a CheckPackageTask. That task chooses between a cache-based update and a fresh install through
 * PluginDownloader. installPlugin starts an InstallPluginTask for a downloaded package.
 * checkUpdate is a separate path that asks PluginDownloader whether an update is pending and, if
 * so, triggers a service-based check.
 */
package com.quavatro.ingkee.sdk.plugin.update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quavatro.ingkee.sdk.plugin.download2.PluginDownloader;
import com.quavatro.ingkee.sdk.plugin.entity.PluginEntity;
import com.quavatro.ingkee.sdk.plugin.util.Logger;
import com.morgoo.droidplugin.pm.PluginManager;

public class PluginUpdater implements ServiceConnection {
	static final String TAG = PluginUpdater.class.getSimpleName();
	private static PluginUpdater instance = new PluginUpdater();
	/**
	 * Never cleared once set, so checkPluginPackage starts its task at most once per updater
	 * instance.
	 */
	private CheckPackageTask checkTask = null;
	private InstallPluginTask installTask = null;

	PluginUpdater() {
		// When the manager is already connected no listener is registered, so the package check
		// then starts only if checkPluginPackage is called directly.
		if (!PluginManager.getInstance().isConnected()) {
			// 还没建立Remoting的连接，先进行连接。
			PluginManager.getInstance().addServiceConnection(this);
		}
	}

	public static PluginUpdater getInstance() {
		if (instance == null)
			instance = PluginUpdaterHolder.instance;
		return instance;
	}

	// 检测插件包是否已安装，再决定更新方式
	public void checkPluginPackage(PluginEntity entity) {
		if (checkTask == null) {
			checkTask = new CheckPackageTask(this, entity);
			checkTask.execute();
		}
	}

	public void checkUpdate() {
		Logger.logDebug(TAG, "timeTaskCheckUpdate");
		boolean bUpdate = PluginDownloader.getInstance().hasUpdate();
		Logger.logDebug(TAG, "timeTaskCheckUpdate isUpdate:" + bUpdate);
		if (bUpdate) {
			Logger.logDebug(TAG, "timeTaskCheckUpdate checkUpdateByService");
			PluginDownloader.getInstance().checkUpdateByService(true);
		}
	}

	// 调用PluginManager安装插件包
	public void installPlugin(PluginEntity entity) {
		Logger.logDebug(TAG, "installPlugin:" + entity.version);
		// Nothing here prevents overlapping installs: each call starts a new task, and each new
		// task sets state 3 again.
		InstallPluginTask task = new InstallPluginTask(this, entity);
		task.execute();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// 当插件服务连接上以后，我们检测是否已有可安装升级的插件包。
		checkPluginPackage(PluginDownloader.getInstance().getPluginEntity());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
