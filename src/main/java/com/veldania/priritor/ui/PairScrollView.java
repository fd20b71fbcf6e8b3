package com.veldania.priritor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView over two pages: its one child is a layout whose first child is the first page and
 * whose second child, sized to a full screen, is the second page (e.g. a comment list). While the
 * second page is shown, drags go to it unless it is at its top and pulled down.
 */
public class PairScrollView extends ScrollView {

    private boolean secondPageEnabled = true;
    private boolean touchLocked;
    private float downY;

    public PairScrollView(Context context) {
        super(context);
    }

    public PairScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the second page is shown below the first at all. */
    public void setSecondPageEnabled(boolean enabled) {
        secondPageEnabled = enabled;
        View second = getSecondPage();
        if (second != null) {
            second.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /** While locked, this view and its pages take no touches. */
    public void setTouchLocked(boolean locked) {
        touchLocked = locked;
    }

    public void scrollToSecond() {
        View second = getSecondPage();
        if (secondPageEnabled && second != null) {
            smoothScrollTo(0, second.getTop());
        }
    }

    private View getSecondPage() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup pages = (ViewGroup) getChildAt(0);
        return pages.getChildCount() > 1 ? pages.getChildAt(1) : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final View second = getSecondPage();
        if (second != null && second.getLayoutParams().height != h) {
            second.getLayoutParams().height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    second.requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return !touchLocked && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View second = getSecondPage();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (second != null && second.getVisibility() == VISIBLE && getScrollY() >= second.getTop()
                && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            boolean pullDown = event.getY() > downY;
            if (!pullDown || second.canScrollVertically(-1)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
