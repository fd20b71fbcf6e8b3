/*
 * Holds the live SDK's process-wide static state: the context, an initialised flag, the TLS login
 * result and a token string. init must run before getAppContext or LiveManager's checks are used.
 * It also starts the X5 web environment and configures the shared ImageLoader. A logout, or a
 * failed TLS login, clears the stored user id and sign id through MySelfInfo.
 */
package com.veldania.priritor.live;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.smtt.sdk.QbSdk;
import com.veldania.priritor.live.model.MySelfInfo;

import app.live.ui.LiveInitHelper;
import app.live.ui.LiveSessionHelper;
import app.live.ui.LiveLoginManager;

public final class LiveSdk {
	private static Context appContext;
	public static boolean initialized;
	private static boolean tlsLoginSuccess = false;
	private static String sdkToken;

	public static void init(final Context context) {
		// The flag is set first, so it is already true even if a later step throws.
		initialized = true;

		LiveInitHelper.init(context);

		QbSdk.initX5Environment(context, null);
		sdkToken = LiveSessionHelper.getVersionName(context);
		appContext = context;

		// The memory cache gets one eighth of the maximum heap, for example 32 MB of a 256 MB
		// heap. The disk cache keeps up to 500 files named by MD5 hashes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context.getApplicationContext()).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileCount(500).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(new LruMemoryCache((int)(Runtime.getRuntime().maxMemory() / 8))).build();
		ImageLoader.getInstance().init(config);

	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setIsTLSLoginSuccess(Context context, boolean isLoginSuccess) {
		tlsLoginSuccess = isLoginSuccess;
		// Only a failed result clears the user info; true just records the flag.
		if (!isLoginSuccess)
			clearUserInfo(context);
	}

	public static void logout(Context context) {
		// After a successful login the flag is reset, which also clears the user info, before
		// logout runs; otherwise only the local info is cleared.
		if (tlsLoginSuccess){
            setIsTLSLoginSuccess(context, false);
            LiveLoginManager loginManager = new LiveLoginManager(context);
            loginManager.logout();
        }else{
            clearUserInfo(context);
        }
	}

	private static void clearUserInfo(Context context){
		MySelfInfo.getInstance().setSignId("");
		MySelfInfo.getInstance().setId("");
		MySelfInfo.getInstance().clearCache(context);
		Log.i("TAG", "clearCache: ");
	}

	public static boolean isTLSLoginSuccess() {
		return tlsLoginSuccess;
	}

	public static boolean isIdVerified() {
		// idStatus 1 counts as verified and 0 as unverified; any other value makes both checks
		// return false.
		return MySelfInfo.getInstance().getIdStatus() == 1;
	}

	public static boolean isIdUnverified(){
		return MySelfInfo.getInstance().getIdStatus() == 0;
	}

	public static boolean isNetworkReady() {
		return LiveSessionHelper.isLoggedIn();
	}

	public static String getSdkToken() { return sdkToken;}
}
