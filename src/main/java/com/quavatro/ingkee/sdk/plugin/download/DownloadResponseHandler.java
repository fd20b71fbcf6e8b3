/*
 * Turns the download task's raw results into DownloadListener calls, skipping them when the task
 * has no info or listener.
 */
package com.quavatro.ingkee.sdk.plugin.download;

import java.io.File;

class DownloadResponseHandler {
    final DownloadTask task;
    /**
     * Last percentage reported; onProgress fires only when a new value exceeds it, e.g. 2500 of
     * 10000 bytes gives 25, reported once.
     */
    int progress = 0;
    
    DownloadResponseHandler(DownloadTask task) {
        this.task = task;
    }
    
    public void onFailure(int st, Throwable throwable,
            File file) {
        if (task.info!=null && task.info.listener!=null) {
            task.info.listener.onFailure(1, "下载失败");
        }
        
    }

    public void onSuccess(int st, File file) {
        if (task.info!=null && task.info.listener!=null) {
            task.info.listener.onSuccess(file);
        }
        
    }

    public void onProgress(long current, long max) {
        if (task.info!=null && task.info.listener!=null) {
            int p = (int) (current*100/max);
            if(p>progress){
                progress = p;
                task.info.listener.onProgress(p);
                
            }
        }
    }
    
}
