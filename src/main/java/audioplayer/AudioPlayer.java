/*
 * Plays short audio clips from a URL or a local path through one shared MediaPlayer, and downloads
 * remote clips into a cache directory first. play is the entry point. It stops a clip that is
 * already playing, plays a cached file at once, or starts or steers a background download. Each
 * download has a DownloadLock in loadingTasks, and the lock's numeric state decides whether the
 * clip plays when loading ends. preload runs the same download without playing. init must run
 * before play or preload, because downloads read config and cacheDir.
 */
package audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.veldania.priritor.utils.OrderCacheUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音播放器
 *
 */
public final class AudioPlayer {
    /**
     * Created lazily by download with config.threadCount threads, and created again if it is found
     * shut down.
     */
    private static ExecutorService executor;//线程池
    //全局
    static AudioConfig config;
    private static AudioPlayer instance;
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static File cacheDir;
    /**
     * Set when playFile starts preparing and cleared on completion, on an error or by stop; play
     * reads it to decide whether a tap means stop.
     */
    boolean playing;
    MediaPlayer mediaPlayer;
    /**
     * Built with the instance, so it posts to the looper of the thread that first calls
     * getInstance; play uses it to start playback from the thread that waits on a preload.
     */
    Handler handler = new Handler();

    private static Context appContext;
    private String currentUrl;
    private View currentView;
    private PlayerCallback currentCallback;
    /**
     * Maps each URL that has a download registered to its lock; it is handed to every DownloadTask
     * and wrapped as synchronized so that each single call on it is atomic.
     */
    static Map<String, DownloadLock> loadingTasks = Collections.synchronizedMap(new HashMap<String, DownloadLock>());
    private DownloadListener downloadListener;

    /**
     * Must run before play, preload or getCacheFile, which use the config and cache directory
     * stored here; calling it again replaces both.
     */
    public static void init(Context context, AudioConfig audioConfig) {
        config = audioConfig;
        appContext = context;
        cacheDir = getCacheDirectory(context.getApplicationContext());
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static AudioPlayer getInstance() {
        if (instance == null)
            instance = new AudioPlayer();
        return instance;
    }

    /**
     * If clip A is playing and A is requested again, stop reports onStop and currentUrl is
     * cleared, so the tap only ends playback; requesting B instead stops A and goes on to play B.
     * An empty url still becomes currentUrl and currentCallback before returning.
     */
    public final void play(String url, final View view, final PlayerCallback callback) {
        if (playing) {
            stop();
            boolean isSame = currentUrl != null && currentUrl.equals(url);
            if (isSame) {
                currentUrl = null;
                return;
            }
        }
        currentCallback = callback;
        currentUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Three cases: a file already on disk plays now, a download already registered is steered
        // through its lock state, and otherwise a new download starts with state 11.
        if (isCached(url)) {
            playFile(getCacheFile(url), callback, view);
        } else if (loadingTasks.containsKey(url)) {
            final DownloadLock lock = loadingTasks.get(url);
            // States 11 and 110 swap on each tap and each tap reports onStop; only state 11 lets
            // onLoaded play the finished file.
            if (lock.state == 11) {
                callback.onStop(0, 0, view);
                lock.state = 110;// 暂停
            } else if (lock.state == 110) {
                callback.onStop(0, 0, view);
                lock.state = 11;// 继续
            } else if (lock.state == 12) {
                lock.state = -121;
                callback.onStart(view);
                new Thread() {
                    @Override
                    public final void run() {
                        synchronized (lock) {
                            if (lock.state == -121) {
                                handler.post(new Runnable() {
                                    public final void run() {
                                        playFile(getCacheFile(url), callback, view);
                                    }
                                });
                                loadingTasks.remove(url);
                            }
                        }
                    }
                }.start();
            } else if (lock.state == -121) {
                lock.state = 12;
                callback.onStop(0, 0, view);
            }
        } else {
            callback.onStart(view);
            download(url, view, new SimpleDownloadListener() {
                public final void onFail() {
                    callback.onStop(0, 0, view);
                }

                public final void onLoaded(long length) {
                    // Plays only if the entry is still in state 11 when loading ends, so a paused
                    // download (110) completes without sound.
                    if (loadingTasks.get(url).state == 11) {
                        playFile(getCacheFile(url), callback, view);
                    }
                }
            }, 11);
        }
    }

    /**
     * 播放本地文件
     */
    protected final void playFile(final File audioFile, PlayerCallback callback, View view) {
        // A null file produces no callbacks at all.
        if (audioFile != null) {
            currentView = view;
            try {
                // Any earlier player is released before a new one is built, so at most one
                // MediaPlayer is held.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                OrderCacheUtil.getInstance();
                // The stored "showIcon" flag selects earpiece output through in-call mode and the
                // voice-call stream; otherwise normal mode, the speakerphone and the music stream
                // are used.
                if (OrderCacheUtil.getBoolean("showIcon", false)) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);// 通过听筒播放音频
                    audioManager.setSpeakerphoneOn(false);// 不用扬声器播放音频
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);// 用扬声器播放音频
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                playing = true;
                // Preparation runs asynchronously and start is called from the prepared listener;
                // completion clears playing and reports onStop.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer arg0) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer arg0) {
                        playing = false;
                        callback.onStop(0, 0, view);
                    }
                });
            } catch (Exception e) {
                // Any failure while setting the source or routing resets playing and reports
                // onStop; onProgress below is still called with zeros afterwards.
                playing = false;
                callback.onStop(0, 0, view);
            }

            callback.onProgress(0, 0, view);
        }
    }

    /**
     * Reports onStop to the current callback first, then stops, resets and releases the player and
     * forgets the callback, so a second stop reports nothing.
     */
    public final void stop() {
        playing = false;
        if (currentCallback != null)
            currentCallback.onStop(0, 0, currentView);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentCallback = null;
    }

    /**
     * Skips empty or already cached URLs. The lock goes into loadingTasks before the task is
     * queued, so a play call made right after sees the download. A null listener is replaced by a
     * SimpleDownloadListener, and downloadListener holds the latest one.
     */
    private void download(String url, View view, DownloadListener listener, int state) {
        if (!TextUtils.isEmpty(url) && !isCached(url)) {
            downloadListener = listener;
            if (downloadListener == null)
                downloadListener = new SimpleDownloadListener();

            DownloadLock mLock = new DownloadLock();
            mLock.state = state;
            loadingTasks.put(url, mLock);

            // new Handler() binds to the looper of the thread calling download.
            DownloadInfo downloadTask = new DownloadInfo(new Handler(), url, view, downloadListener, cacheDir, mLock);
            if (executor == null || executor.isShutdown())
                executor = Executors.newFixedThreadPool(config.threadCount);
            executor.execute(new DownloadTask(downloadTask, loadingTasks));
        }
    }

    /**
     * State 12 marks a download that nobody has asked to hear yet; with a null view and listener,
     * nothing is reported when it ends.
     */
    public final void preload(String url) {
        download(url, null, null, 12);
    }

    private static boolean isCached(String url) {
        if (url.startsWith("http://"))
            url = ToastUtil.getFileName(url);
        return new File(url).exists() ? true : new File(cacheDir, url).exists();
    }

    /**
     * Resolves names the same way isCached does, but returns the cacheDir file even when it does
     * not exist, so callers may get a missing file.
     */
    public static File getCacheFile(String url) {
        if (url.startsWith("http://"))
            url = ToastUtil.getFileName(url);
        File file = new File(url);
        if (!file.exists())
            file = new File(cacheDir, url);
        return file;
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when it is
     * unavailable. The empty .nomedia file tells the Android media scanner to skip the folder; a
     * failure to create it is only logged.
     */
    private static File getCacheDirectory(Context context) {
        File file = null;
        String cacheDir;
        if (context.getExternalCacheDir() != null)
            cacheDir = context.getExternalCacheDir().getAbsolutePath();
        else
            cacheDir = context.getCacheDir().getPath();
        try {
            new File(cacheDir, ".nomedia").createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        file = new File(cacheDir + File.separator);
        return file;
    }

}
