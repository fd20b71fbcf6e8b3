/*
 * Plays a list of recorded segments through one TXLivePlayer as a single timeline. In play mode 0
 * the segments' time spans are summed into one seek-bar range, and each bar position maps to a
 * segment index plus an offset inside that segment. In mode 1 one file plays, and the range comes
 * from the player's progress events. The delegate listens to the player, advances to the next
 * segment when one ends, and forwards events to LiveMeetingPresenter, sharing its seeking flag and
 * timestamps. bindSeekBar must run before setVideoUrls in mode 0, because setVideoUrls writes the
 * bar's maximum.
 */
package app.live.ui;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.SeekBar;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.veldania.priritor.live.net.resp.LiveReviewStatusResp;
import com.veldania.priritor.live.utils.SxbLog;

import java.util.List;

import app.live.player.PlayerControlView;

public final class MultiSourcePlayerDelegate implements ITXLivePlayListener {

    /**
     * Stored as given and never copied, so setCurrentUrl writes into the caller's list; each
     * entry's getTimeSpan must parse as an integer.
     */
    private List<LiveReviewStatusResp.RecordUrl> videoUrls;
    /**
     * 当前播放片段的索引
     */
    private int                                   currentIndex   = 0;
    /**
     * 视频片段总数
     */
    private int                                   urlCount       = 0;
    /**
     * 所有视频片段 总时长,单位:秒
     */
    private int                                   totalDuration  = 0;
    /**
     * 上次进行seek的时间
     */
    private long                                  lastSeekTime = 0;
    /**
     * 回显视频的UI
     */
    private PlayerControlView                     liveView;
    private TimeProgressListener                  progressListener;
    /**
     * 网络断开时记录的播放进度，重新开始播放后跳转到该进度
     */
    private int                                   lastProgress;
    private                TXLivePlayer           player;
    /**
     * Holds the seek for a newly started segment until onPlayEvent sees event 2004; it then runs
     * once and is cleared.
     */
    private                Runnable               pendingSeek    = null;
    /**
     * Stays -1 until setVideoUrls. The branches below treat 0 as a segmented list and 1 as a
     * single file.
     */
    private                int                    playMode       = -1;
    private                SeekBar                seekBar;
    private final          LiveMeetingPresenter   presenter;

    public MultiSourcePlayerDelegate(LiveMeetingPresenter presenter, PlayerControlView atomLiveMeetingView, TXLivePlayer txLivePlayer) {
        liveView = atomLiveMeetingView;
        this.presenter = presenter;
        player = txLivePlayer;
        // The field is always null at this point, so a no-op listener is installed and the
        // progress code can call it without null checks.
        if (progressListener == null)
            progressListener = new TimeProgressListener() {
                @Override
                public void onTotalTimeChanged(String timeStr) {
                }

                @Override
                public void onCurrentTimeChanged(String timeStr) {
                }
            };
    }

    public void setProgressListener(TimeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 设置视频连接
     */
    public void setVideoUrls(List<LiveReviewStatusResp.RecordUrl> urls, int play_mode) {
        videoUrls = urls;
        playMode = play_mode;
        urlCount = urls.size();
        // Resets the total and the index so a new list starts at its first segment with a fresh
        // sum.
        totalDuration = 0;
        currentIndex = 0;
        if (playMode == 0) {
            // Example: spans "120", "90" and "300" sum to 510, which the label shows as "08:30".
            for (LiveReviewStatusResp.RecordUrl recordUrl : urls) {
                totalDuration += Long.parseLong(recordUrl.getTimeSpan());
            }
        }
        // Only stops whatever was playing; starting the new list is left to a later
        // playCurrentPart call.
        stopCurrentPart();
        // 如果设置的videoUrl 是list类型,而且是分段的
        if (playMode == 0) {
            // seekBar is null until bindSeekBar has run.
            seekBar.setMax(totalDuration);
            SxbLog.d("MultiSourcePlayerDelegate", "total = " + totalDuration);
            progressListener.onTotalTimeChanged(String.format("%02d:%02d", totalDuration / 60, totalDuration % 60));
        }
    }

    public void bindSeekBar() {
        seekBar = liveView.getSeekBar();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // Both modes format the same mm:ss text, and any other mode skips the text; every
                // mode still notifies the presenter.
                if (playMode == 0) {
                    progressListener.onCurrentTimeChanged(String.format("%02d:%02d", progress / 60, progress % 60));
                } else if (playMode == 1) {
                    progressListener.onCurrentTimeChanged(String.format("%02d:%02d", progress / 60, progress % 60));
                }
                if (presenter != null) {
                    presenter.onSeekProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While seeking is true, 2005 progress events stop moving the bar under the user's
                // finger.
                presenter.seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // Follows the same path as seekToProgress: map the bar position to a segment,
                    // switch segments if needed, otherwise seek inside the current one.
                    final Pair<Integer, Integer> seek = resolveSeekTarget(seekBar.getProgress());
                    if (presenter.shouldInterceptPart(seek.second)) return;
                    // 切换片段 进行更换片段
                    if (currentIndex != seek.second) {
                        currentIndex = seek.second;
                        stopCurrentPart();
                        pendingSeek = new Runnable() {
                            @Override
                            public void run() {
                                seekPlayer(seek.first);
                            }
                        };
                        playCurrentPart();
                    } else {
                        // Here the first value is still a whole-timeline position, so the earlier
                        // segments' total is subtracted; with spans 120, 90, 300 on segment 1, a
                        // drag to 150 seeks to 30.
                        seekPlayer(seek.first - getElapsedBeforeCurrent());
                    }
                }
                // Refreshing lastUpdateTime makes the next progress sync in onPlayEvent wait at
                // least 500 ms.
                presenter.lastUpdateTime = System.currentTimeMillis();
                presenter.seeking = false;
            }
        });

    }

    /**
     * 播放当前片段
     *
     * @return 当前片段启动成功
     */
    public boolean playCurrentPart() {
        // Returns false when the list is empty, the presenter rejects the URL, or startPlay
        // returns non-zero.
        boolean playResult = false;
        String liveUrl = "";
        // Other modes keep an empty URL, and validatePlayUrl decides what happens to it.
        if (playMode == 0 || playMode == 1) {
            if (videoUrls.isEmpty()) return playResult;
            liveUrl = videoUrls.get(currentIndex).getUrl();
        }
        //播放前检查url
        if (!presenter.validatePlayUrl(liveUrl, 2)) return playResult;
        // Reports state 1 before starting, 2 if startPlay fails and 0 after success. Registering
        // this object as listener routes end and progress events back to onPlayEvent.
        liveView.onPlayStateChange(1);
        player.setPlayerView(liveView.getVideoView());
        player.setPlayListener(this);
        player.enableHardwareDecode(false);
        if (liveView.getRotateState() == 1) {
            player.setRenderRotation(0);
        }
        player.setRenderMode(1);
        int result = player.startPlay(liveUrl, presenter.sdkPlayType);
        if (result != 0) {
            liveView.onPlayStateChange(2);
            return playResult;
        } else {
            // Stamped only when startPlay returned 0.
            presenter.lastStartTime = System.currentTimeMillis();
            playResult = true;
        }
        if (playResult) {
            liveView.setSmallLoading();
            liveView.onPlayStateChange(0);
        }
        return playResult;
    }

    private void seekPlayer(int milliSecond) {
        Log.e("playerSeek", "playerSeek" + milliSecond);
        // Calls within 500 ms of the last accepted seek are dropped, not queued, and only an
        // accepted seek moves lastSeekTime.
        if (System.currentTimeMillis() - lastSeekTime > 500) {
            player.seek(milliSecond);
            lastSeekTime = System.currentTimeMillis();
        }
    }

    /**
     * 跳转到回显
     */
    public void seekToProgress(final int needToSeekProgress) {
        if (player != null) {
            // Also used to return to the position saved when the network dropped.
            final Pair<Integer, Integer> seek = resolveSeekTarget(needToSeekProgress);
            if (presenter.shouldInterceptPart(seek.second)) return;
            // 切换片段 进行更换片段
            if (currentIndex != seek.second) {
                currentIndex = seek.second;
                stopCurrentPart();
                pendingSeek = new Runnable() {
                    @Override
                    public void run() {
                        seekPlayer(seek.first);
                    }
                };
                playCurrentPart();
            } else {
                seekPlayer(seek.first - getElapsedBeforeCurrent());
            }
        }
        presenter.lastUpdateTime = System.currentTimeMillis();
        presenter.seeking = false;
    }

    private Pair<Integer, Integer> resolveSeekTarget(int seekTime) {
        Pair<Integer, Integer> seek;
        // The pair is (position to seek, segment index); with a single segment the position is
        // kept as is on index 0.
        if (videoUrls.size() == 1) {
            // seek 的时间 和index 都不需要改变
            seek = new Pair<>(seekTime, 0);
            // 这个地方需要根据各个片段计算出是否需要播放其他片段
        } else if (player != null) {
            // 找到seekTime在哪个播放片段里
            int seekPartIndex = this.findPartIndex(seekTime);
            // Only a target in another segment gets a segment-relative offset, e.g. spans 120, 90,
            // 300 on segment 0 with target 400 give (190, 2). The current segment keeps the
            // timeline position, which callers reduce by getElapsedBeforeCurrent.
            if (seekPartIndex != currentIndex) {
                // 不是当前播放的片段
                if (seekPartIndex < videoUrls.size()) {
                    // 判断seekTime在对应的片段中的实际时间
                    seekTime = toPartTime(seekPartIndex, seekTime);
                    seek = new Pair<>(seekTime, seekPartIndex);
                } else {
                    // 超出片段范围，暂不处理
                    seek = new Pair<>(seekTime, seekPartIndex);
                }
            } else {
                seek = new Pair<>(seekTime, seekPartIndex);
            }
        } else {
            // Without a player the target falls back to segment 0; both callers check the player
            // first.
            seek = new Pair<>(seekTime, 0);
        }
        return seek;
    }

    /**
     * 根据总进度计算 seekTime 所在的片段索引
     */
    private int findPartIndex(int seekTime) {
        // A position exactly on a boundary belongs to the earlier segment: with spans 120 and 90,
        // position 120 gives index 0 and 121 gives 1. Past the total, the loop ends and returns
        // videoUrls.size().
        int playedLength = 0;
        int result = 0;
        for (LiveReviewStatusResp.RecordUrl video : videoUrls) {
            playedLength += Integer.valueOf(video.getTimeSpan().trim());
            if (playedLength >= seekTime) return result;
            ++result;
        }
        return result;
    }

    private int toPartTime(int targetIndex, int seekTime) {
        // Subtracts the spans before targetIndex and clamps at 0; target 2 with spans 120, 90 and
        // position 400 gives 190.
        int playedLength = 0;
        for (int i = 0; i < targetIndex; i++) {
            playedLength += Integer.valueOf((videoUrls.get(i).getTimeSpan()).trim());
        }
        seekTime -= playedLength;
        if (seekTime < 0) seekTime = 0;
        return seekTime;
    }

    private void stopCurrentPart() {
        liveView.removeSmallLoading();
        // State 2 is not reported on the last segment, nor for an empty list, where urlCount - 1
        // is -1.
        if (currentIndex < urlCount - 1)
            liveView.onPlayStateChange(2);
        if (player != null) {
            // Detaching the listener first means no event reaches onPlayEvent until
            // playCurrentPart registers it again.
            player.setPlayListener(null);
            player.stopPlay(true);   // true代表清除最后一帧画面
        }
    }

    /**
     * 获取当前片段之前所有片段的总时长
     */
    private int getElapsedBeforeCurrent() {
        // Sum of the spans of all segments before currentIndex; 0 on the first segment.
        int counter = 0;
        for (int i = 0; i < currentIndex; i++) {
            LiveReviewStatusResp.RecordUrl videoUrl = videoUrls.get(i);
            counter += Long.parseLong(videoUrl.getTimeSpan());
        }
        return counter;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // 2004: 开始播放
        if (event == 2004) {
            liveView.removeSmallLoading();
            // && binds tighter than ||, so this means mode 1, or mode 0 on its first segment;
            // later segments starting do not announce start again.
            if (playMode == 1 || playMode == 0 && currentIndex == 0) {
                presenter.onPlayEvent(event, param);
            }
        } else if (event == 2005) {
            // 拖动进度条时不同步播放进度
            if (!presenter.seeking) {
                // In mode 0 the progress value is relative to the segment, so the label and bar
                // add the time of the earlier segments.
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");
                long curTS = System.currentTimeMillis();
                //500ms同步一次已经播放的时间
                if (Math.abs(curTS - presenter.lastUpdateTime) >= 500) {
                    // This timestamp is shared with the seek handlers, and it limits syncing to at
                    // most once per 500 ms.
                    presenter.lastUpdateTime = curTS;
                    //单个文件的回显
                    if (playMode == 1) {
                        progressListener.onCurrentTimeChanged(String.format("%02d:%02d", progress / 60, progress % 60));
                        progressListener.onTotalTimeChanged(String.format("%02d:%02d", duration / 60, duration % 60));
                        // In mode 1 the range comes from each event's duration, not from
                        // setVideoUrls.
                        if (seekBar != null) seekBar.setMax(duration);
                        //分段文件的回显
                    } else if (playMode == 0) {
                        if (seekBar != null) {
                            // Example: on a segment with 210 s before it and progress 15, the bar
                            // shows 225 and the label "03:45".
                            seekBar.setProgress(getElapsedBeforeCurrent() + progress);
                        }
                        progressListener.onCurrentTimeChanged(String.format("%02d:%02d", (getElapsedBeforeCurrent() + progress) / 60, (getElapsedBeforeCurrent() + progress) % 60));
                    }
                }
            }
        } else if (event == -2301) {
            // 网络断开
            //如果是分段回显则，页面上显示进度不卡断
            if (playMode == 0 && currentIndex != urlCount - 1) presenter.onPlayEvent(2007, param);
            // The position saved here lets the 2004 branch below return to it after playback
            // restarts; the event < 0 branch then forwards -2301 to the presenter a second time.
            presenter.onPlayEvent(event, param);
            lastProgress = seekBar.getProgress();
        } else if (event == 2006) {
            // 播放结束
            //如果是分段回显则，页面上显示进度不卡断
            if (playMode == 0 && currentIndex != urlCount - 1) presenter.onPlayEvent(2007, param);
            // Stops with currentIndex still pointing at the segment that just ended.
            stopCurrentPart();
            //单个文件的最后一个分段结束
            if (playMode == 1) {
                //页面回显结束
                seekBar.setProgress(0);
                // A finished single file resets the bar and both labels before the end event is
                // forwarded.
                progressListener.onTotalTimeChanged("00:00");
                progressListener.onCurrentTimeChanged("00:00");
                presenter.onPlayEvent(event, param);
                return;
            }
            // On the last segment the end event is forwarded and the error view shown with code 0;
            // otherwise the next segment starts at once.
            if (currentIndex == urlCount - 1) {
                presenter.onPlayEvent(event, param);
                liveView.changeToVideoError(0);
            } else {
                ++currentIndex;
                playCurrentPart();
            }
        } else if (event == 2007) {
            // 加载中
            presenter.onPlayEvent(event, param);
        }
        // something error
        if (event < 0) {
            // Every negative event reaches the presenter here, whatever the branches above did
            // with it.
            presenter.onPlayEvent(event, param);
        } else if (event == 2004) {
            // 开始播放
            if (pendingSeek != null) {
                // Runs once and is cleared, so later start events do not repeat the seek.
                pendingSeek.run();
                pendingSeek = null;
            }
            // lastProgress starts at 0 and becomes -1 after use, so only a position saved on
            // network loss triggers this delayed return.
            if (lastProgress > 0) {
                seekBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        seekToProgress(lastProgress);
                        lastProgress = -1;
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // Only logs the cache size and changes no state.
        int bufferSize = bundle.getInt("CACHE_SIZE");
        SxbLog.d("buffersize", "bufferSize -= " + bufferSize);
    }

    public String getCurrentUrl() {
        // videoUrls is null until setVideoUrls has run.
        return videoUrls.get(currentIndex).getUrl();
    }

    public void setCurrentUrl(String currentUrl) {
        if (videoUrls != null) {
            // Changes the current entry's URL in place; set() stores the same object back, and the
            // call does nothing while no list is set.
            LiveReviewStatusResp.RecordUrl recordUrl = videoUrls.get(currentIndex);
            recordUrl.setUrl(currentUrl);
            videoUrls.set(currentIndex, recordUrl);
        }
    }

    /**
     * Receives "mm:ss" text whose minutes are not capped at 59, so 3700 seconds shows as "61:40".
     */
    public interface TimeProgressListener {
        void onTotalTimeChanged(String timeStr);

        void onCurrentTimeChanged(String timeStr);
    }
}
