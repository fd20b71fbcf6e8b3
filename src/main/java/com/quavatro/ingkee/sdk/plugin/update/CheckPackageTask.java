/*
 * Asks DroidPlugin's PluginManager whether the plugin package is already installed and picks the
 * update path from the answer. If it is not installed, the flow goes to checkUpdateAndInstall; if
 * it is installed, the flow goes to checkUpdateByCache. The lookup runs on a background thread and
 * the branch runs on the main thread in onPostExecute.
 */
package com.quavatro.ingkee.sdk.plugin.update;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.quavatro.ingkee.sdk.plugin.download2.PluginDownloader;
import com.quavatro.ingkee.sdk.plugin.entity.PluginEntity;
import com.quavatro.ingkee.sdk.plugin.util.Logger;
import com.morgoo.droidplugin.pm.PluginManager;

class CheckPackageTask extends AsyncTask<Void, Void, PackageInfo> {

	final PluginUpdater outer;

	private PluginEntity entity;
	/**
	 * Captured at construction, so the logged duration also includes any time spent waiting before
	 * doInBackground starts.
	 */
	private long startTime = System.currentTimeMillis();

	public CheckPackageTask(PluginUpdater outer, PluginEntity entity) {
		super();
		this.outer = outer;
		this.entity = entity;
	}

	@Override
	protected PackageInfo doInBackground(Void... params) {
		PackageInfo info = null;
		try {
			info = PluginManager.getInstance().getPackageInfo(entity.packageName, 0);
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	@Override
	protected void onPostExecute(PackageInfo info) {
		super.onPostExecute(info);
		Logger.logDebug(PluginUpdater.TAG,
				"inke sdk check packageInfo time spent:" + (System.currentTimeMillis() - startTime));
		if (info == null) {
			Logger.logDebug(PluginUpdater.TAG, "inke sdk check packageInfo goto checkUpdateAndInstall");
			PluginDownloader.getInstance().checkUpdateAndInstall();
		} else {
			Logger.logDebug(PluginUpdater.TAG, "inke sdk check packageInfo goto checkUpdateByCache");
			PluginDownloader.getInstance().checkUpdateByCache();
		}
	}
}
