package audioplayer;

import android.os.Handler;
import android.view.View;

import java.io.File;

/**
 * One voice file to download: its URL, the view it plays for, the listener told on the handler's
 * thread, the cache folder and the download's lock.
 */
final class DownloadInfo {
    final Handler handler;
    final String url;
    final View view;
    final DownloadListener listener;
    final File cacheDir;
    final DownloadLock lock;

    DownloadInfo(Handler handler, String url, View view, DownloadListener listener, File cacheDir, DownloadLock lock) {
        this.handler = handler;
        this.url = url;
        this.view = view;
        this.listener = listener;
        this.cacheDir = cacheDir;
        this.lock = lock;
    }
}
