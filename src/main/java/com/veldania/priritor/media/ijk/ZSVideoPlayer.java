package com.veldania.priritor.media.ijk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.media.R;
import com.veldania.priritor.video.VideoPlaybackManager;

import java.io.IOException;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The app's video player view: cover, title, play button, time and loading sign over the picture
 * of an ijkplayer engine. It keeps VideoPlaybackManager up to date with whether it plays and where.
 */
public class ZSVideoPlayer extends FrameLayout implements View.OnClickListener, TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    /** What the screen showing the player is told, and asked whether it may play now. */
    public interface PlayerListener {
        void onPrepared();

        boolean canPlay();

        void onCompletion();
    }

    private static final long TICK = 1000;

    private final ImageView thumbView;
    private final ImageView startButton;
    private final TextView titleView;
    private final TextView currentView;
    private final TextView totalView;
    private final View loadingView;
    private final ViewGroup surfaceContainer;
    private IMediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private boolean playRequested;
    private String url;
    private PlayerListener playerListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                long position = player.getCurrentPosition();
                VideoPlaybackManager.getInstance(getContext()).setPosition(position);
                currentView.setText(formatTime(position));
                postDelayed(this, TICK);
            }
        }
    };

    public ZSVideoPlayer(Context context) {
        this(context, null);
    }

    public ZSVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bili_video_control_view, this, true);
        surfaceContainer = (ViewGroup) findViewById(R.id.parentview);
        thumbView = (ImageView) findViewById(R.id.thumb);
        startButton = (ImageView) findViewById(R.id.start);
        titleView = (TextView) findViewById(R.id.title);
        currentView = (TextView) findViewById(R.id.current);
        totalView = (TextView) findViewById(R.id.total);
        loadingView = findViewById(R.id.loading);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        surfaceContainer.addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton.setOnClickListener(this);
        showStill();
    }

    /** The video to play, its title, its cover image and its length as text. */
    public void setUp(String url, String title, String coverUrl, String duration) {
        this.url = url;
        titleView.setText(title);
        totalView.setText(duration);
        currentView.setText(formatTime(0));
        ImageLoader.getInstance().displayImage(coverUrl, thumbView);
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    /** Plays from where it stands: prepares the engine first when there is none. */
    public void startPlay() {
        if (playerListener != null && !playerListener.canPlay()) {
            return;
        }
        playRequested = true;
        if (player != null && prepared) {
            play();
            return;
        }
        if (player == null) {
            player = new IjkMediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            if (surface != null) {
                player.setSurface(surface);
            }
            try {
                player.setDataSource(url);
            } catch (IOException e) {
                onError(player, 0, 0);
                return;
            }
            player.prepareAsync();
        }
        loadingView.setVisibility(VISIBLE);
        startButton.setVisibility(GONE);
    }

    /** Holds the picture while the screen asks something (as pause, the engine kept). */
    public void suspendPlay() {
        pause();
    }

    public void pause() {
        playRequested = false;
        if (player != null && player.isPlaying()) {
            player.pause();
            VideoPlaybackManager.getInstance(getContext()).setPosition(player.getCurrentPosition());
        }
        VideoPlaybackManager.getInstance(getContext()).setPlaying(false);
        removeCallbacks(ticker);
        startButton.setImageResource(R.drawable.biz_video_play);
        startButton.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    /** Drops the engine; the cover and the play button show again. */
    public void release() {
        removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        VideoPlaybackManager.getInstance(getContext()).setPlaying(false);
        showStill();
    }

    /** Shows the still view (cover and play button) when nothing plays. */
    public void resumeView() {
        if (player == null || !player.isPlaying()) {
            startButton.setImageResource(R.drawable.biz_video_play);
            startButton.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            if (player == null) {
                thumbView.setVisibility(VISIBLE);
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            if (isPlaying()) {
                pause();
            } else {
                startPlay();
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        prepared = true;
        long position = VideoPlaybackManager.getInstance(getContext()).getPosition();
        if (position > 0) {
            mp.seekTo(position);
        }
        if (playRequested && (playerListener == null || playerListener.canPlay())) {
            play();
        } else {
            pause();
        }
        if (playerListener != null) {
            playerListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        release();
        VideoPlaybackManager.getInstance(getContext()).setPosition(0);
        if (playerListener != null) {
            playerListener.onCompletion();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        release();
        return true;
    }

    private void play() {
        player.start();
        VideoPlaybackManager.getInstance(getContext()).setPlaying(true);
        thumbView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        startButton.setImageResource(R.drawable.biz_video_pause);
        startButton.setVisibility(VISIBLE);
        removeCallbacks(ticker);
        post(ticker);
    }

    private void showStill() {
        thumbView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        startButton.setImageResource(R.drawable.biz_video_play);
        startButton.setVisibility(VISIBLE);
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
