package com.quavatro.ingkee.sdk.plugin.download;

import com.quavatro.ingkee.sdk.plugin.entity.DownloadInfo;

import java.io.File;

import http.HttpClient;

public class DownloadTask implements Runnable {

    DownloadInfo info;
    
    /**
     * Shared by all tasks, so a RANGE header added once stays on later requests.
     */
    private static HttpClient client = new HttpClient();
    
    public DownloadTask( DownloadInfo info){
        this.info = info;
    }
    
    @Override
    public void run() {
        File f = new File(info.filePath, info.fileName);
        // resume a partially downloaded file
        if(f.exists() && f.length()>0){
            // Asks the server for bytes from the current length onward, for example "bytes=1024-"
            // for a 1024-byte file.
            client.addHeader("RANGE", "bytes=" + f.length()+"-");
        }
        // Append mode keeps the existing bytes and adds the new ones after them.
        client.get(info.url, new DownloadResponseHandler(this, f, true));
        
    }
}
