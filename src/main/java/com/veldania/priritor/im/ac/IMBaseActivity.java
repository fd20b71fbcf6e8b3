package com.veldania.priritor.im.ac;

import android.app.ProgressDialog;

import app.guide.HttpClient;

import com.veldania.priritor.bases.RightSwipeActivity;

/**
 * The IM screens' base: a RightSwipeActivity with a progress dialog (showProgress /
 * dismissProgress) and the client that sends their requests.
 */
public class IMBaseActivity extends RightSwipeActivity {
	protected HttpClient requestManager = HttpClient.getInstance();

	private ProgressDialog progressDialog;

	public void showProgress() {
		showProgress(null);
	}

	/** Shows the progress dialog with this message (none if null); the back key cancels it. */
	public void showProgress(String message) {
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}
}
