package com.veldania.priritor.league.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's items showing the current one in the middle and two on each side; a
 * drag turns it one item per row moved and a tap on a row turns it to that row.
 */
public class WheelView extends LinearLayout {

    private static final int SIDE_ITEMS = 2;
    private static final int ROW_HEIGHT_DP = 40;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final int rowHeight;
    private float lastY;
    private float dragged;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowHeight = (int) (ROW_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        showRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Turns to the item (kept within the items) and tells the changing listeners. */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showRows();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void showRows() {
        removeAllViews();
        for (int i = -SIDE_ITEMS; i <= SIDE_ITEMS; i++) {
            int index = currentItem + i;
            boolean inRange = adapter != null && index >= 0 && index < adapter.getItemsCount();
            View row = inRange ? adapter.getItem(index, this) : new TextView(getContext());
            row.setAlpha(i == 0 ? 1f : 0.4f);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                int steps = (int) (dragged / rowHeight);
                if (steps != 0) {
                    moved = true;
                    dragged -= steps * rowHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - SIDE_ITEMS);
                }
                return true;
            default:
                return true;
        }
    }
}
