package com.veldania.priritor.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;

/**
 * A web page: loads the "source_url" extra and shows the "web_title" or "web_center_title" extra,
 * or the page's own title when neither is given.
 */
public class WebSrcViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_src_view_activity);
		final TextView titleView = (TextView) findViewById(R.id.web_src_title);
		String title = getIntent().getStringExtra("web_title");
		if (title == null) {
			title = getIntent().getStringExtra("web_center_title");
		}
		titleView.setText(title);
		final boolean pageTitle = title == null;

		webView = (WebView) findViewById(R.id.web_src_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String received) {
				if (pageTitle) {
					titleView.setText(received);
				}
			}
		});
		webView.loadUrl(getIntent().getStringExtra("source_url"));
	}

	/**
	 * Steps back through the page's history before leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
