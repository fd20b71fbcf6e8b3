package app.guide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the main thread and calls their callbacks on it: onHttpStart, then
 * onHttpResponse with the parsed reply, or onHttpError with an ApiError.
 */
public class HttpClient {
	private static HttpClient instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> cache = new ConcurrentHashMap<String, String>();

	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	public static HttpClient init() {
		return getInstance();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 1 when a reply is cached under the key, else 0. */
	public int getCacheStatus(String key) {
		return cache.containsKey(key) ? 1 : 0;
	}

	public void doRequest(final BaseRequest request) {
		final HttpRequest wire = request.getHttpRequest();
		wire.setUrl(request.getUrl());
		wire.setMethod(request.getMethod());
		deliverStart(request.getCallback(), request);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String key = request.getCacheKey();
					String body = request.isForceCache() && !request.isForceRefresh() ? cache.get(key) : null;
					boolean fresh = body == null;
					if (fresh) {
						body = fetch(wire, request.getTimeout(), request.getRetryCount());
					}
					request.delivered = false;
					Object parsed = request.parse(wire, body);
					if (fresh && request.isCacheable()) {
						cache.put(key, body);
					}
					if (!request.delivered) {
						wire.setResponse(parsed);
						deliver(request.getCallback(), request, true);
					}
				} catch (Exception e) {
					wire.setError(toError(e));
					deliver(request.getCallback(), request, false);
				}
			}
		});
	}

	public void execute(BaseRequest request) {
		doRequest(request);
	}

	public void sendRequest(BaseRequest request) {
		doRequest(request);
	}

	public void send(BaseRequest request) {
		doRequest(request);
	}

	public void enqueue(BaseRequest request) {
		doRequest(request);
	}

	/**
	 * Sends a page of a paged channel list (the "masternews" channel): lastId "0" asks for the
	 * newest rows, indexId names the newest row already shown; refresh asks the server again.
	 */
	public void sendPaged(int id, String category, long categoryId, String lastId, boolean refresh, HttpCallback cb,
			String indexId) {
		homelist.HomeListRequest request = homelist.HomeListRequest.paged(id, cb, category, categoryId, lastId, indexId);
		request.setRefresh(refresh);
		send(request);
	}

	/** Sends a request built by a BaseRequestManager; its manager, if set, parses the reply. */
	public void dispatch(final HttpRequest request) {
		deliverStart(request.getCallback(), request);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String body = fetch(request, 15, 0);
					BaseRequestManager manager = request.getBaseRequest();
					if (manager != null) {
						request.setResponse(manager.parseResponse(request, body));
					} else {
						HttpResponse parsed = new HttpResponse((JsonObject) new JsonParser().parse(body));
						BaseRequest.responseChecker.check(parsed);
						request.setResponse(parsed);
					}
					deliver(request.getCallback(), request, true);
				} catch (Exception e) {
					request.setError(toError(e));
					deliver(request.getCallback(), request, false);
				}
			}
		});
	}

	public void doRequest(HttpRequest request) {
		dispatch(request);
	}

	/**
	 * Fetches the url into a file of dir named as the url's last part, telling the listener the
	 * progress; the callback's response is then the file.
	 */
	public void download(int id, final String dir, String url, final ProgressListener listener, HttpCallback callback) {
		final HttpRequest request = new HttpRequest();
		request.setId(id);
		request.setUrl(url);
		request.setCallback(callback);
		deliverStart(callback, request);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					request.setResponse(save(request.getUrl(), dir, listener));
					deliver(request.getCallback(), request, true);
				} catch (Exception e) {
					request.setError(toError(e));
					deliver(request.getCallback(), request, false);
				}
			}
		});
	}

	private File save(String url, String dir, ProgressListener listener) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.toServer(url)).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + status + " for " + url);
		}
		long total = connection.getContentLength();
		File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		file.getParentFile().mkdirs();
		long done = 0;
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0) {
					progress(listener, total, done);
				}
			}
		}
		// Without a known length the whole is told once it is all there.
		if (total <= 0) {
			progress(listener, done, done);
		}
		return file;
	}

	private void progress(final ProgressListener listener, final long total, final long done) {
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onHttpProcess(total, done);
			}
		});
	}

	void deliver(final HttpCallback callback, final RequestInfo info, final boolean ok) {
		if (callback == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					callback.onHttpResponse(info);
				} else {
					callback.onHttpError(info);
				}
			}
		});
	}

	private void deliverStart(final HttpCallback callback, final RequestInfo info) {
		if (callback == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onHttpStart(info);
			}
		});
	}

	private static ApiError toError(Exception e) {
		if (e instanceof ApiException) {
			HttpResponse response = ((ApiException) e).getResponse();
			return new ApiError(ApiError.TYPE_SERVER, response.getStatusCode(), response.getMessage(), response);
		}
		if (e instanceof IOException) {
			return new ApiError(ApiError.TYPE_NETWORK, -1, e.getMessage(), null);
		}
		return new ApiError(ApiError.TYPE_PARSE, -1, String.valueOf(e.getMessage()), null);
	}

	private static String fetch(HttpRequest request, int timeout, int retries) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : request.getParams().entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		String url = UrlConfig.toServer(request.getUrl());
		boolean post = request.getMethod() == 1;
		if (!post && query.length() > 0) {
			url += (url.endsWith("?") || url.endsWith("&")) ? query : (url.contains("?") ? "&" : "?") + query;
		}
		for (int attempt = 0;; attempt++) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(timeout * 1000);
				connection.setReadTimeout(timeout * 1000);
				if (post) {
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(query.toString().getBytes("UTF-8"));
					}
				}
				int status = connection.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + status + " for " + url);
				}
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						bytes.write(buffer, 0, n);
					}
					return bytes.toString("UTF-8");
				}
			} catch (IOException e) {
				if (attempt >= retries) {
					throw e;
				}
			}
		}
	}
}
