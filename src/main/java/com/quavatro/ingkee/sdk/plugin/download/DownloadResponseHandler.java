package com.quavatro.ingkee.sdk.plugin.download;

import java.io.File;

import org.apache.http.Header;

import http.FileResponseHandler;

class DownloadResponseHandler extends FileResponseHandler {
    final DownloadTask task;
    /**
     * Highest percentage reported so far, so the listener only ever sees increasing values.
     */
    int progress = 0;
    
    DownloadResponseHandler(DownloadTask task, File file, boolean append) {
        super(file, append);
        this.task = task;
    }
    
    @Override
    public void onFailure(int st, Header[] hda, Throwable throwable,
            File file) {
        if (task.info!=null && task.info.listener!=null) {
            // Always reports code 1, whatever the HTTP status.
            task.info.listener.onFailure(1, "下载失败");
        }
        
    }

    @Override
    public void onSuccess(int st, Header[] hda, File file) {
        if (task.info!=null && task.info.listener!=null) {
            task.info.listener.onSuccess(file);
        }
        
    }

    @Override
    public void onProgress(long current, long max) {
        super.onProgress(current, max);
        if (task.info!=null && task.info.listener!=null) {
            // For example, 512 of 2048 gives 25. A max of 0 would throw ArithmeticException.
            int p = (int) (current*100/max);
            if(p>progress){
                progress = p;
                task.info.listener.onProgress(p);
                
            }
        }
    }
    
}
