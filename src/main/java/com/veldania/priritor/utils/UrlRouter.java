package com.veldania.priritor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.zensarix.sdk.AppInfoUtil;

/**
 * What the app does with the urls of its web pages: prepare hands the page the signed-in user
 * (cookies "appname" and "token", the names the pages are also told on load), getHashParams gives
 * the same as hash parameters, and handleUrl opens the links a web view cannot show (tel:,
 * mailto:, app schemes) in the app that takes them.
 */
public final class UrlRouter {
    private UrlRouter() {
    }

    public static void prepare(Activity activity, String url) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setCookie(url, "appname=" + Uri.encode(AppInfoUtil.getAppName(activity)));
        cookies.setCookie(url, "token=" + Uri.encode(AccountManager.getInstance().getToken()));
    }

    /** "appname=...&token=...", for the part of a page url after "#". */
    public static String getHashParams(Context context) {
        return "appname=" + Uri.encode(AppInfoUtil.getAppName(context))
                + "&token=" + Uri.encode(AccountManager.getInstance().getToken());
    }

    /**
     * Opens url in the app that takes it when it is not a web page; returns whether it did. Web
     * pages (http, https, file, javascript) are left to the caller.
     */
    public static boolean handleUrl(Activity activity, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https")
                || scheme.equals("file") || scheme.equals("javascript")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
