package com.veldania.priritor.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A top panel (first child) over the content (second child): dragging up collapses the panel,
 * dragging down while the content is at its top expands it again.
 */
public class DragTopLayout extends LinearLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState toState);

        void onDragStart();
    }

    private PanelState state = PanelState.EXPANDED;
    private PanelListener listener;
    private boolean dragEnabled = true;
    private boolean touchEnabled = true;
    private float ratio = 1f;
    private float downY;
    private boolean dragging;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** How far a drag must go to switch the panel, as a multiple of the touch slop. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setPanelListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public PanelState getState() {
        return state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnabled || !touchEnabled || getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop() * ratio) {
                    break;
                }
                View content = getChildAt(1);
                if (dy < 0 && state == PanelState.EXPANDED
                        || dy > 0 && state == PanelState.COLLAPSED && !content.canScrollVertically(-1)) {
                    if (!dragging && listener != null) {
                        listener.onDragStart();
                    }
                    dragging = true;
                    setState(dy < 0 ? PanelState.COLLAPSED : PanelState.EXPANDED);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragging || super.onTouchEvent(event);
    }

    private void setState(PanelState toState) {
        if (toState == state) {
            return;
        }
        state = toState;
        getChildAt(0).setVisibility(toState == PanelState.EXPANDED ? VISIBLE : GONE);
        if (listener != null) {
            listener.onPanelStateChanged(toState);
        }
    }
}
