package com.veldania.priritor.GreenChina;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.priritor.GreenChina.module.TemplateWebInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.CustomWebView;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.UrlRouter;
import com.veldania.priritor.utils.NumberUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.ProgressListener;
import app.guide.RequestInfo;

import app.request2.DefaultUrlRequest;

import app.util2.AppUtils;

import com.zensarix.sdk.AppInfoUtil;

import user.login.LoginHelper;

import dialog.SaveImageDialog;

import template.TemplateFileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TemplateWebActivity extends RightSwipeActivity implements View.OnClickListener,
		JavascriptInterface.ImagesListener, JavascriptInterface.OnJSClickListener {
	public static final String PAGE_URL = "PAGE_URL";
	public static final String PAGE_TYPE = "PAGE_TYPE";
	public static final String PAGE_TITLE = "PAGE_TITLE";
	/**
	 * CacheManager key under which the installed template version is stored as a string.
	 */
	public static final String YDY_TEMPLATE_VERSION = "ydy_template_version";
	public static final String TAG = "TemplateWebActivity";
	private View goBackButton;
	private TextView rightButton;
	private TextView titleView;
	private View loadingView;
	private View noDataView;

	CustomWebView webView;
	LoadingHelper loadingHelper;

	private String cachedVersion;
	/**
	 * Last path segment of the template zip URL. It is static, so all instances share it;
	 * onHttpResponse sets it before the install task reads it.
	 */
	private static String templateDirName;
	/**
	 * Template HTML with its placeholders replaced; loadTemplate does nothing while this is empty.
	 */
	private String htmlContent = "";
	private String pageUrl;

	/**
	 * Image URLs that the page reports through setImages.
	 */
	public List<String> mImageUrls;

    /**
     * The URL goes into the intent as PAGE_URL. onCreate needs that extra to be non-null, because
     * it splits the URL.
     */
    public static void invoke(Context context, String pageType, String pageUrl) {
        Intent intent = new Intent(context, TemplateWebActivity.class);
        intent.putExtra(TemplateWebActivity.PAGE_URL, pageUrl);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_web_activity);
		setCanRightSwipe(true);
		pageUrl = getIntent().getStringExtra(PAGE_URL);
		goBackButton = findViewById(R.id.template_goBack);
		rightButton = (TextView) findViewById(R.id.btn_title_right);
		titleView = (TextView) findViewById(R.id.tv_template_web_title);
		ViewUtils.setTitleBarStyle(findViewById(R.id.rv_detail_titlebar));
		ViewUtils.setTitleTextStyle(titleView);

		noDataView = findViewById(R.id.ll_no_data);
		loadingView = findViewById(R.id.loading_image);
		webView = (CustomWebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel(); // Reject pages with invalid SSL certificates
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("callback", "url-------" + url);
				// Runs after every load. It re-enables the network images blocked in onCreate,
				// calls the page's changeFontSize and handlerStatusEvent with a JSON object
				// holding appname and token, and hides the loading view.
				if (webView != null) {
					webView.loadUrl("javascript:changeFontSize("
							+ AppVersions.getFontSize() + ")");
					webView.getSettings().setBlockNetworkImage(false);
					JsonObject jo = new JsonObject();
					String appName = AppInfoUtil.getAppName(TemplateWebActivity.this);
					jo.addProperty("appname", appName);
					String token = AccountManager.getInstance().getToken();
					jo.addProperty("token", token);
					webView.loadUrl("javascript:handlerStatusEvent(" + jo + ")");
					loadingHelper.goneLoading();
				}

			}

			@Override
			@SuppressLint("NewApi")
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				Log.d("callback", "intercept url-----------" + url);
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means the WebView never follows a link navigation by itself, and
				// nothing here loads the URL instead.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A load error switches the loading helper to its network error view.
				loadingHelper.showNetError();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
				Log.e("webview",
						message + " -- From line " + lineNumber + " of "
								+ sourceID);
			}
		});
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		// Network images stay blocked until onPageFinished clears this flag.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult htr = webView.getHitTestResult();
				// Only image hits open the save dialog, which gets the image URL from getExtra.
				// Returning false leaves the long click unconsumed.
				if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					SaveImageDialog saveDialog = new SaveImageDialog(
							TemplateWebActivity.this, htr.getExtra());
					saveDialog.show();
				}
				return false;
			}
		});
		// 将图片调整到适合webView的大小
		webView.getSettings().setUseWideViewPort(false);
		webView.setImagesListener(this);
		webView.setOnJSClickListener(this);
		// 交互
		loadingHelper = new LoadingHelper(this, null);
		loadingHelper.setClickRefreshListener(new LoadingHelper.ClickRefreshListener() {

			@Override
			public void clickRefresh() {
				// When the device is offline, the network error view is shown again after 500 ms;
				// with a network, this listener does nothing itself.
				if (!HttpClient.getInstance().isNetworkAvailable(mContext)) {
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (loadingHelper != null) {
								loadingHelper.showNetError();
							}
						}
					}, 500);
				}
			}
		});
		loadingHelper.showLoading();

		goBackButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// Id 201721 routes the answer to the matching case of onHttpResponse and onHttpError.
		DefaultUrlRequest request = new DefaultUrlRequest(201721, this);
		request.url = pageUrl;
		HttpClient.getInstance().doRequest(request);
		// The publish button appears only when the text after the last '=' is 2, e.g. ...?type=2.
		// A URL with no '=' is compared as a whole.
		String[] requestTypeArray = pageUrl.split("=");
		if(requestTypeArray != null && TextUtils.equals(requestTypeArray[requestTypeArray.length - 1],"2")){
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("发布");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.template_goBack:
			onBackPressed();
			break;
		case R.id.btn_title_right:
			// Without a login, the login screen opens. Otherwise the project submission URL opens
			// in WebSrcViewActivity with a fixed title and no_share set.
			if(!LoginHelper.isLoggedIn()) {
				LoginHelper.startLogin(this,true);
			}else{
				Intent intent = new Intent(this,WebSrcViewActivity.class);
				intent.putExtra("source_url", BaseRequest.getBaseUrl()+"ProjectCli/projectsub?"+"pfAppName="+ AppUtils.getEnglishAppName());
				intent.putExtra("web_title","申请发布");
				intent.putExtra("no_share","1");
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}	
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds the activity weakly, so a pending install does not keep a finished screen alive. Each
	 * message clears any earlier messages and callbacks, then schedules one install 500 ms later,
	 * so repeated completion signals lead to a single install.
	 */
	static final class TemplateUpdateHandler extends Handler {

		private WeakReference<TemplateWebActivity> activityRef;
		private String templateVersion;

		public TemplateUpdateHandler(TemplateWebActivity activity,
				String newTemplateVersion) {
			activityRef = new WeakReference<TemplateWebActivity>(activity);
			templateVersion = newTemplateVersion;
		}

		@Override
		public void handleMessage(Message msg) {

			removeCallbacksAndMessages(null);
			postDelayed(new InstallTemplateTask(), 500);

		}

		final class InstallTemplateTask implements Runnable {
			@Override
			public void run() {
				TemplateWebActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				// Unzips templateDir/templateDirName into templateDir, then records the new
				// version so that later responses skip the download and loadTemplate builds its
				// base URL from it.
				TemplateFileUtils.unzip(
						TemplateFileUtils.getTemplateDir(activity) + File.separator
								+ templateDirName, TemplateFileUtils
								.getTemplateDir(activity));
				CacheManager.getInstance().putString(0, YDY_TEMPLATE_VERSION,
						templateVersion);
				// The reload runs 100 ms later and checks the weak reference again, because the
				// screen may have closed in the meantime.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						TemplateWebActivity current = activityRef.get();
						if (current != null) {
							current.loadTemplate();
						}
					}
				}, 100);

			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calls the page's uiResume function each time the screen comes back; onPause calls
		// uiPause in the same way.
		webView.loadUrl("javascript:uiResume()");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView state goes into the same bundle so that onRestoreInstanceState can restore
		// its history.
		webView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		webView.restoreState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The WebView is hidden now but destroyed only after the zoom controls timeout. The
			// Timer runs on a background thread, so the teardown is posted back to the UI thread;
			// the null check keeps the destroy from running twice.
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (webView != null) {
									webView.stopLoading();
									webView.removeAllViews();
									webView.destroyDrawingCache();
									webView.destroy();
									webView = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}, timeout);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.loadUrl("javascript:uiPause()");
	}

	@Override
	public void onHttpResponse(RequestInfo _request) {
		switch (_request.getId()) {
		case 201721:
			// Gson maps the body onto TemplateWebInfo, which supplies the title, html_app, version
			// and path.
			JsonObject jsonObject = ((HttpResponse) _request.getResponse())
					.getBody();
			Gson gson = new Gson();
			TemplateWebInfo templateWebInfo = gson.fromJson(jsonObject,
					TemplateWebInfo.class);
			titleView.setText(templateWebInfo.getTitle());
			htmlContent = templateWebInfo.getHtml_app();
			if (TextUtils.isEmpty(htmlContent)) {
				htmlContent = "";
			} else {
				// Each ${key} placeholder becomes a path relative to the base URL set in
				// loadTemplate, e.g. ${zhihui_main} becomes css/main.css, which then resolves
				// inside the local template directory.
				Map<String, String> map = new HashMap<String, String>();
				map.put("zhihui_main", "css/main.css");
				map.put("zhihui_reset_m", "css/reset_m.css");
				map.put("zhihui_zepto", "js/zepto.js");
				map.put("zhihui_loadmore", "js/loadmore.js");
				map.put("zhihui_native", "js/native.js");
				Set<Map.Entry<String, String>> entrySet = map.entrySet();
				for (Map.Entry<String, String> e : entrySet) {
					htmlContent = htmlContent.replace("${" + e.getKey() + "}",
							e.getValue());
				}

			}
			final String templateVersion = templateWebInfo.getVersion();
			final String downloadTemplateUrl = templateWebInfo.getPath();
			String localTemplateVersion = CacheManager.getInstance().getString(0, YDY_TEMPLATE_VERSION,
					"");

			int serverVersion = NumberUtils.toInt(templateVersion);
			int cachedVersion = NumberUtils.toInt(localTemplateVersion);
			// The template loads directly only when the server version is not newer and the cached
			// version is non-zero, e.g. server 3 with cached 3. Server 4 with cached 3, or a
			// cached value of zero, starts a download.
			if (serverVersion <= cachedVersion && cachedVersion != 0) {
				// 不需要更新.直接加载模板
				loadTemplate();
			} else {
				// Keeps the last URL segment, e.g. .../tpl/v4.zip gives v4.zip, as the archive
				// name the install task unzips from the template directory.
				String[] temp = downloadTemplateUrl.split("/");
				templateDirName = temp[temp.length - 1];
				final TemplateUpdateHandler handler = new TemplateUpdateHandler(
						this, templateVersion);
				// 需要更新,下载新模板
				final ProgressListener progressLi = new ProgressListener() {

					@Override
					public void onHttpProcess(long _totle_length,
							long _cur_length) {
						// Percent of bytes received, e.g. 512 of 1024 gives 50. A total of zero
						// makes the double infinite, which casts to Long.MAX_VALUE and counts as
						// done. Each report at 100 or more queues a message 3 s later; the first
						// one to fire clears the rest.
						long percent = (long) (100.0 * _cur_length / _totle_length);
						String progressText = percent + "%";
						if (percent >= 100) {
							handler.sendEmptyMessageDelayed(0, 3000);
						}

					}
				};
				HttpCallback downloadHttpCallback = new HttpCallback() {

					@Override
					public void onHttpStart(RequestInfo _request) {

					}

					@Override
					public void onHttpResponse(RequestInfo _request) {

					}

					@Override
					public void onHttpError(RequestInfo _request) {
						// 因为更新失败,还是加载缓存
						loadTemplate();

					}
				};
				HttpClient.getInstance().download(0,
						TemplateFileUtils.getTemplateDir(this), downloadTemplateUrl,
						progressLi, downloadHttpCallback);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpError(RequestInfo _request) {
		switch (_request.getId()) {
		case 201721:

			// When the page-info request fails, the network error view is shown and no template is
			// loaded.
			loadingHelper.showNetError();
			break;
		default:
			break;
		}
	}

	final void loadTemplate() {
		// Needs both HTML and a cached version, so nothing loads before any template has been
		// installed. The base URL is templateDir/<version>/ followed by UrlRouter's hash params
		// after '#', and the relative css and js paths in the HTML resolve against it.
		if (!TextUtils.isEmpty(htmlContent)) {
			cachedVersion = CacheManager.getInstance().getString(0, YDY_TEMPLATE_VERSION,
					"");
			if (!TextUtils.isEmpty(cachedVersion)) {
				if (webView != null) {

					String baseUrl = "file://"
							+ TemplateFileUtils.getTemplateDir(this) + "/"
							+ cachedVersion + "/#" + UrlRouter.getHashParams(this);
					webView.loadDataWithBaseURL(baseUrl, htmlContent,
							"text/html", "utf-8", null);
				}
			}

		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly, whatever history the WebView holds.
		finish();
	}

	@Override
	public void setImages(String iags) {
		// Splits the trimmed string on single spaces, e.g. "a.jpg b.jpg" gives two URLs; doubled
		// spaces leave empty entries. The list from Arrays.asList has a fixed size.
		if (iags != null) {
			String str = iags;
			str = str.trim();
			mImageUrls = Arrays.asList(str.split(" "));
			Log.i("", "imageUrls size: " + mImageUrls.size());
		}
	}

	@Override
	public void onJSClick(JSClick jsClick) {
		// Each click reported by the page goes to JsClickHandler, with this activity as the
		// context.
		JsClickHandler.handle(this, jsClick, null);
	}
}
