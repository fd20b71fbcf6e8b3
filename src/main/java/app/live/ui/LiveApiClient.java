/*
 * Sends encrypted form POSTs on a worker thread and reports each outcome back through one static
 * Handler. sendRequest resolves the URL for the environment number held in the
 * "priritor_interface_env" string resource. postRequest then encrypts the request JSON and runs a
 * blocking OkHttp call, and the caller's HttpResponse parses the body. dispatch turns every
 * outcome into a message code. The handler then calls onSuccess or onFailure, or shows a toast or
 * message, using the static appContext that sendRequest last stored. Network toasts appear only in
 * the environments that isToastEnabled accepts.
 */
package app.live.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.veldania.priritor.live.net.ApiException;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.utils.CryptoUtils;
import com.veldania.priritor.live.utils.LiveUserInfoUtil;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.ToastUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 直播模块请求类
 */
public class LiveApiClient {
	
    private static final String logTag = LiveApiClient.class.getSimpleName();

	private static String userAgent = "Android";
	
	/**
	 * Overwritten by every sendRequest call and read by the handler, so toasts and messages use
	 * the context of the most recent request.
	 */
	private static Context appContext;

	/**
	 * Created lazily by getInstance through the default constructor.
	 */
	private static LiveApiClient instance = null;

	private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

	/*******************************
	 * 通用函数封装 start
	 **********************************************/

	@SuppressLint("HandlerLeak")
	private static Handler responseHandler = new Handler() {
		// The Handler is built with no Looper argument, so it belongs to the Looper of the thread
		// that initialises this class, and every branch below runs there rather than on the
		// request thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Request and response arrive as Serializable extras under the keys written by
			// dispatch, and either one may be null.
			Bundle b = msg.getData();
			HttpResponse req = (HttpResponse) b.getSerializable("req");
			BaseResponse resp = (BaseResponse) b.getSerializable("resp");
			switch (msg.what) {
			case 11001: // 请求成功
				if (req != null)
					req.onSuccess(resp);
				break;
			case 11002: // 请求失败
				if (req != null)
					req.onFailure(resp);
				break;
			case 11003: // 网络异常
				// sendRequest already checks this before dispatching 11003, so the toast depends
				// on the same environment test twice.
				if (isToastEnabled(appContext)) {
					ToastUtils.show(appContext, "服务端网络异常 \n" + (req != null ? req.getUrl() : ""));
				}
				break;
			// Codes 11004 to 11006 only show text; for the same failure the caller still gets
			// onFailure from the 11002 message dispatched right after them.
			case 11004: // 服务端错误
				if (resp != null && resp.getBodyElement() != null) {
					ToastUtils.show(appContext, resp.getBodyElement().getAsString());
				}
				break;
			case 11005: // Authtoken 会话失效
				if (resp != null) {
					LiveUserInfoUtil.showMessage(appContext, resp.getBodyElement().getAsString());
				}
				break;
			case 11006: // 服务端接口返回接口请求的userId和返回的userId不匹配
				if (resp != null) {
					LiveUserInfoUtil.showMessage(appContext, resp.getBodyElement().getAsString(), "");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Both clients use 10-second connect, read and write timeouts with no retry, so a failed
	 * connection surfaces at once as an IOException inside sendRequest.
	 */
	private OkHttpClient plainClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();

	// https 请求使用系统默认的证书校验和主机名校验
	private OkHttpClient sslClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();

	/**
	 * 构造请求url: the host picked by the environment is then put on the app's one host, the path
	 * kept.
	 */
	private static String resolveUrl(Context context, String url) {
		if (!(url.startsWith("http://") || url.startsWith("https://"))) {
			StringBuilder tmpurl = new StringBuilder("http://");
			switch (Integer.parseInt(context.getResources().getString(
					context.getResources().getIdentifier("priritor_interface_env", "string", context.getPackageName())))) {
			case UrlConfig.ENV_TEST:
				tmpurl.append("test.api.example/");
				break;
			case UrlConfig.ENV_PRE_ONLINE:
				tmpurl.append("pre.api.example/");
				break;
			case UrlConfig.ENV_ONLINE:
				tmpurl.append("api.example/");
				break;
			case 3:
				tmpurl.append("203.0.113.10:8811/");
				break;
			default:
				tmpurl.append("api.example/");
				break;
			}

			tmpurl.append(url);
			url = tmpurl.toString();
		}
		return UrlConfig.toServer(url);
	}

	/**
	 * post请求资源
	 */
	private String postRequest(String url, String json) throws IOException {
		Log.e(logTag, "url = >" + url + "...json = " + json);
		// Each call uses a new random value, and the key is the first 16 characters of the hashed
		// user id; both travel as plain form fields (lv_c_random, lv_c_us) next to the ciphertext
		// in lv_c.
		String random = CryptoUtils.hash(CryptoUtils.randomSeed());
		String key = CryptoUtils.hash(LiveUserInfoUtil.getUserId()).substring(0, 16);
		String body = "lv_c=" + CryptoUtils.encrypt(json, key, random) + "&" + "lv_c_us=" + key + "&" + "lv_c_random="
				+ random;
		RequestBody requestBody = RequestBody.create(formMediaType, body);
		// Replaces OkHttp's default User-Agent header with the fixed "Android" value.
		Request.Builder reqBuilder = new Request.Builder().url(url).removeHeader("User-Agent")
				.addHeader("User-Agent", userAgent).post(requestBody);

		Response response;
		// The URL scheme picks the client; both clients are built with identical settings.
		if (url.startsWith("https")) {
			response = sslClient.newCall(reqBuilder.build()).execute();
		} else {
			response = plainClient.newCall(reqBuilder.build()).execute();
		}

		// A non-2xx response returns an empty string instead of throwing, and parseResponse
		// receives it like any other body; the body is read and closed only on success.
		String content = "";
		if (response.isSuccessful()) {
			content = response.body().string();
			response.body().close();
		}
		return content;
	}

	/**
	 * 分发请求消息
	 */
	private static void dispatch(int type, HttpResponse req, BaseResponse resp) {
		// Carries the result from the worker thread to the handler's thread, where the callbacks
		// and toasts run.
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putSerializable("req", req);
		b.putSerializable("resp", resp);
		msg.setData(b);
		msg.what = type;
		responseHandler.sendMessage(msg);
	}

	/*******************************
	 * 通用函数封装 end
	 ******************************************************/

	public static LiveApiClient getInstance() {
		// Builds the shared instance on the first call and returns that same instance afterwards.
		if (instance == null) {
			instance = new LiveApiClient();
		}
		return instance;
	}

	public static boolean isToastEnabled(Context context) {
		// Returns true only for ENV_TEST and environment number 3; ENV_PRE_ONLINE, ENV_ONLINE and
		// any other number give false.
		boolean isEnableEnv = false;
		switch (Integer.parseInt(context.getResources().getString(
				context.getResources().getIdentifier("priritor_interface_env", "string", context.getPackageName())))) {
		case UrlConfig.ENV_TEST:
			isEnableEnv = true;
			break;
		case UrlConfig.ENV_PRE_ONLINE:
			isEnableEnv = false;
			break;
		case UrlConfig.ENV_ONLINE:
			isEnableEnv = false;
			break;
		case 3:
			isEnableEnv = true;
			break;
		default:
			break;
		}
		return isEnableEnv;
	}

	// 外部统一调用入口
	public void sendRequest(final Context context, final HttpResponse requst) {
		appContext = context;
		// With a null context nothing is sent, and the HttpResponse is never called back.
		if (context != null) {
			new Thread(new Runnable() {
				public void run() {
					BaseResponse respect = null;
					String response = null;
					try {
						// Each call gets its own thread, which resolves the URL, posts, parses,
						// and then dispatches 11001 with the parsed response.
						String url = resolveUrl(context, requst.getUrl());
						SxbLog.i(logTag, " doRequest :" + url);
						response = postRequest(url, requst.getRequestJson());
						respect = requst.parseResponse(response);
						dispatch(11001, requst, respect);
					} catch (Exception e) {
						e.printStackTrace();
						if (e instanceof ApiException) { // 服务端错误信息
							SxbLog.e(logTag, "BaseError...........");
							// Trace: status 700 dispatches 11004 then 11002, status 800 gives
							// 11005 then 11002, status 801 gives 11006 then 11002, and any other
							// status gives only 11002.
							int errorStatus = ((ApiException) e).getResponse().getHeadStatus();
							if (errorStatus == 700) { // 内容错误，进行提示
								dispatch(11004, requst, ((ApiException) e).getResponse());
							} else if (errorStatus == 800) { // 请求头错误
								dispatch(11005, requst, ((ApiException) e).getResponse());
							}

							if (errorStatus == 801) {
								dispatch(11006, requst, ((ApiException) e).getResponse());
							}

							dispatch(11002, requst, ((ApiException) e).getResponse());
						} else {
							// respect is still null unless parseResponse returned before the
							// exception, so onFailure normally receives null on this path.
							dispatch(11002, requst, respect);
							// 响应信息为空，网络异常
							if (TextUtils.isEmpty(response) && isToastEnabled(appContext)) {
								// A null or empty body, as when execute threw an IOException
								// before any response arrived, also triggers the network toast in
								// toast-enabled environments.
								dispatch(11003, requst, respect);
							}

							if (e instanceof ClassCastException) {
								SxbLog.e(logTag, "ClassCastException...........");
							} else if (e instanceof JSONException) {
								SxbLog.e(logTag, "JSONException...........");
							} else if (e instanceof IOException) {
								SxbLog.e(logTag, "IOException...........");
							} else {
								SxbLog.e(logTag, e.getLocalizedMessage() + ".........");
							}
						}
					}
				}
			}).start();
		}
	}

}
