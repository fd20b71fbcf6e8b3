package com.veldania.priritor.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.live.utils.AppConfig;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.WebJumpUtils;

import user.login.LoginHelper;

/**
 * The app's side of the live module, registered at start: the signed-in user (AccountManager),
 * web pages, sign-in, user pages and sharing.
 */
public final class AppLiveCallback implements LiveManager.ShareCallback {
    private static final String PAGE_TYPE = "live";

    private final Context context;

    public AppLiveCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The signed-in user; null when nobody is signed in. */
    @Override
    public LiveTokenInfo getTokenInfo() {
        User user = AccountManager.getInstance().getUser();
        if (user == null) {
            return null;
        }
        return new LiveTokenInfo(String.valueOf(user.userId()), user.userName(), user.name(), user.image(),
                user.token(), user.getOpenid(), "", "", getAppId());
    }

    @Override
    public String getAppId() {
        return String.valueOf(AppConfig.getSdkAppId(context));
    }

    /** Opens the link in the app's web page screen. */
    @Override
    public boolean handleLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        WebJumpUtils.openUrl(context, url, PAGE_TYPE);
        return true;
    }

    @Override
    public boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    /** The user's page, on the app's host. */
    @Override
    public void openUserCenter(Context context, long userId) {
        WebJumpUtils.openUrl(context, UrlConfig.HOST + "user/page?userId=" + userId, PAGE_TYPE);
    }

    @Override
    public void handleIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean openWebPage(Context context, String url, String title, boolean inLive) {
        WebJumpUtils.openWebPage(context, url, title, PAGE_TYPE);
        return true;
    }

    @Override
    public void openLogin(Context context) {
        LoginHelper.startLogin(context, false);
    }

    /** Shares the live's title and address through the apps that take text. */
    @Override
    public void share(LiveShareInfo shareInfo) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, shareInfo.getTitle() + " " + shareInfo.getShortUrl());
        Intent chooser = Intent.createChooser(send, shareInfo.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
