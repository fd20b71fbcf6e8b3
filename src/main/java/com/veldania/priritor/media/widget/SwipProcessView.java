/*
 * Turns drags over a video into seek, brightness or volume changes and shows a small panel with a
 * progress bar, icon and time text. Touches go through dispatchTouchEvent, which filters them
 * against the callback's control area, then onTouchEvent hands them to a GestureDetector. The
 * inner gesture listener picks a control type on the first scroll after a down and then calls
 * syncProgressBar, adjustByGesture and showController. The single progress bar holds whichever
 * value is being controlled. On finger up or cancel, two runnables are posted: one hides the
 * panel, the other passes the last dragged position to the callback's seekBy.
 */
package com.veldania.priritor.media.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.priritor.live.R;

public class SwipProcessView extends FrameLayout {
    private GestureDetector gestureDetector;
    /**
     * Set by onDown and cleared at the end of every onScroll, so only the first scroll after a
     * down chooses a new control type; later scrolls in the same drag reuse controlType.
     */
    private boolean gestureActive;

    private View controllerContainer;
    private ProgressBar progressBar;
    private ImageView statusImage;
    private TextView durationView;

    /**
     * Must be set through setListener before touches arrive; while it is null, dispatchTouchEvent
     * refuses every event, and several methods call it directly.
     */
    SwipCallback listener;
    /**
     * Holds one of the PROGRESS_TYPE_ values, the one last passed to showController, so continuing
     * scrolls keep adjusting the same thing even if the drag changes direction.
     */
    private int controlType = 0;

    private AudioManager audioManager;
    /**
     * Refreshed in onLayout and zero before the first layout; height sets the control-area
     * boundary and scales vertical drags, width scales horizontal drags.
     */
    private int width, height;

    /**
     * Playback position taken when the seek panel is first filled in a gesture; adjustByGesture
     * compares the dragged position with it to pick the forward or back icon.
     */
    private int baseProgress;

    private int bottom;

    /**
     * Makes showController load the seek bar and baseProgress from the callback only once per
     * gesture; dispatchTouchEvent clears it on up or cancel.
     */
    private boolean progressInitialized = false;

    private HideControllerRunnable hideRunnable;
    private SeekRunnable seekRunnable;
    private boolean hasPendingSeek = false;
    /**
     * Collects half steps when a vertical drag is too small to change the integer volume; once it
     * reaches plus or minus 1 it is applied and reset.
     */
    private float volumeRemainder = 0.0f;

    /**
     * Progress values are shown as mm:ss by dividing by 60, so current and total progress are
     * treated as seconds.
     */
    public interface SwipCallback {
        int getCurrentProgress();
        int getTotalProgress();

        boolean isSeekable();

        int getControlAreaHeight();

        boolean isTouchDisabled();

        boolean allowsTouchBelowArea();

        boolean onSingleTap();

        void onProgressChanged(int newProgress,int duration);

        void seekBy(int seekpos);
    }

    public SwipProcessView(Context context) {
        super(context);
        initViews();
    }

    public SwipProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SwipProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipProcessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 设置滑动控制器的回调
     *
     * @param listener
     */
    public final void setListener(SwipCallback listener) {
        this.listener = listener;
    }

    /**
     * The context must be an Activity, because the window is read and written through a cast here
     * and in the brightness code.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_controller_layout, this, true);
        controllerContainer = findViewById(R.id.swip_controller_container);
        progressBar = (ProgressBar) findViewById(R.id.swip_progress_bar);

        SwipGestureListener gestureListener = new SwipGestureListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        hideRunnable = new HideControllerRunnable();
        seekRunnable = new SeekRunnable();
        controllerContainer.setVisibility(View.GONE);

        statusImage = (ImageView) findViewById(R.id.swip_image);
        durationView = (TextView) findViewById(R.id.swip_duration);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();// 获取窗口当前的参数
        // Giving the window an explicit brightness means getScreenBrightness reads 0.5 at first
        // instead of a negative "follow system" value, which it would report as 0.
        lp.screenBrightness = 0.5f;// 当前中等亮度
        ((Activity)getContext()). getWindow().setAttributes(lp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        height = getHeight();
        width = getWidth();

        this.bottom = getBottom();
    }

    /**
     * 同步当前的progressbar的状态和控制的变量文件同步
     *
     * @param type 控制类型
     */
    public final void syncProgressBar(int type) {
        // Loads the bar's max and value from the real source so adjustByGesture starts from the
        // current state; brightness 0.0 to 1.0 maps to 0 to 100, so 0.5 becomes 50.
        switch (type) {
            case SwipProcessView.PROGRESS_TYPE_PROGRESS:
                int progress = this.listener.getTotalProgress();
                int i = this.listener.getCurrentProgress();
                this.progressBar.setMax(progress);
                this.progressBar.setProgress(i);
                break;
            case SwipProcessView.PROGRESS_TYPE_BRIGHT:
                float brightness = getScreenBrightness((Activity)this.getContext());
                this.progressBar.setMax(100);
                this.progressBar.setProgress((int) (brightness * 100));
                break;
            case SwipProcessView.PROGRESS_TYPE_VOLUM:
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                progressBar.setMax(max);
                this.progressBar.setProgress(current);
                break;
        }
    }

    /**
     * 根据手势调节进度、亮度或音量
     *
     * @param type 控制类型
     * @param progress 相对变化比例
     * @param distance 滑动距离
     */
    public final void adjustByGesture(int type, float progress, float distance) {
        // GestureDetector gives scroll distance as old minus new position, so negating it makes a
        // rightward drag positive for seeking.
        distance = -distance;
        int max = progressBar.getMax();
        // Used for brightness and volume; the seek case recomputes it from distance. Example:
        // height 1000, finger up 50 px gives distanceY 60 after scaling, progress 0.048; with max
        // 100 and value 54, i is 4 plus 54.
        int i = (int) (max * progress) + progressBar.getProgress();
        Log.e("setCurrentControllerType", "max = " + max);
        Log.e("setCurrentControllerType", "i = " + i);
        Log.e("setCurrentControllerType", "progress = " + progressBar.getProgress());
        Log.e("setCurrentControllerType", "cur = " + progress);
        switch (type) {
            case SwipProcessView.PROGRESS_TYPE_PROGRESS:
                if (listener.isSeekable()) {
                    // Seek moves by the raw scaled distance, so a 10 px rightward drag becomes 12
                    // and advances 12 progress units before clamping to 0..max.
                    i = (int) (progressBar.getProgress() + distance);
                    if (i < 0) {
                        i = 0;
                    }
                    if (i > max) {
                        i = max;
                    }
                    int addedProgress = 0;
                    if (i >= baseProgress) {
                        addedProgress = i;
                        statusImage.setImageResource(R.drawable.swip_forward);
                    } else {
                        addedProgress = i;
                        statusImage.setImageResource(R.drawable.swip_back);
                    }
                    seekRunnable.setAddedProgress(addedProgress);
                    progressBar.setProgress(i);
                    int totalProgress = listener.getTotalProgress();
                    durationView.setText(String.format("%02d:%02d", addedProgress / 60, addedProgress % 60));
                    durationView.append(String.format("/%02d:%02d", totalProgress / 60, totalProgress % 60));
                    if(listener!=null){
                        listener.onProgressChanged(addedProgress,totalProgress);
                    }
                }
                break;
            case SwipProcessView.PROGRESS_TYPE_BRIGHT:
                final Activity activity = (Activity) this.getContext();
                float brightness = (i * 1.0f) / (max * 1.0f);
                // Out-of-range values are dropped rather than clamped, so brightness stays at its
                // last value when the drag passes either end.
                if (brightness > 1.0f || brightness < 0) {
                    return;
                }
                Log.e("setScreenBrightness", "setScreenBrightness: " + brightness);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();// 获取窗口当前的参数
                lp.screenBrightness = brightness;// 设置新的亮度
                activity.getWindow().setAttributes(lp);
                break;
            case SwipProcessView.PROGRESS_TYPE_VOLUM:
                // With max 15 and progress 0.048, (int)(0.72) is 0, so i equals the current
                // volume; each such event adds or subtracts 0.5 and every second one changes the
                // volume by 1.
                if (i == progressBar.getProgress()) {
                    if (progress > 0) {
                        volumeRemainder += 0.5f;//一次设置0.5左右
                    } else {
                        volumeRemainder -= 0.5f;
                    }
                    if (Math.abs(volumeRemainder) >= 1.0f) {
                        // Compound assignment narrows the float back to int implicitly, so a
                        // remainder of 1.0 or -1.0 moves i by exactly one step.
                        i += volumeRemainder;
                        volumeRemainder = 0.0f;
                    }

                }
                if (i > max) {
                    i = max;
                }
                if (i < 0) {
                    i = 0;
                }
                this.getContext();
                // Flags 0 changes the music stream volume without asking the system to show its
                // volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                Log.e("setCurrentControllerType", "type = ...TYPE_VOLUM progress = " + progress + " ,..max = " + max);
                Log.e("setCurrentControllerType", "progress = " + i);
                break;
        }
    }

    /**
     * 根据类型控制选择显示的滑动控件
     *
     * @param type 控制类型
     */
    public final void showController(int type) {
        // The panel is not shown for seeking when the source can't seek; the pending hide is
        // cancelled so the panel stays up while the drag goes on.
        if(listener.isSeekable() || type != PROGRESS_TYPE_PROGRESS) {
            controllerContainer.setVisibility(View.VISIBLE);
        }
        this.removeCallbacks(hideRunnable);
        controlType = type;
        switch (controlType) {
            case SwipProcessView.PROGRESS_TYPE_PROGRESS:
                durationView.setVisibility(View.VISIBLE);
                if (listener != null && !progressInitialized) {
                    progressInitialized = true;
                    int currPosition = listener.getCurrentProgress();
                    int max = listener.getTotalProgress();
                    progressBar.setMax(max);
                    progressBar.setProgress(currPosition);
                    durationView.setText(String.format("%02d:%02d", currPosition / 60, currPosition % 60));
                    durationView.append(String.format("/%02d:%02d", max / 60, max % 60));
                    baseProgress = currPosition;
                }
                break;
            case SwipProcessView.PROGRESS_TYPE_BRIGHT:
                float brightness = getScreenBrightness((Activity)this.getContext());
                this.progressBar.setMax(100);
                this.progressBar.setProgress((int) (brightness * 100));
                statusImage.setImageResource(R.drawable.swip_bright);
                durationView.setVisibility(View.INVISIBLE);
                break;
            case SwipProcessView.PROGRESS_TYPE_VOLUM:
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                progressBar.setMax(max);
                this.progressBar.setProgress(current);
                statusImage.setImageResource(R.drawable.swip_vol);
                durationView.setVisibility(View.INVISIBLE);
                Log.e("setCurrentControllerType", "type = TYPE_VOLUM..." + current);
                break;
        }
    }


    /**
     * A screenBrightness of zero or less, including the negative "use system setting" value, is
     * reported as 0.
     */
    private static float getScreenBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        final float v = lp.screenBrightness <= 0 ? 0 : lp.screenBrightness;
        return v;
    }


    /**
     * Values passed as the type argument of syncProgressBar, adjustByGesture and showController.
     */
    final static int PROGRESS_TYPE_PROGRESS = 10;
    final static int PROGRESS_TYPE_BRIGHT = 20;
    final static int PROGRESS_TYPE_VOLUM = 30;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false leaves the whole gesture unconsumed, so parent views can handle it.
        if (listener == null || listener.isTouchDisabled()) {
            return false;
        }
        // Handled before the area test, so releasing inside the bottom strip still hides the panel
        // and runs the seek; both run later from the view's message queue.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            this.post(hideRunnable);
            this.post(seekRunnable);
            progressInitialized = false;
        }
        // Inside a bottom strip of getControlAreaHeight, moves always pass so an ongoing drag
        // keeps working, while downs and other actions pass only when allowsTouchBelowArea is
        // true; otherwise false leaves them to other views.
        if (ev.getY() >= Math.abs(this.height - listener.getControlAreaHeight())) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return super.dispatchTouchEvent(ev);
            } else if (listener.allowsTouchBelowArea()) {
                return super.dispatchTouchEvent(ev);
            }
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming to this view, even though onDown
        // returns false.
        if(listener != null) {
            this.gestureDetector.onTouchEvent(event);
            return true;
        }
        Log.e("onTouchEvent","super.onTouchEvent(event): ");
        return super.onTouchEvent(event);
    }

    /**
     * pendingSeek is written by adjustByGesture on each seek step and read once when the finger
     * lifts.
     */
    final class SeekRunnable implements Runnable {
        private int pendingSeek = -1;


        @Override
        public final void run() {
            // Drops any other queued post of this runnable, so several up or cancel events in a
            // row give one seek.
            removeCallbacks(this);
            // The target position itself goes to seekBy, not an offset from where playback was;
            // -1 means there was no drag.
            if (pendingSeek >= 0) {
                if (listener.isSeekable()) {
                    listener.seekBy(pendingSeek);
                }
            }
            // Cleared after use so a later tap without a drag does not seek again.
            pendingSeek = -1;
        }

        public final void setAddedProgress(int addedProgress) {
            this.pendingSeek = addedProgress;
        }
    }

    /**
     * Decides what a drag controls and forwards taps to the callback.
     */
    final class SwipGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
                return listener.onSingleTap();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            gestureActive = true;
            return false;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (listener != null) {
                // Scaling by 1.2 makes every drag 20 percent stronger for all three controls.
                distanceX = 1.2f * distanceX;
                distanceY = 1.2f * distanceY;
                if (gestureActive) {
                    int type;
                    // The dominant axis of the first scroll chooses between seeking and the
                    // vertical controls.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        type = PROGRESS_TYPE_PROGRESS;
                        // 横向滑动：先把进度条同步到当前播放进度，再调节
                        syncProgressBar(PROGRESS_TYPE_PROGRESS);
                        adjustByGesture(PROGRESS_TYPE_PROGRESS, -distanceX * 5.0f / width * 1.0f, distanceX);
                    } else {
                        // The side is taken from where the drag started (e1), so moving across the
                        // middle later does not switch between brightness and volume.
                        boolean leftSide = e1.getX() < getWidth()/2;
                        if (leftSide) {
                            type = PROGRESS_TYPE_BRIGHT;
                        } else {
                            type = PROGRESS_TYPE_VOLUM;
                        }
                        syncProgressBar(type);
                        adjustByGesture(type, 0.8f * distanceY / height * 1.0f, distanceY);
                    }
                    showController(type);
                } else {
                    // Continuing scrolls repeat the calculation for the chosen type without
                    // calling syncProgressBar, so they build on the bar value left by the previous
                    // step.
                    if (controlType == PROGRESS_TYPE_PROGRESS) {
                        adjustByGesture(controlType, -distanceX * 5.0f / width * 1.0f, distanceX);
                    } else {
                        adjustByGesture(controlType, 0.8f * distanceY / height * 1.0f, distanceY);
                    }
                    showController(controlType);
                }
            }
            // Cleared on every scroll, including when no listener is set, so only a new onDown
            // allows a new type.
            gestureActive = false;
            return true;
        }
    }

    /**
     * Posted on finger up or cancel; it removes its own queued copies and hides the panel.
     */
    final class HideControllerRunnable implements Runnable {

        @Override
        public final void run() {
            removeCallbacks(this);
            controllerContainer.setVisibility(View.GONE);
        }
    }

}
