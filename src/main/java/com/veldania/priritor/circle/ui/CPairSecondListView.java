package com.veldania.priritor.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * The second page of a PairScrollView: a full-screen page holding a comment list; it scrolls up
 * as long as its list can.
 */
public class CPairSecondListView extends FrameLayout {

    public CPairSecondListView(Context context) {
        super(context);
    }

    public CPairSecondListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page is at least as tall as the activity's screen. */
    public void bindActivity(Activity activity) {
        setMinimumHeight(activity.getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        AbsListView list = findList(this);
        return list != null ? list.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView inner = findList((ViewGroup) child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
