package com.veldania.priritor.GreenChina.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A full-size layout whose content is a panel pulled up from its bottom edge: opened it shows
 * maxOffset pixels of the panel, closed minOffset and exited exitOffset. A drag moves the panel
 * and on release it settles on the nearest of these; touches above the panel reach the views
 * below.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED, EXIT
    }

    public interface OnScrollChangedListener {
        /** 0 when closed, 1 when opened. */
        void onScrollProgressChanged(float progress);

        void onStatusChanged(Status status);
    }

    /** The height shown when closed. */
    public int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean draggable = true;
    private boolean allowExit;
    private Status status = Status.CLOSED;
    /** The status the listener was last told of. */
    private Status toldStatus = Status.CLOSED;
    private OnScrollChangedListener listener;

    private final Scroller scroller;
    private final int touchSlop;
    private float downY;
    private float lastY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        requestLayout();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setAllowExit(boolean allowExit) {
        this.allowExit = allowExit;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return status;
    }

    public void scrollToOpen() {
        settle(Status.OPENED, true);
    }

    public void scrollToClose() {
        settle(Status.CLOSED, true);
    }

    public void scrollToExit() {
        settle(Status.EXIT, true);
    }

    public void setToOpen() {
        settle(Status.OPENED, false);
    }

    public void setToClosed() {
        settle(Status.CLOSED, false);
    }

    public void setToExit() {
        settle(Status.EXIT, false);
    }

    private int heightOf(Status target) {
        return target == Status.OPENED ? maxOffset : target == Status.CLOSED ? minOffset : exitOffset;
    }

    /** The part of the panel now shown. */
    private int visible() {
        return getHeight() + getScrollY();
    }

    /** Moves to the target, at once or smoothly; the listener hears of it once the panel is there. */
    private void settle(Status target, boolean smooth) {
        scroller.forceFinished(true);
        status = target;
        if (smooth && getHeight() > 0) {
            scroller.startScroll(0, getScrollY(), 0, heightOf(target) - visible());
            postInvalidateOnAnimation();
            return;
        }
        if (getHeight() > 0) {
            scrollTo(0, heightOf(target) - getHeight());
        }
        tellStatus();
    }

    private void tellStatus() {
        if (toldStatus != status) {
            toldStatus = status;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            tellStatus();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && maxOffset != minOffset) {
            float progress = (float) (visible() - minOffset) / (maxOffset - minOffset);
            listener.onScrollProgressChanged(Math.max(0f, Math.min(1f, progress)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxOffset > 0) {
            int childHeight = MeasureSpec.makeMeasureSpec(maxOffset, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (scroller.isFinished()) {
            scrollTo(0, heightOf(status) - getHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that starts above the panel is left to the views below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getY() < getHeight() - visible()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!draggable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                AbsListView list = findList(this);
                // The list scrolls itself while it can: down until its top, up while fully opened.
                if (dy > 0 && list != null && list.canScrollVertically(-1)) {
                    return false;
                }
                if (dy < 0 && visible() >= maxOffset) {
                    return false;
                }
                lastY = event.getY();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int lowest = allowExit ? Math.min(exitOffset, minOffset) : minOffset;
                int shown = (int) (visible() - (event.getY() - lastY));
                shown = Math.max(lowest, Math.min(maxOffset, shown));
                scrollTo(0, shown - getHeight());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(nearest(), true);
                return true;
            default:
                return true;
        }
    }

    /** The state whose height is nearest to the part of the panel now shown. */
    private Status nearest() {
        Status best = Status.OPENED;
        for (Status candidate : Status.values()) {
            if (candidate == Status.EXIT && !allowExit) {
                continue;
            }
            if (Math.abs(heightOf(candidate) - visible()) < Math.abs(heightOf(best) - visible())) {
                best = candidate;
            }
        }
        return best;
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView && child.getVisibility() == View.VISIBLE) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
