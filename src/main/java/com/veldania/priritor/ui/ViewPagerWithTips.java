package com.veldania.priritor.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that tells when the user swipes on beyond its ends: right past the first page (swipe
 * out) or left past the last page.
 */
public class ViewPagerWithTips extends ViewPager {

    public interface OnSwipeOutListener {
        void onSwipeOut();
    }

    public interface OnLastPageListener {
        void onLastPage();
    }

    private OnSwipeOutListener swipeOutListener;
    private OnLastPageListener lastPageListener;
    private float downX;

    public ViewPagerWithTips(Context context) {
        super(context);
    }

    public ViewPagerWithTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        swipeOutListener = listener;
    }

    public void setOnLastPageListener(OnLastPageListener listener) {
        lastPageListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            // A swipe counts when it moves a third of the pager's width.
            float dx = ev.getX() - downX;
            float least = getWidth() / 3f;
            if (dx > least && getCurrentItem() == 0 && swipeOutListener != null) {
                swipeOutListener.onSwipeOut();
            } else if (-dx > least && getCurrentItem() == getAdapter().getCount() - 1
                    && lastPageListener != null) {
                lastPageListener.onLastPage();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
