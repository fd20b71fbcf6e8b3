/*
 * Stores a Weibo OAuth2 token's uid, token, refresh token and expiry time in the
 * shared-preferences file com_weibo_sdk_android, and reads them back into a new token object. All
 * three methods share the file name and key names, so a change to one must be made in all.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public final class WeiboTokenStore {


    public static void saveToken(Context context, Oauth2AccessToken token) {

        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", token.getUid());
        editor.putString("token", token.getToken());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.putLong("expiresTime", token.getExpiresTime());
        // commit writes to storage synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void clearToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in the file, not only the four written by saveToken.
        editor.clear();
        editor.commit();
    }

    /**
     * 从 SharedPreferences 读取 Token 信息。
     *
     * @param context 应用程序上下文环境
     *
     * @return 返回 Token 对象
     */
    public static Oauth2AccessToken loadToken(Context context) {
        // Keys missing from the file give a null uid, empty token and refresh-token strings, and
        // an expiry time of 0.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.setUid(pref.getString("uid", null));
        token.setToken(pref.getString("token", ""));
        token.setRefreshToken(pref.getString("refresh_token", ""));
        token.setExpiresTime(pref.getLong("expiresTime", 0));
        return token;
    }
}
