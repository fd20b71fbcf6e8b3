/*
 * Holds one live forecast entry for a list, with fields for charging, host, image, start time,
 * booking status and password. Every setter stores its value as given except setCurrentTime. That
 * setter swaps a non-positive server time for the device clock, so getServerCurrentTime never
 * returns zero or less after it has run. Before that setter is called, the field keeps its default
 * of 0.
 */
package com.veldania.priritor.module.listmodule;

public class LiveForecastBean extends BaseListData {

	private int chargeType;	// 0免费，1付费
	private int isHost; // 是否会创建人
	// 大图图片原始链接
	private String bigImgUrl;
	// 图片的宽高比
	private int imgRatio;
	// 直播开始时间
	private long beginTime;
	// 1 表示预约成功，2 表示未预约，3 表示可以直播（创建者）,4 表示结束
	private int userForeshowStatus;
	// 预约/直播id
	private long liveForeshowId;
	// 开播人用户ID
	private long hostId;
	// 直播地址
	private String url;
	// 当前服务器时间
	private long serverCurrentTime;
	// 是否要密码
	private int needPassword;	// 1-需要密码，0-不需要密码
	
	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	/**
	 * Returns the stored int flag as it is, despite the is prefix. Its setter is named setHost.
	 */
	public int isHost() {
		return isHost;
	}

	public void setHost(int isHost) {
		this.isHost = isHost;
	}
	
	public String getBigImgUrl() {
		return bigImgUrl;
	}

	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}

	public int getImgRatio() {
		return imgRatio;
	}

	public void setImgRatio(int imgRatio) {
		this.imgRatio = imgRatio;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public int getUserForeshowStatus() {
		return userForeshowStatus;
	}

	public void setUserForeshowStatus(int userForeshowStatus) {
		this.userForeshowStatus = userForeshowStatus;
	}

	public long getHostId() {
		return hostId;
	}

	public void setHostId(long hostId) {
		this.hostId = hostId;
	}

	public long getLiveForeshowId() {
		return liveForeshowId;
	}

	public void setLiveForeshowId(long liveForeshowId) {
		this.liveForeshowId = liveForeshowId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public long getServerCurrentTime() {
		return serverCurrentTime;
	}

	/**
	 * Writes serverCurrentTime, which getServerCurrentTime reads back.
	 */
	public void setCurrentTime(long currentTime) {
		// A value of 0 or -1 stores System.currentTimeMillis() at the time of the call, while a
		// value of 5000 is kept as 5000.
		this.serverCurrentTime = currentTime <= 0 ? System.currentTimeMillis() : currentTime;
	}

	public int getNeedPassword() {
		return needPassword;
	}

	public void setNeedPassword(int needPassword) {
		this.needPassword = needPassword;
	}
}
