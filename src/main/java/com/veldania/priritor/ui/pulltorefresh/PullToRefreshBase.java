package com.veldania.priritor.ui.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * A vertical LinearLayout holding a refresh header and a refreshable view. Pulling down while the
 * view is at its top opens the header; letting go past the header's height starts a refresh and
 * calls the OnRefreshListener until onRefreshComplete() closes the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pulls are damped by this factor, so the header opens at half the finger's speed. */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;

    /** Whether the view may be pulled at all. */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Called when a pull is let go past the header's height, or by setRefreshing(). */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called as a pull starts, so the caller can set the last-updated label. */
    public interface OnUpdateTimeListener {
        void onUpdateTime();
    }

    /** Called once onRefreshComplete() has ended a refresh. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final T refreshableView;
    private final View headerView;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final TextView headerSubText;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean pullEnabled = true;
    private boolean pulling;
    private float initialX;
    private float initialY;
    private ValueAnimator headerAnimator;

    private OnRefreshListener<T> refreshListener;
    private OnUpdateTimeListener updateTimeListener;
    private OnLoadMoreListener loadMoreListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerSubText = (TextView) headerView.findViewById(R.id.pull_to_refresh_sub_text);
        addHeader(headerView);
        setHeaderHeight(0);
        setState(State.RESET);
    }

    /** Creates the view that is pulled, e.g. a ListView. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a pull down may start. */
    protected abstract boolean isReadyForPull();

    /** Puts the header above the refreshable view; subclasses may put it inside it instead. */
    protected void addHeader(View header) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setOnUpdateTimeListener(OnUpdateTimeListener listener) {
        updateTimeListener = listener;
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        headerSubText.setText(label);
        headerSubText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    /** Shows the header refreshing and calls the refresh listener, unless already refreshing. */
    public final void setRefreshing() {
        if (state != State.REFRESHING) {
            setState(State.REFRESHING);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    /** Closes the header after a refresh and tells the OnLoadMoreListener. */
    public final void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /** Puts the header back to its closed, not-refreshing state. */
    public final void initRefreshState() {
        pulling = false;
        setState(State.RESET);
    }

    /** Scrolls this whole view smoothly by dy pixels; a negative dy moves its content down. */
    public final void smoothScrollBy(int dy) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), getScrollY() + dy);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || !pullEnabled || state == State.REFRESHING) {
            pulling = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (!pulling && dy > touchSlop && dy > Math.abs(event.getX() - initialX) && isReadyForPull()) {
                    pulling = true;
                    initialY = event.getY();
                    if (headerAnimator != null) {
                        headerAnimator.cancel();
                    }
                    if (updateTimeListener != null) {
                        updateTimeListener.onUpdateTime();
                    }
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int distance = (int) Math.max(0, (event.getY() - initialY) / FRICTION);
                setHeaderHeight(distance);
                setState(distance >= getHeaderContentHeight() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setRefreshing();
                } else {
                    setState(State.RESET);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setState(State newState) {
        state = newState;
        headerProgress.setVisibility(newState == State.REFRESHING ? VISIBLE : GONE);
        switch (newState) {
            case RELEASE_TO_REFRESH:
                headerText.setText(R.string.pull_to_refresh_release_label);
                break;
            case REFRESHING:
                headerText.setText(R.string.pull_to_refresh_refreshing_label);
                if (mode != Mode.DISABLED) {
                    animateHeaderTo(getHeaderContentHeight());
                }
                break;
            case RESET:
                headerText.setText(R.string.pull_to_refresh_pull_label);
                animateHeaderTo(0);
                break;
            default:
                headerText.setText(R.string.pull_to_refresh_pull_label);
                break;
        }
    }

    private void animateHeaderTo(int height) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        headerAnimator = ValueAnimator.ofInt(headerView.getLayoutParams().height, height);
        headerAnimator.setDuration(SCROLL_DURATION);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    /** The height the header needs to show its labels in full. */
    private int getHeaderContentHeight() {
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return headerView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }
}
