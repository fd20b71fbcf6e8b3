/*
 * A modal loading dialog. The four-argument constructor applies the progress style and layout,
 * centres the window with a light dim, stops outside touches from cancelling it, and starts the
 * spinner's frame animation. The other two constructors only pass through to Dialog and set up
 * none of this.
 */
package app.support;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.veldania.priritor.R;

public final class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The empty body means Dialog's default response to focus changes never runs.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {}

	public LoadingDialog(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
		super(context, R.style.Custom_Progress);
		setTitle("");
		setContentView(R.layout.layout_loading_dialog);

		// set the cancelable flag
		setCancelable(cancelable);

		// set the cancel listener - no need to check for null here - the
		// setOnCancelListener() call does that for us
		setOnCancelListener(cancelListener);

		setCanceledOnTouchOutside(false);

		getWindow().getAttributes().gravity = Gravity.CENTER;

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// A dim of 0.2 darkens the content behind the dialog only slightly, on a scale from 0 (no
		// dim) to 1 (fully dark).
		lp.dimAmount = 0.2f;
		getWindow().setAttributes(lp);

		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		// The spinner view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		spinner.start();
	}
}
