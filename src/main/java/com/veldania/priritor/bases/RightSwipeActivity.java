package com.veldania.priritor.bases;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.ydypt.utils.ViewUtils;

/**
 * A screen that a fling to the right closes, as the back key does, and whose title bar takes the
 * app's title style.
 */
public class RightSwipeActivity extends BaseActivity {
	/** The pay screens' title bar (read by the huiai screens). */
	protected View checkpayTitle;

	private boolean canRightSwipe = true;
	private GestureDetector swipeDetector;

	public void setCanRightSwipe(boolean canRightSwipe) {
		this.canRightSwipe = canRightSwipe;
	}

	public void setRightSwipeEnabled(boolean enabled) {
		setCanRightSwipe(enabled);
	}

	/** Styles the title bar with this id. */
	public void initTitleBar(int titleBarId) {
		ViewUtils.setTitleBarStyle(findViewById(titleBarId));
	}

	public void setTitleBar(int titleBarId) {
		initTitleBar(titleBarId);
	}

	/** Styles the title text with this id. */
	public void initTitleText(int titleTextId) {
		ViewUtils.setTitleTextStyle((TextView) findViewById(titleTextId));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (canRightSwipe) {
			if (swipeDetector == null) {
				swipeDetector = new GestureDetector(this, new SwipeListener());
			}
			if (swipeDetector.onTouchEvent(event)) {
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/** A mostly horizontal, fast fling to the right, longer than a fifth of the screen. */
	private final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
			if (down == null || up == null) {
				return false;
			}
			float dx = up.getX() - down.getX();
			float dy = Math.abs(up.getY() - down.getY());
			int minDistance = getResources().getDisplayMetrics().widthPixels / 5;
			if (dx > minDistance && dx > 2 * dy && velocityX > 1000) {
				onBackPressed();
				return true;
			}
			return false;
		}
	}
}
