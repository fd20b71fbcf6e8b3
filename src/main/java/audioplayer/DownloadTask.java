package audioplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads one voice file into the cache while holding its lock, so a play that waits on the lock
 * starts once the file is there. The file appears under its cache name only when complete. A
 * failed download is dropped from the loading tasks, so the next play tries again.
 */
final class DownloadTask implements Runnable {
    private final DownloadInfo info;
    private final Map<String, DownloadLock> loadingTasks;

    DownloadTask(DownloadInfo info, Map<String, DownloadLock> loadingTasks) {
        this.info = info;
        this.loadingTasks = loadingTasks;
    }

    @Override
    public void run() {
        synchronized (info.lock) {
            File target = AudioPlayer.getCacheFile(info.url);
            File part = new File(info.cacheDir, target.getName() + ".part");
            try {
                AudioConfig config = AudioPlayer.config;
                HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.readTimeout);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                target.getParentFile().mkdirs();
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
                final long length = target.length();
                info.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        info.listener.onLoaded(length);
                    }
                });
            } catch (IOException e) {
                part.delete();
                loadingTasks.remove(info.url);
                info.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        info.listener.onFail();
                    }
                });
            }
        }
    }
}
