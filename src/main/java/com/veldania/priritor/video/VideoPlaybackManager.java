package com.veldania.priritor.video;

import android.content.Context;

/**
 * The app's one playback state: whether a video is playing and where it stands (ms); the player
 * view keeps it up to date.
 */
public final class VideoPlaybackManager {
    private static VideoPlaybackManager instance;

    private boolean playing;
    private long position;

    private VideoPlaybackManager() {
    }

    public static synchronized VideoPlaybackManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlaybackManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /** Back to nothing playing, at the start. */
    public void reset() {
        playing = false;
        position = 0;
    }
}
