package audioplayer;

/**
 * The state of one voice file's download, shared by AudioPlayer and the DownloadTask that holds
 * the lock while it downloads: 11 downloading to play, 110 downloading with play called off,
 * 12 preloading, -121 preloading and then to play.
 */
final class DownloadLock {
    volatile int state;
}
