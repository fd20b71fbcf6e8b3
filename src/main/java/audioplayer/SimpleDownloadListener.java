package audioplayer;

/**
 * A DownloadListener that does nothing; callers override what they need.
 */
class SimpleDownloadListener implements DownloadListener {

    @Override
    public void onLoaded(long length) {
    }

    @Override
    public void onFail() {
    }
}
