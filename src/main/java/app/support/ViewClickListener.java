/*
 * Single-method callback that receives the view that was clicked.
 */
package app.support;

import android.view.View;

/**
 * 点击事件封装
 */
public interface ViewClickListener {
	void onViewClick(View view);
}
