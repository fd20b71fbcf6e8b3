package app.callback2;

/**
 * 进度回调
 */
public interface ProgressCallback
{
    /**
     * 
     * @param current 当前进度
     * @param total   总进度
     */
    void onProgress(long current, long total);
}
