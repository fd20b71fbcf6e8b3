package app.live.player;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Module:   点播的PlayerView接口
 */
public interface PlayerControlView {
    /**
     * Callbacks the on-demand player logic uses to drive its control views.
     */
    View getVideoCountrollerView();

    TXCloudVideoView getVideoView();

    /**
     * 设置视频状态信息 seek pause play stop
     */
    void onPlayStateChange(int state);

    /**
     * 页面状态改变
     */
    void onStateChange(int state, String val);

    /**
     * 设置小屏幕 与 大屏幕状态判断  repeatbtn  状态  pauseBtn状态
     */
    void setBigPlayerBtnState(boolean playing, int visible);

    /**
     * 设置当前播放时间
     *
     * @param currentDuration
     */
    void setCurrentDuration(String currentDuration);

    /**
     * 设置总时长
     */
    void setTotalDuration(String currentDuration);

    /**
     * 切换到 暂停状态
     */
    void changeToPause(String err);

    /**
     * 切换到 播放状态
     */
    void changeToPlaying(String totalDuration, int visible);

    /**
     * 切换到指定播放状态
     */
    void changeTo(int playState);

    /**
     * 切换到 重播状态
     */
    void changeToPlayReplay();

    /**
     * 播放失败
     */
    void changeToVideoError(int playState);

    /**
     * 切换到等待状态
     */
    void changeToWait(long pos);

    /**
     * playbtn
     */
    View getStartBtn();

    /**
     * 旋转按钮
     */
    View getRotateBtn();

    void removeSmallLoading();

    void setSmallLoading();

    void exitWithMsg(String msgContent);

    void showPayDialog();

    SeekBar getSeekBar();

    void onStartPlayError();

    View getVideoContainerView();

    /**
     * @return 当前屏幕状态（横屏与竖屏）
     */
    int getRotateState();

    /**
     * 屏幕横竖屏切换
     */
    void rotate();

    /**
     * @return 获取上下文
     */
    Activity getCtx();

    /**
     * isTry marks a trial viewing; tryTime is the trial duration text to show.
     */
    void setTryTime(boolean isTry, String tryTime);

    /**
     * @return 获取提交按钮
     */
    ImageView getCommitBtn();

    /**
     * @return 获取预定按钮
     */
    TextView getForecastBtn();

    /**
     * 显示或隐藏发送框
     */
    void toggleCommitState(boolean isShow);

    /**
     * Identifier of the live or on-demand item being played.
     */
    String getLiveId();

    /**
     * 点播与直播状态切换
     */
    void setVideoControlType(int videoControlType);
}
