/*
 * Checks a download request and queues it: an empty URL, a missing host context or no network
 * connection is reported straight to the listener with codes -1, -2 or -3, and otherwise a
 * DownloadTask is posted to the shared handler. The same handler later carries the task's progress
 * and result callbacks.
 */
package com.quavatro.ingkee.sdk.plugin.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quavatro.ingkee.sdk.plugin.PluginHost;
import com.quavatro.ingkee.sdk.plugin.entity.DownloadInfo;
import com.quavatro.ingkee.sdk.plugin.util.CommonUtils;
import com.quavatro.ingkee.sdk.plugin.util.Logger;

public class DownloadManager2 {

    private static final String TAG = DownloadManager2.class.getSimpleName();
    
    /**
     * Handler() binds to the Looper of the thread that first loads this class, and every callback
     * is delivered on that thread.
     */
    static Handler handler = new Handler();

    private static DownloadManager2 instance;
    
    DownloadManager2(){
        
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = DownloadManagerHolder.instance;
        }
        return instance;
    }

    public void startDownload(String url, String filePath, String filename, DownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onFailure(-1, "url is null");
            return;
        }

        Logger.logVerbose(TAG, "startDownload url:" + url);

        Context context = PluginHost.getInstance().getContext();
        if (context==null) {
            listener.onFailure(-2, "context is null");
            return;
        }

        boolean isNetAvailable = CommonUtils.isNetworkConnected(context);
        if (!isNetAvailable) {
            listener.onFailure(-3, "Network is not WiFi.");
            return;
        }

        DownloadInfo info = new DownloadInfo(url, filePath, filename, listener);
        handler.post(new DownloadTask(info));
        

    }
}
