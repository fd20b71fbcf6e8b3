package audioplayer;

/**
 * 音频下载回调
 *
 */
public interface DownloadListener {

    /**
     * 加载处理完成时候回调这
     *
     * @param length 下载的文件长度
     */
    public void onLoaded(long length);

    /**
     * 下载失败
     */
    public void onFail();
}
