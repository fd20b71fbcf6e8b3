package com.veldania.juli.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads what a "download" ad offers with the system's download manager, into the app's
 * download folder, with a notification while it runs and when it is done.
 */
public class JuliDownLoadManager {
    private static JuliDownLoadManager instance;
    private final DownloadManager downloadManager;

    private JuliDownLoadManager(Context context) {
        downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized JuliDownLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new JuliDownLoadManager(context);
        }
        return instance;
    }

    public void download(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(null, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        downloadManager.enqueue(request);
    }
}
