package audioplayer;

/**
 * Names a voice file in the cache after its URL.
 */
final class ToastUtil {

    /** The URL's last path segment, without its query. */
    static String getFileName(String url) {
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
