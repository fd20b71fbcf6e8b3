package com.quavatro.ingkee.sdk.plugin.entity;

import com.quavatro.ingkee.sdk.plugin.download.DownloadListener;

/**
 * One download: the address, the folder and name of the file it makes, and who hears of it.
 */
public class DownloadInfo {
	public String url;
	public String filePath;
	public String fileName;
	public DownloadListener listener;

	public DownloadInfo(String url, String filePath, String fileName, DownloadListener listener) {
		this.url = url;
		this.filePath = filePath;
		this.fileName = fileName;
		this.listener = listener;
	}
}
