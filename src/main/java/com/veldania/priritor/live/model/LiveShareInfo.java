package com.veldania.priritor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What sharing a live hands the host app: the channel, the live and its host, the text and
 * address to share, where it was shared from, and the anchor's counts.
 */
public class LiveShareInfo implements Parcelable {
    private int shareChannel;
    private String hostId;
    private String hostName;
    private String liveId;
    private String foreshowId;
    private String title;
    private String description;
    private String shortUrl;
    private String image;
    private String from;
    private int password;
    private String shareUserId;
    private int roomNum;
    private String userId;
    private String nickname;
    private String userImage;
    private int fansCount;
    private int followCount;
    private int watchCount;

    public LiveShareInfo(int shareChannel, String hostId, String hostName, String liveId, String foreshowId,
                         String title, String description, String shortUrl, String image, String from,
                         int password, String shareUserId, int roomNum) {
        this.shareChannel = shareChannel;
        this.hostId = hostId;
        this.hostName = hostName;
        this.liveId = liveId;
        this.foreshowId = foreshowId;
        this.title = title;
        this.description = description;
        this.shortUrl = shortUrl;
        this.image = image;
        this.from = from;
        this.password = password;
        this.shareUserId = shareUserId;
        this.roomNum = roomNum;
    }

    protected LiveShareInfo(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(),
                in.readInt());
        userId = in.readString();
        nickname = in.readString();
        userImage = in.readString();
        fansCount = in.readInt();
        followCount = in.readInt();
        watchCount = in.readInt();
    }

    /** The channel picked in the share dialog: 0 to 3, 11 or 12, by its position. */
    public int getShareChannel() {
        return shareChannel;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getImage() {
        return image;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shareChannel);
        dest.writeString(hostId);
        dest.writeString(hostName);
        dest.writeString(liveId);
        dest.writeString(foreshowId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shortUrl);
        dest.writeString(image);
        dest.writeString(from);
        dest.writeInt(password);
        dest.writeString(shareUserId);
        dest.writeInt(roomNum);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(userImage);
        dest.writeInt(fansCount);
        dest.writeInt(followCount);
        dest.writeInt(watchCount);
    }

    public static final Creator<LiveShareInfo> CREATOR = new Creator<LiveShareInfo>() {
        @Override
        public LiveShareInfo createFromParcel(Parcel in) {
            return new LiveShareInfo(in);
        }

        @Override
        public LiveShareInfo[] newArray(int size) {
            return new LiveShareInfo[size];
        }
    };
}
