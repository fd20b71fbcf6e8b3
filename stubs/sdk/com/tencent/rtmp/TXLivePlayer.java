// Stand-in for Tencent LiteAV: the player; it decodes nothing, and reports begin (2004) and, for on-demand types (2-4), a 60-second play second by second (2005) to its end (2006).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    /** The length of every on-demand play, in seconds. */
    static final int VOD_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;
    private boolean onDemand;
    private int progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (progress >= VOD_SECONDS) {
                playing = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END, null);
                return;
            }
            progress++;
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, null);
            handler.postDelayed(this, 1000);
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setMute(boolean mute) {
    }

    /** 0 and the begin event for an address of the given type, -1 without an address. */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        stop();
        onDemand = type >= 2;
        progress = 0;
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
                    start();
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        stop();
        return 0;
    }

    public void pause() {
        handler.removeCallbacks(tick);
        playing = false;
    }

    public void resume() {
        if (!playing) {
            playing = true;
            start();
        }
    }

    /** Goes to the second given of an on-demand play. */
    public int seek(int seconds) {
        progress = Math.max(0, Math.min(seconds, VOD_SECONDS));
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void start() {
        handler.removeCallbacks(tick);
        if (onDemand) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void stop() {
        handler.removeCallbacks(tick);
        playing = false;
    }

    private void report(int event, String description) {
        if (listener == null) {
            return;
        }
        Bundle param = new Bundle();
        param.putString("EVT_DESCRIPTION", description == null ? "" : description);
        param.putInt("EVT_PLAY_PROGRESS", progress);
        param.putInt("EVT_PLAY_DURATION", onDemand ? VOD_SECONDS : 0);
        listener.onPlayEvent(event, param);
    }
}
