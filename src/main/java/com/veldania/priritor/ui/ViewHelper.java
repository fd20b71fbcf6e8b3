/*
 * Wraps a View behind one helper API for animation posting, hardware-acceleration checks and
 * horizontal scrolling. The default subclass uses the oldest calls, and subclasses replace them
 * with newer View methods.
 */
package com.veldania.priritor.ui;

import android.view.View;

public final class ViewHelper {
	public static abstract class ViewHelperBase {
		protected View view;

		protected ViewHelperBase(View v) {
			this.view = v;
		}

		public abstract void postOnAnimation(Runnable r);

		public abstract boolean isHardwareAccelerated();

		public abstract void setScrollX(int x);
	}
	
	public static class DefaultViewHelper extends ViewHelperBase {
		public DefaultViewHelper(View v) {
			super(v);
		}

		@Override
		public void postOnAnimation(Runnable r) {
			// A plain post runs on a later message-loop pass, not tied to the next animation
			// frame.
			view.post(r);
		}

		@Override
		public boolean isHardwareAccelerated() {
			return false;
		}

		@Override
        public void setScrollX(int x) {
			android.util.Log.d("ViewHelper", "setScrollX: " + x);
			view.scrollTo(x, view.getScrollY());
		}
	}
}
