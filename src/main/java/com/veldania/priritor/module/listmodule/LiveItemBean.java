/*
 * Carries one live-stream entry for a list: cover and thumbnail images, title icons, recording
 * links, status, the room, anchor and category objects, and int flags for charging, privacy and
 * password. It extends BaseListData and has only plain getters and setters with no checks. Values
 * such as liveStatus or isPrivate are therefore stored exactly as given, and a code outside the
 * documented ones passes through unchanged.
 */
package com.veldania.priritor.module.listmodule;

import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveRoom;
import com.veldania.priritor.live.model.LiveSortInfo;

import java.util.List;
import java.util.Map;

public class LiveItemBean extends BaseListData {
	// 标题
	private Map<String, String> titleIcon;
	// 封面图url
	private String coverImage;
	// 短地址
	private String shortUrl;
	// 视频录制URL
	private List<String> liveRecordUrl;
	/**
	 * Room details kept as a separate object; the setter stores whatever reference it is given,
	 * including null.
	 */
	private LiveRoom liveRoom;
	// 定时预告id，更改后原来已订阅的预告会失效
	private String foreshowId;
	// 直播状态: 1 未直播，2 直播中，3 结束
	private int liveStatus;
	// 在线主播信息
	private LiveAnchorInfo anchorInfo;
	// 直播分类信息
	private LiveSortInfo sortInfo;
	// 0免费，1付费
	private int chargeType;
	// 直播间id号
	private String liveId;
	// 大图图片原始链接
	private String liveThumb;
	// 图片的宽高比
	private int imgRatio;
	// 是否私密直播:1私密，0公开
	private int isPrivate;
	/**
	 * Stored as given; no range check is made, so a negative count would be kept.
	 */
	private int watchCount;
	private int needPassword;			// 1-需要密码，0-不需要密码

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	/**
	 * Returns the stored map itself rather than a copy, so changes made through it alter this
	 * bean.
	 */
	public Map<String, String> getTitleIcon() {
		return titleIcon;
	}

	public void setTitleIcon(Map<String, String> titleIcon) {
		this.titleIcon = titleIcon;
	}

	public int getImgRatio() {
		return imgRatio;
	}

	public void setImgRatio(int imgRatio) {
		this.imgRatio = imgRatio;
	}

	public LiveAnchorInfo getAnchorInfo() {
		return anchorInfo;
	}

	public void setAnchorInfo(LiveAnchorInfo anchorInfo) {
		this.anchorInfo = anchorInfo;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public List<String> getLiveRecordUrl() {
		return liveRecordUrl;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through
	 * getLiveRecordUrl.
	 */
	public void setLiveRecordUrl(List<String> liveRecordUrl) {
		this.liveRecordUrl = liveRecordUrl;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public int getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	public LiveRoom getLiveRoom() {
		return liveRoom;
	}

	public void setLiveRoom(LiveRoom liveRoom) {
		this.liveRoom = liveRoom;
	}

	public String getForeshowId() {
		return foreshowId;
	}

	public void setForeshowId(String foreshowId) {
		this.foreshowId = foreshowId;
	}

	public String getLiveThumb() {
		return liveThumb;
	}

	public void setLiveThumb(String liveThumb) {
		this.liveThumb = liveThumb;
	}

	public LiveSortInfo getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(LiveSortInfo sortInfo) {
		this.sortInfo = sortInfo;
	}
	
	public int getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(int isPrivate) {
		this.isPrivate = isPrivate;
	}

	public int getWatchCount() {
		return watchCount;
	}

	public void setWatchCount(int watchCount) {
		this.watchCount = watchCount;
	}

	public int getNeedPassword() {
		return needPassword;
	}

	public void setNeedPassword(int needPassword) {
		this.needPassword = needPassword;
	}
}
