package com.zs.zssdk;

import android.content.Context;

/**
 * Runs one sendPayload call off the calling thread, so the blocking HTTP post does not run on the
 * thread that starts it.
 */
public class UploadThread extends Thread {
	private String uploadType;
	private String content;
	private DataUploader uploader;

	public UploadThread(Context context, String uploadType, String content) {
		this.uploadType = uploadType;
		this.content = content;
		uploader = new DataUploader(context);
	}

	@Override
	public void run() {
		uploader.sendPayload(content, uploadType);
	}
}
