package audioplayer;

import android.view.View;

/**
 * 音频播放回调接口
 *
 */
public interface PlayerCallback {
    /**
     * 开始播放
     */
    void onStart(View view);

    /**
     * @param progress 播放进度
     * @param duration 音频总长度
     */
    void onProgress(long progress, long duration, View view);

    /**
     * 用户手动停止或播放结束时调用
     */
    void onStop(long progress, long duration, View view);
}
