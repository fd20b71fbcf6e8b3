/*
 * Static helpers that read the current user's session values and pass navigation, login, share and
 * link actions on to the host callback from LiveManager.getInstance().getShareCallback(). The user
 * getters all go through getTokenInfo, which prefers the cached token info when one is set.
 * openLinkOrToast and openWebPage fall back to a toast or to the module's own CommonWebActivity
 * when the callback returns false. Besides cachedTokenInfo, no state is held, and every call asks
 * the callback afresh.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.activity.CommonWebActivity;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.live.utils.RechargeUrlBuilder;
import com.veldania.priritor.ui.ToastUtils;

/**
 * 获取和live业务相关的host参数
 */
public class LiveSessionHelper {

    private static String TAG = LiveSessionHelper.class.getName();

    /**
     * When non-null, getTokenInfo returns this object instead of the host's token info, after
     * copying the host's current app id onto it.
     */
    private static LiveTokenInfo cachedTokenInfo;

    public static String getToken() {
        // Every session getter follows this pattern: it starts from an empty string and replaces
        // it only when token info exists, so callers get "" when no token info is available, while
        // a non-null info's own value is returned as is, null included.
        String token = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            token = info.getToken();
        }
        return token;
    }

    public static String getUserName() {
        String id = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            id = info.getUserName();
        }
        return id;
    }

    public static String getNickName() {
        String name = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            name = info.getNickName();
        }
        return name;
    }

    public static String getUserImage() {
        String image = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            image = info.getUserImage();
        }
        return image;
    }

    public static String getUserId() {
        String userId = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            userId = info.getUserId();
        }
        return userId;
    }

    public static String getOpenid() {
        String openid = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            openid = info.getOpenid();
        }
        return openid;
    }

    public static String getOpid() {
        String opid = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            opid = info.getOpid();
        }
        return opid;
    }

    public static String getPrivateKey() {
        String private_key = "";
        LiveTokenInfo info = getTokenInfo();
        if (info != null) {
            private_key = info.getPrivate_key();
        }
        return private_key;
    }

    /**
     * Returns the host app id, falling back to the app id of the token info.
     * 
     * @return appid
     */
    public static String getAppId() {
        // TextUtils.isEmpty treats null and "" alike, so either one sends the lookup on to the
        // token info; with no token info the result is an empty string.
        String appid = LiveManager.getInstance().getShareCallback().getAppId();
        if (TextUtils.isEmpty(appid)) {
            appid = "";
            LiveTokenInfo info = getTokenInfo();
            if (info != null) {
                appid = info.getAppId();
            }
        }
        return appid;
    }

    private static LiveTokenInfo getTokenInfo() {
        // The host's token info is fetched on every call, even when the cached one is returned,
        // because its app id is copied onto the cached object first.
        LiveTokenInfo info = LiveManager.getInstance().getShareCallback().getTokenInfo();
        if (cachedTokenInfo != null) {
            cachedTokenInfo.setAppId(info.getAppId());
            info = cachedTokenInfo;
        }
        return info;
    }

    /**
     * 到外部链接或提示
     */
    public static void openLinkOrToast(Context context, String url) {
        // A false result from handleLink means the host did not take the link, so the url text
        // itself is shown as a toast.
        if (!LiveManager.getInstance().getShareCallback().handleLink(url)) {
            ToastUtils.showToast(context, url);
        }
    }

    /**
     * 打开网页
     */
    public static void openWebPage(Context context, String url, String title) {
        // The host gets the first chance, with false as its last argument where openPage passes
        // true; when it returns false, CommonWebActivity opens the url with the title.
        if (!LiveManager.getInstance().getShareCallback().openWebPage(context, url, title, false)) {
            CommonWebActivity.invoke(context, url, title);
        }
    }

    /**
     * 获取客户端应用版本号
     */
    public static String getVersionName(Context context) {
        // The string resource is looked up by name in the app's own package at run time; if no
        // such resource exists, getIdentifier returns 0 and getString then throws
        // Resources.NotFoundException.
        int version = context.getResources().getIdentifier("priritor_sdk_VersionName", "string",
                context.getPackageName());
        return context.getResources().getString(version);
    }

    public static String getAppInfo(Context context) {
        return AppInfoUtils.getAppInfo(context);
    }

    /** 获取手机型号 */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /** 打开用户主页 */
    public static void openUserCenter(Context context, long userId) {
        LiveManager.getInstance().getShareCallback().openUserCenter(context, userId);
    }

    public static void openRecharge(Activity context, int requestCode) {
        // The request code travels with the page so the caller can match its result;
        // SeriesDetailPresenter opens it with 10002 and handles that code in its onActivityResult.
        String url = RechargeUrlBuilder.buildRechargeUrl(context);
        CommonWebActivity.invoke(context, url, "充值页面", requestCode);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** 判断用户是否登录 */
    public static boolean isLoggedIn() {
        return LiveManager.getInstance().getShareCallback().isLoggedIn();
    }

    /** 打开登录界面 */
    public static void openLogin(Context context) {
        LiveManager.getInstance().getShareCallback().openLogin(context);
    }

    /** 打开登录界面 */
    public static void openLoginActivity(Activity context, int loginRequestCode) {
        LiveManager.getInstance().getShareCallback().openLogin(context);
    }

    /** 在直播的webview打开页面 */
    public static void openPage(Context context, String url, String title) {
        LiveManager.getInstance().getShareCallback().openWebPage(context, url, title, true);
    }

    /** 打开分享 */
    public static void shareLive(LiveShareInfo share) {
        LiveManager.getInstance().getShareCallback().share(share);
    }

    /**
     * Passes the intent on to the host callback.
     */
    public static void handleIntent(Intent intent) {
        LiveManager.getInstance().getShareCallback().handleIntent(intent);
    }

}
