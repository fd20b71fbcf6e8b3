package com.veldania.priritor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The host app's signed-in user as the live module reads it: ids, name, avatar, token and the
 * app id.
 */
public class LiveTokenInfo implements Parcelable {
    private String userId;
    private String userName;
    private String nickName;
    private String userImage;
    private String token;
    private String openid;
    private String opid;
    private String private_key;
    private String appId;

    public LiveTokenInfo(String userId, String userName, String nickName, String userImage, String token,
                         String openid, String opid, String private_key, String appId) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.userImage = userImage;
        this.token = token;
        this.openid = openid;
        this.opid = opid;
        this.private_key = private_key;
        this.appId = appId;
    }

    protected LiveTokenInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOpid() {
        return opid;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(userImage);
        dest.writeString(token);
        dest.writeString(openid);
        dest.writeString(opid);
        dest.writeString(private_key);
        dest.writeString(appId);
    }

    public static final Creator<LiveTokenInfo> CREATOR = new Creator<LiveTokenInfo>() {
        @Override
        public LiveTokenInfo createFromParcel(Parcel in) {
            return new LiveTokenInfo(in);
        }

        @Override
        public LiveTokenInfo[] newArray(int size) {
            return new LiveTokenInfo[size];
        }
    };
}
