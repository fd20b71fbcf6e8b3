/*
 * Downloads one DownloadInfo's URL into filePath/fileName on a background thread, resuming from
 * the existing file length when the file is non-empty. Every progress, success and failure result
 * is posted to DownloadManager2.handler, so DownloadResponseHandler runs on that handler's thread
 * rather than the download thread.
 */
package com.quavatro.ingkee.sdk.plugin.download;

import com.quavatro.ingkee.sdk.plugin.entity.DownloadInfo;
import com.veldania.priritor.net.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    DownloadInfo info;
    
    public DownloadTask( DownloadInfo info){
        this.info = info;
    }
    
    /**
     * Fetches the file on a thread of its own; the handler hears of it on DownloadManager2's
     * handler.
     */
    @Override
    public void run() {
        final File f = new File(info.filePath, info.fileName);
        final DownloadResponseHandler handler = new DownloadResponseHandler(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(f, handler);
            }
        }).start();
    }

    private void fetch(final File f, final DownloadResponseHandler handler) {
        int status = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.toServer(info.url)).openConnection();
            // resume a partially downloaded file
            if (f.exists() && f.length() > 0) {
                // Asks the server for bytes from the current length onward; a server that ignores
                // it answers 200 and the file is rewritten from the start.
                connection.setRequestProperty("RANGE", "bytes=" + f.length() + "-");
            }
            status = connection.getResponseCode();
            // Only 200 and 206 proceed; any other code goes to the failure path with that status.
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + status + " for " + info.url);
            }
            // Length of this response body, so for a 206 it counts only the remaining bytes; -1
            // when unknown, which turns off progress reports.
            final long max = connection.getContentLength();
            long current = 0;
            // A partial answer goes after the bytes already there; a whole one replaces them.
            try (InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(f, status == HttpURLConnection.HTTP_PARTIAL)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (max > 0) {
                        // Copied into a final local so each posted Runnable reports the count at
                        // that moment, not a later one.
                        final long done = current;
                        DownloadManager2.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(done, max);
                            }
                        });
                    }
                }
            }
            final int st = status;
            DownloadManager2.handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onSuccess(st, f);
                }
            });
        } catch (final IOException e) {
            // Stays 0 when the failure happens before a response code is read, such as an
            // unreachable host.
            final int st = status;
            DownloadManager2.handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(st, e, f);
                }
            });
        }
    }
}
