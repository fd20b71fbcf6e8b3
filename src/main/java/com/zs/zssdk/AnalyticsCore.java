package com.zs.zssdk;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import java.util.HashMap;

import model.BaseRecord;
import model.EventRecord;
import model.PageRecord;
import model.PhoneRecord;

/**
 * The statistics SDK's core behind ZSClickAgent: opens sdk.db, stores each report as a record and
 * uploads the stored records by the report policy.
 */
class AnalyticsCore {
	/** Report policy: the stored records are uploaded after every report. */
	static final int POLICY_REALTIME = 0;
	/** Report policy: the stored records are uploaded once reportInterval seconds have passed. */
	static final int POLICY_INTERVAL = 1;

	static int reportPolicy = POLICY_REALTIME;
	/** Seconds between uploads under POLICY_INTERVAL. */
	static int reportInterval;
	/** Set by ZSClickAgent.setToTestServer: DataUploader then posts to its test address. */
	static boolean initialized;

	private static long lastUpload;
	private static UploadThread upload;
	/** The start time of each page that has begun and not ended, by page name. */
	private static final HashMap<String, String> pageStarts = new HashMap<String, String>();

	/** Opens the store once and records the device and app facts of this start. */
	static synchronized void init(Context context) {
		if (SdkDatabase.database == null)
			SdkDatabase.database = new SdkDatabaseHelper(context.getApplicationContext())
					.getWritableDatabase();
		PhoneRecord phone = new PhoneRecord();
		phone.setAk(DeviceInfo.getAppKey(context));
		phone.setDi(DeviceInfo.getDeviceId(context));
		phone.setUi(DeviceInfo.getUserId(context));
		phone.setLt(DeviceInfo.getTimestamp(context, true));
		phone.setNwt(DeviceInfo.getNetworkType(context));
		phone.setIp(DeviceInfo.getIpAddress2(context));
		Location location = DeviceInfo.getLastLocation(context);
		if (location != null) {
			phone.setLat(String.valueOf(location.getLatitude()));
			phone.setLng(String.valueOf(location.getLongitude()));
		}
		phone.setIm(DeviceInfo.getDeviceId(context));
		phone.setMc(DeviceInfo.getMacAddress(context));
		phone.setNb(DeviceInfo.getPhoneNumber(context));
		phone.setRes(DeviceInfo.getScreenResolution(context));
		phone.setAv(DeviceInfo.getVersionName(context));
		phone.setAvc(DeviceInfo.getVersionCode(context));
		phone.setCl(DeviceInfo.getChannel(context));
		phone.setPn(DeviceInfo.getAppPackageName(context));
		phone.setTz(DeviceInfo.getTimeZoneName());
		phone.setCty(DeviceInfo.getCountry());
		phone.setLgg(DeviceInfo.getLanguage());
		phone.setBd(Build.BRAND);
		phone.setMd(Build.MODEL);
		phone.setMf(Build.MANUFACTURER);
		phone.setPd(Build.PRODUCT);
		phone.setCpu(Build.CPU_ABI);
		phone.setSv(Build.VERSION.RELEASE);
		phone.setOs("android");
		new StatsStore().insertPhone(phone);
		upload(context);
	}

	/** Stores an event; its values are sent as a JSON object, or as "none" when there are none. */
	static synchronized void reportEvent(Context context, String eventId,
			HashMap<String, String> values) {
		EventRecord event = new EventRecord();
		event.setAk(DeviceInfo.getAppKey(context));
		event.setDi(DeviceInfo.getDeviceId(context));
		event.setUi(DeviceInfo.getUserId(context));
		event.setLt(DeviceInfo.getTimestamp(context, true));
		event.setCt(eventId);
		String json = DeviceInfo.mapToJson(values);
		event.setCv(json == null ? "none" : json);
		new StatsStore().insertEvent(event);
		upload(context);
	}

	/**
	 * Stores a page's "begin" or "end" with the page it came from; an end also carries the seconds
	 * since the page's begin.
	 */
	static synchronized void reportPage(Context context, String pageName, String firstPage,
			String state) {
		String now = DeviceInfo.getTimestamp(context, true);
		PageRecord page = new PageRecord();
		page.setAk(DeviceInfo.getAppKey(context));
		page.setDi(DeviceInfo.getDeviceId(context));
		page.setUi(DeviceInfo.getUserId(context));
		page.setLt(now);
		page.setPn(pageName);
		page.setRf(firstPage);
		page.setPs(state);
		if ("begin".equals(state))
			pageStarts.put(pageName, now);
		else
			page.setPt(DeviceInfo.elapsedSeconds(pageStarts.remove(pageName), now));
		new StatsStore().insertPage(page);
		upload(context);
	}

	/** Stores a sign-in of the user whose id DeviceInfo holds. */
	static synchronized void reportUserLogin(Context context) {
		BaseRecord base = new BaseRecord();
		base.setAk(DeviceInfo.getAppKey(context));
		base.setDi(DeviceInfo.getDeviceId(context));
		base.setUi(DeviceInfo.getUserId(context));
		base.setLt(DeviceInfo.getTimestamp(context, true));
		base.setNwt(DeviceInfo.getNetworkType(context));
		base.setIp(DeviceInfo.getIpAddress2(context));
		Location location = DeviceInfo.getLastLocation(context);
		if (location != null) {
			base.setLat(String.valueOf(location.getLatitude()));
			base.setLng(String.valueOf(location.getLongitude()));
		}
		new StatsStore().insertBase(base);
		upload(context);
	}

	/**
	 * Uploads the stored records when the policy allows. One upload runs at a time, since each
	 * one clears its batch afterwards; records it did not carry go with the next one.
	 */
	private static void upload(Context context) {
		long now = System.currentTimeMillis();
		if (reportPolicy == POLICY_INTERVAL && now - lastUpload < reportInterval * 1000L)
			return;
		if (upload != null && upload.isAlive() || !DeviceInfo.isNetworkAvailable(context))
			return;
		String payload = new DataUploader(context).buildPayload();
		if (payload == null)
			return;
		lastUpload = now;
		upload = new UploadThread(context, "all", payload);
		upload.start();
	}
}
