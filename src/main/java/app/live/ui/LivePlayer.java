/*
 * Plays a stream into a TXCloudVideoView through a TXLivePlayer. startPlay checks the URL and maps
 * it to a play type, creates the player on first use and starts it; if starting fails, it tears
 * down and asks the PlayView to finish its activity. resume, pause and destroy forward to the view
 * and, except in publish mode, to the player. The play listener turns rendering to 270 degrees
 * whenever the reported frame is wider than it is tall.
 */
package app.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.ui.ToastUtils;
import liveview.PlayView;

public class LivePlayer {
  private static final String TAG = LivePlayer.class.getName();
  private TXLivePlayer player;
  private Context context;
  private TXCloudVideoView videoView;
  private PlayView playView;
  private int playType = 0;
  private boolean playing = false;
  /**
   * Set by enablePublish and never cleared; it selects the publish-mode URL rules in startPlay and
   * keeps resume and pause off the player.
   */
  private boolean publishMode;

  public LivePlayer(Context context, TXCloudVideoView videoView, PlayView playView) {
    this.context = context;
    this.videoView = videoView;
    this.playView = playView;
  }

  public void enablePublish() {
    this.publishMode = true;
  }

  /**
   * In publish mode the player is never driven from here. Otherwise it is driven only once startPlay
   * has created it.
   */
  public void resume() {
    videoView.onResume();
    if (!publishMode && player != null) player.resume();
  }

  public void pause() {
    videoView.onPause();
    if (!publishMode && player != null) player.pause();
  }

  public void destroy() {
    if (player != null) {
      // The listener is cleared before stopping, so no status callback reaches the player during
      // teardown.
      player.setPlayListener(null);
      player.stopPlay(true);
      playing = false;
    }
    videoView.onDestroy();
  }

  public void startPlay(String mPlayUrl) {
    boolean isAnchor = publishMode;
    int sourceType;

    // Only http, https and rtmp prefixes pass; an empty or other URL shows the error and nothing
    // starts.
    if (TextUtils.isEmpty(mPlayUrl) || (!mPlayUrl.startsWith("http://") && !mPlayUrl.startsWith("https://") && !mPlayUrl.startsWith("rtmp://"))) {
      sourceType = -1;
      showError("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
    } else {
      // In publish mode rtmp gives type 0, and http(s) is accepted only when it contains ".flv",
      // giving type 1.
      if (isAnchor) {
        if (mPlayUrl.startsWith("rtmp://")) {
          sourceType = 0;
        } else if (mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) {
          if (mPlayUrl.contains(".flv")) {
            sourceType = 1;
          } else {
            sourceType = -1;
            showError("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
          }
        } else {
          sourceType = -1;
          showError("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
        }
      } else if (!mPlayUrl.startsWith("http://") && !mPlayUrl.startsWith("https://")) {
        sourceType = -1;
        showError("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
      } else {
        if (mPlayUrl.contains(".flv")) {
          sourceType = 2;
        } else if (mPlayUrl.contains(".m3u8")) {
          sourceType = 3;
        } else if (mPlayUrl.toLowerCase().contains(".mp4")) {
          sourceType = 4;
        } else {
          sourceType = -1;
          showError("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
        }
      }
    }

    if (sourceType != -1) {
      playType = sourceType;
      // The player is created on the first valid URL and reused by later calls. Each start applies
      // the view, rotation 0, render mode 0, the listener and a fresh default config.
      if (null == player) {
        player = new TXLivePlayer(context);
      }
      player.setPlayerView(videoView);
      player.setRenderRotation(0);
      player.setRenderMode(0);
      player.setPlayListener(playListener);
      TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
      player.setConfig(mTXPlayConfig);
      int result = player.startPlay(mPlayUrl, playType);
      // A non-zero result pauses the view, stops the player and finishes the activity through
      // playView; only a zero result marks playing.
      if (result != 0) {
        videoView.onPause();
        if (player != null) {
          player.setPlayListener(null);
          player.stopPlay(true);
          playing = false;
        }
        playView.finishActivity();
      } else {
        playing = true;
      }
    }
  }

  private void showError(String msg) {
    ToastUtils.show(context, msg);
  }

  private ITXLivePlayListener playListener = new ITXLivePlayListener() {
    @Override public void onPlayEvent(int event, Bundle param) {

    }

    @Override public void onNetStatus(Bundle status) {
      SxbLog.e(TAG, "Current status: " + status.toString());
      // getInt returns 0 for a missing key, so without size data the check is 0 > 0 and rotation
      // stays 0. Example: 1280 by 720 gives 270, and 720 by 1280 gives 0.
      int width = status.getInt("VIDEO_WIDTH");
      int height = status.getInt("VIDEO_HEIGHT");

      if (width > height) {
        if (player != null) player.setRenderRotation(270);
      } else {
        if (player != null) player.setRenderRotation(0);
      }
    }
  };
}
