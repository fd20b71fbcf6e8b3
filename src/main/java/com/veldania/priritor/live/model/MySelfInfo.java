package com.veldania.priritor.live.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the live module knows it: id, name, avatar, the IM signature, the role
 * in the current room and the id check state. id, name, avatar and signature are kept in
 * SharedPreferences across starts.
 */
public final class MySelfInfo {
    private static final String PREFS = "live_self_info";

    private static MySelfInfo instance;

    private String id;
    private String nickname;
    private String avatar;
    private String signId;
    private int role;
    private int idStatus = -1;

    private MySelfInfo() {
    }

    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /** 1 verified, 0 not verified; -1 while unknown. */
    public int getIdStatus() {
        return idStatus;
    }

    public void writeToCache(Context context) {
        preferences(context).edit().putString("id", id).putString("nickname", nickname)
                .putString("avatar", avatar).putString("signId", signId).apply();
    }

    public void getCache(Context context) {
        SharedPreferences prefs = preferences(context);
        id = prefs.getString("id", null);
        nickname = prefs.getString("nickname", null);
        avatar = prefs.getString("avatar", null);
        signId = prefs.getString("signId", null);
    }

    public void clearCache(Context context) {
        preferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
