package com.veldania.priritor.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows slide left under a sideways swipe to show the part to the right of the screen
 * (a row's second child, e.g. its delete button); one row is open at a time.
 */
public class SwipeListView extends ListView {
	private final int touchSlop;
	private float downX;
	private float downY;
	private View touchedRow;
	private View openRow;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Slides the open row back. */
	public void hideRightView() {
		if (openRow != null) {
			openRow.scrollTo(0, 0);
			openRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (openRow != null && openRow != touchedRow) {
				hideRightView();
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			int width = rightWidth(touchedRow);
			if (!swiping && width > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				swiping = true;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				int start = touchedRow == openRow ? width : 0;
				touchedRow.scrollTo((int) Math.max(0, Math.min(width, start - dx)), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				if (touchedRow.getScrollX() > rightWidth(touchedRow) / 2) {
					touchedRow.scrollTo(rightWidth(touchedRow), 0);
					openRow = touchedRow;
				} else {
					touchedRow.scrollTo(0, 0);
					if (openRow == touchedRow) {
						openRow = null;
					}
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/** The width of the row's hidden right part, 0 for a row without one. */
	private static int rightWidth(View row) {
		return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1
				? ((ViewGroup) row).getChildAt(1).getWidth() : 0;
	}
}
