package com.veldania.priritor.live.views.customviews.recyclerviewenhanced;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row taps and swipe-to-reveal for a RecyclerView: a tap on a row reports its position; a swipe
 * to the left slides the row's foreground view aside to show its option views behind it, and a
 * tap on an option reports the option's id and the row.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener, OnActivityTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;
    private ItemClickListener clickListener;
    private ItemViewClickListener optionClickListener;
    private Integer[] optionViewIds = new Integer[0];
    private int foregroundId;
    private int backgroundId;
    private View openRow;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return e1 != null && onSwipe(e1, e2.getX() - e1.getX(), e2.getY() - e1.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return e1 != null && onSwipe(e1, e2.getX() - e1.getX(), e2.getY() - e1.getY());
            }
        });
        if (activity instanceof OnRetryClickListener) {
            ((OnRetryClickListener) activity).setOnActivityTouchListener(this);
        }
    }

    public RecyclerTouchListener setClickable(ItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** The ids of the views behind a row that act on it once it is swiped open. */
    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViewIds = viewIds;
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, ItemViewClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        optionClickListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** A touch outside the open row closes it. */
    @Override
    public void onActivityTouch(MotionEvent ev) {
        if (openRow != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            openRow.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                closeOpenRow();
            }
        }
    }

    private boolean onTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(row);
        if (position == RecyclerView.NO_POSITION || (foregroundId != 0 && row.findViewById(foregroundId) == null)) {
            return false;
        }
        if (row == openRow) {
            for (Integer id : optionViewIds) {
                View option = row.findViewById(id);
                if (option != null && hits(option, e)) {
                    closeOpenRow();
                    if (optionClickListener != null) {
                        optionClickListener.onItemViewClick(id, position);
                    }
                    return true;
                }
            }
            closeOpenRow();
            return true;
        }
        if (openRow != null) {
            closeOpenRow();
            return true;
        }
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
        return true;
    }

    private boolean onSwipe(MotionEvent down, float dx, float dy) {
        if (foregroundId == 0 || Math.abs(dx) < 2 * Math.abs(dy) || Math.abs(dx) < 24) {
            return false;
        }
        View row = recyclerView.findChildViewUnder(down.getX(), down.getY());
        if (row == null || row.findViewById(foregroundId) == null) {
            return false;
        }
        if (dx < 0 && row != openRow) {
            closeOpenRow();
            View background = row.findViewById(backgroundId);
            int width = background != null && background.getWidth() > 0 ? background.getWidth() : row.getWidth() / 4;
            row.findViewById(foregroundId).setTranslationX(-width);
            openRow = row;
        } else if (dx > 0 && row == openRow) {
            closeOpenRow();
        }
        return true;
    }

    private void closeOpenRow() {
        if (openRow != null) {
            View foreground = openRow.findViewById(foregroundId);
            if (foreground != null) {
                foreground.setTranslationX(0);
            }
            openRow = null;
        }
    }

    /** Whether the tap falls on the view, in the list's coordinates. */
    private boolean hits(View view, MotionEvent e) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        View parent = (View) view.getParent();
        while (parent != null && parent != recyclerView) {
            rect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return view.getVisibility() == View.VISIBLE && rect.contains((int) e.getX(), (int) e.getY());
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemViewClickListener {
        void onItemViewClick(int viewId, int position);
    }

    /** A screen that hands its touches to the listener, so an open row closes on a touch elsewhere. */
    public interface OnRetryClickListener {
        void setOnActivityTouchListener(OnActivityTouchListener listener);
    }
}
