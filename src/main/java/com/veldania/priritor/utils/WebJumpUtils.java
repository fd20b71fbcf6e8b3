package com.veldania.priritor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;
import com.veldania.priritor.module.DetailItem;
import com.veldania.priritor.net.UrlConfig;

import user.login.LoginHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's web pages (WebSrcViewActivity with "source_url", "page_type" and the given
 * extras such as "web_title"), the login screen and a tab of the main screen. The org alias and
 * the int or boolean flag some callers pass are not used by the web page screen.
 */
public final class WebJumpUtils {

    /** Opens url; each entry of params becomes a string extra. */
    public static void openWebPage(Context context, String url, String pageType, Map<String, ?> params) {
        Intent intent = new Intent(context, WebSrcViewActivity.class);
        intent.putExtra("source_url", url);
        intent.putExtra("page_type", pageType);
        for (Map.Entry<String, ?> param : params.entrySet()) {
            intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url, String title, String pageType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("web_title", title);
        openWebPage(context, url, pageType, params);
    }

    public static void openWebWithParams(Context context, String url, String pageType, Map<String, ?> params) {
        openWebPage(context, url, pageType, params);
    }

    public static void openUrl(Context context, String url, String pageType) {
        openWebPage(context, url, pageType, Collections.<String, String>emptyMap());
    }

    public static void jump(Context context, String url, String pageType) {
        openUrl(context, url, pageType);
    }

    public static void jump(Context context, String url, String pageType, int flag) {
        openUrl(context, url, pageType);
    }

    public static void openWeb(Context context, String url, String title, String pageType, int flag) {
        openWebPage(context, url, title, pageType);
    }

    public static void openWeb(Context context, String url, String title, String pageType,
                               String orgAlias, boolean flag) {
        openWebPage(context, url, title, pageType);
    }

    public static boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static void gotoLogin(Context context, boolean isCallBack) {
        LoginHelper.startLogin(context, isCallBack);
    }

    public static void gotoLogin(Context context) {
        gotoLogin(context, false);
    }

    public static void jumpToLogin(Context context, boolean isCallBack) {
        gotoLogin(context, isCallBack);
    }

    /**
     * The home title's left icon: the signed-in user's own member card (MineInfoActivity with the
     * "TAG" extra "MINE"), or the login screen for a guest.
     */
    public static void openHomeTitleLeft(Activity activity) {
        if (!isLoggedIn()) {
            gotoLogin(activity);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.priritor.business.activity.MineInfoActivity");
        intent.putExtra("TAG", "MINE");
        activity.startActivity(intent);
    }

    /** The user's IM groups: the main screen on the tab of index channel; param is not used. */
    public static void openIMGroupList(Context context, String param, int channel) {
        jumpToMainTab(context, new int[]{channel});
    }

    /**
     * Opens a detail page: the item's url, or the page of its blog when it has no url. The
     * request code is not used by the web page screen.
     */
    public static void openDetail(Context context, DetailItem item, int requestCode) {
        String url = item.getUrl();
        if (url == null || url.isEmpty()) {
            url = UrlConfig.HOST + "blog/" + item.getBlogId();
        }
        openWebPage(context, url, item.getTitle() == null ? "" : item.getTitle(), "");
    }

    /**
     * The album picker for up to 9 photos less the count already chosen; the paths come back as
     * "imgseldata" with result code 512.
     */
    public static void openImagePicker(Activity activity, int count) {
        Intent intent = new Intent(activity, CircleSelImgGroupActivity.class);
        intent.putExtra("piclen", count);
        activity.startActivityForResult(intent, 1);
    }

    /** The search screen for the app's search module. */
    public static void openSearch(Activity activity) {
        SearchAllActivity.invoke(activity, activity.getString(R.string.search_module_uuid));
    }

    /** Brings up the main screen with the tab indexes in the int[] extra "main_tab". */
    public static void jumpToMainTab(Context context, int[] tabs) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("main_tab", tabs);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
