/*
 * Handles callbacks from a plugin download for its PluginDownloader owner. On success it checks
 * the file's digest against the owner's task, stores the path and marks the owner finished,
 * optionally setting host state -4; a file whose digest does not match is deleted. Progress and
 * failure are only logged.
 */
package com.quavatro.ingkee.sdk.plugin.download2;

import android.text.TextUtils;

import com.quavatro.ingkee.sdk.plugin.PluginHost;
import com.quavatro.ingkee.sdk.plugin.download.DownloadListener;
import com.quavatro.ingkee.sdk.plugin.util.FileUtils;
import com.quavatro.ingkee.sdk.plugin.util.Logger;

import java.io.File;

class DownloadFinishListener implements DownloadListener {
	final PluginDownloader owner;
	/**
	 * When true, a verified download also sets the host state.
	 */
	private boolean notifyOnFinish = false;

	public DownloadFinishListener(PluginDownloader pluginDownloader,
			boolean notifyOnFinish) {
		owner = pluginDownloader;
		this.notifyOnFinish = notifyOnFinish;
	}

	@Override
	public void onProgress(int percent) {
		Logger.logVerbose(PluginDownloader.TAG, "download onProgress " + percent);
	}

	@Override
	public void onSuccess(File file) {
		if (file != null && file.exists()) {
			String compMd5 = FileUtils.computeMd5(file);
			// computeMd5 returns null on error, so an empty result is rejected first; upper-casing
			// both sides makes "ab12" match "AB12".
			if (!TextUtils.isEmpty(compMd5)
					&& compMd5.toUpperCase().equals(
							owner.task.md5.toUpperCase())) {
				owner.task.localPath = file.getAbsolutePath();
				owner.markFinished();
				if (notifyOnFinish) {
					PluginHost
							.getInstance()
							.setState(-4);
				}
				Logger.logDebug(PluginDownloader.TAG, "download onFinish "
						+ file.getAbsolutePath());

			} else {
				Logger.logDebug(PluginDownloader.TAG,
						"download onFinish md5 check error " + compMd5 + "!="
								+ "expect:" + owner.task.md5.toUpperCase());
				FileUtils.deleteFile(file);
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		Logger.logDebug(PluginDownloader.TAG, "download onError " + errorCode
				+ ";" + msg);
	}
}
