package com.quavatro.ingkee.sdk.plugin.download2;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.morgoo.droidplugin.pm.PluginManager;
import com.quavatro.ingkee.sdk.plugin.PluginHost;
import com.quavatro.ingkee.sdk.plugin.download.DownloadManager2;
import com.quavatro.ingkee.sdk.plugin.entity.PluginEntity;
import com.quavatro.ingkee.sdk.plugin.paths.PluginPaths;
import com.quavatro.ingkee.sdk.plugin.update.PluginUpdater;
import com.quavatro.ingkee.sdk.plugin.util.CommonUtils;
import com.quavatro.ingkee.sdk.plugin.util.Logger;
import com.quavatro.ingkee.sdk.plugin.util.PreferenceUtils2;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import java.io.File;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;

/**
 * The plugin's package: asks the server for its newest version and downloads that file. A file
 * that passed its check is installed at once when no plugin is installed; an update of an
 * installed plugin is kept and installed at the next start.
 */
public class PluginDownloader implements HttpCallback {
	static final String TAG = PluginDownloader.class.getSimpleName();
	/** The SDK's own package, whose service SdkConnector binds. */
	private static final String PACKAGE_NAME = "com.quavatro.ingkee.sdk";
	/** The downloaded update that waits for the next start. */
	private static final String KEY_UPDATE = "plugin_update";
	private static final String KEY_CHECK_TIME = "plugin_check_time";
	private static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

	private static PluginDownloader instance;

	/** The package being downloaded; its localPath is set once the file passed the check. */
	PluginEntity task;
	/** The download updates an installed plugin. */
	private boolean update;

	PluginDownloader() {
	}

	public static PluginDownloader getInstance() {
		if (instance == null) {
			instance = PluginDownloaderHolder.instance;
		}
		return instance;
	}

	/** The package the updater checks: the SDK's. */
	public PluginEntity getPluginEntity() {
		PluginEntity entity = new PluginEntity();
		entity.packageName = PACKAGE_NAME;
		return entity;
	}

	/** No plugin is installed: the newest is downloaded and installed. */
	public void checkUpdateAndInstall() {
		checkUpdateByService(false);
	}

	/**
	 * A plugin is installed: an update downloaded before is installed now, else the installed
	 * plugin is started; the server is asked for a newer one when a check is due.
	 */
	public void checkUpdateByCache() {
		PluginEntity waiting = new Gson().fromJson(PreferenceUtils2.getString(KEY_UPDATE), PluginEntity.class);
		if (waiting != null && new File(waiting.localPath).exists()) {
			PreferenceUtils2.remove(KEY_UPDATE);
			PreferenceUtils2.commit();
			PluginUpdater.getInstance().installPlugin(waiting);
		} else {
			PluginHost.getInstance().setState(4);
		}
		PluginUpdater.getInstance().checkUpdate();
	}

	/** An update check is due: a day has passed since the last one. */
	public boolean hasUpdate() {
		return System.currentTimeMillis() - PreferenceUtils2.getLong(KEY_CHECK_TIME, 0) > CHECK_INTERVAL;
	}

	/** Asks the server for the newest package; update tells an installed plugin's update from a first install. */
	public void checkUpdateByService(boolean update) {
		this.update = update;
		PreferenceUtils2.putLong(KEY_CHECK_TIME, System.currentTimeMillis());
		PreferenceUtils2.commit();
		BaseRequest request = new BaseRequest(0, this) {
			@Override
			public String getUrl() {
				return UrlConfig.HOST + "sdk/plugin/update";
			}
		};
		request.addParam("packageName", PACKAGE_NAME);
		HttpClient.getInstance().doRequest(request);
	}

	@Override
	public void onHttpStart(RequestInfo request) {
	}

	@Override
	public void onHttpResponse(RequestInfo request) {
		PluginEntity newest = new Gson().fromJson(((HttpResponse) request.getResponse()).getBody(), PluginEntity.class);
		if (update && !isNewer(newest.version, installedVersion(newest.packageName))) {
			Logger.logDebug(TAG, "plugin " + newest.version + " is installed");
			return;
		}
		task = newest;
		File dir = new File(PluginHost.getInstance().getContext().getFilesDir(), PluginPaths.pluginDir);
		dir.mkdirs();
		DownloadManager2.getInstance().startDownload(newest.url, dir.getAbsolutePath(), newest.packageName + ".apk",
				new DownloadFinishListener(this, update));
	}

	@Override
	public void onHttpError(RequestInfo request) {
		Logger.logDebug(TAG, "plugin update check failed: " + request.getError().getMessage());
	}

	/** The downloaded file passed its check: a first install goes on, an update waits for the next start. */
	void markFinished() {
		if (update) {
			PreferenceUtils2.putString(KEY_UPDATE, new Gson().toJson(task));
			PreferenceUtils2.commit();
		} else {
			PluginUpdater.getInstance().installPlugin(task);
		}
	}

	/** The installed plugin's version, or null when it is not installed. */
	private static String installedVersion(String packageName) {
		try {
			PackageInfo info = PluginManager.getInstance().getPackageInfo(packageName, 0);
			return info == null ? null : info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNewer(String version, String than) {
		return than == null || CommonUtils.parseDigits(version) > CommonUtils.parseDigits(than);
	}
}
