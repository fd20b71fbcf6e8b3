/*
 * Installs a downloaded plugin file through PluginManager on a background thread and maps the
 * result code to a PluginHost state. State 3 is set when the task is constructed, then -3 for the
 * listed failure codes or 4 for any other result.
 */
package com.quavatro.ingkee.sdk.plugin.update;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.quavatro.ingkee.sdk.plugin.PluginHost;
import com.quavatro.ingkee.sdk.plugin.entity.PluginEntity;
import com.quavatro.ingkee.sdk.plugin.util.Logger;
import com.morgoo.droidplugin.pm.PluginManager;

class InstallPluginTask extends AsyncTask<Void, Void, Integer> {

	final PluginUpdater outer;

	private PluginEntity entity = null;
	private long startTime = System.currentTimeMillis();

	public InstallPluginTask(PluginUpdater outer, PluginEntity entity) {
		super();
		this.outer = outer;
		// 3：安装中
		PluginHost.getInstance().setState(3);
		this.entity = entity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int result;
		try {
			// 2：覆盖已安装的插件包
			result = PluginManager.getInstance().installPackage(entity.localPath, 2);
		} catch (RemoteException e) {
			e.printStackTrace();
			// A RemoteException becomes -1, which onPostExecute maps to state -3.
			result = -1;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		Logger.logDebug(PluginUpdater.TAG,
				"inke sdk install:" + result + "|time spent:" + (System.currentTimeMillis() - startTime));
		switch (result) {
			case -100001:
			case -110:
			case -2:
			case -1: // 安装失败
				PluginHost.getInstance().setState(-3);
				break;
			// Any code not listed sets state 4; for example, a result of -3 lands here because
			// only -100001, -110, -2 and -1 are matched.
			default:
				PluginHost.getInstance().setState(4);
				break;
		}
	}
}
