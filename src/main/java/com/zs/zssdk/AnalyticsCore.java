package com.zs.zssdk;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.BaseRecord;
import model.EventRecord;
import model.LocatedRecord;
import model.PageRecord;
import model.PhoneRecord;
import model.StatsRecord;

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
	static boolean useTestServer;

	private static long lastUpload;
	private static final ExecutorService uploads = Executors.newSingleThreadExecutor();
	/** The start time of each page that has begun and not ended, by page name. */
	private static final HashMap<String, String> pageStarts = new HashMap<String, String>();

	/** Opens the store once and records the device and app facts of this start. */
	static synchronized void init(Context context) {
		if (SdkDatabase.database == null)
			SdkDatabase.database = new SdkDatabaseHelper(context.getApplicationContext())
					.getWritableDatabase();
		PhoneRecord phone = locate(context, new PhoneRecord());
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
		EventRecord event = stamp(context, new EventRecord());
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
		PageRecord page = stamp(context, new PageRecord());
		page.setPn(pageName);
		page.setRf(firstPage);
		page.setPs(state);
		if ("begin".equals(state))
			pageStarts.put(pageName, page.getLt());
		else
			page.setPt(DeviceInfo.elapsedSeconds(pageStarts.remove(pageName), page.getLt()));
		new StatsStore().insertPage(page);
		upload(context);
	}

	/** Stores a sign-in of the user whose id DeviceInfo holds. */
	static synchronized void reportUserLogin(Context context) {
		new StatsStore().insertBase(locate(context, new BaseRecord()));
		upload(context);
	}

	/** Fills in what every record carries: app key, device, user and time. */
	private static <T extends StatsRecord> T stamp(Context context, T record) {
		record.setAk(DeviceInfo.getAppKey(context));
		record.setDi(DeviceInfo.getDeviceId(context));
		record.setUi(DeviceInfo.getUserId(context));
		record.setLt(DeviceInfo.getTimestamp(context, true));
		return record;
	}

	/** stamp, and the network and the last known place. */
	private static <T extends LocatedRecord> T locate(Context context, T record) {
		stamp(context, record);
		record.setNwt(DeviceInfo.getNetworkType(context));
		record.setIp(DeviceInfo.getIpAddress(context));
		Location location = DeviceInfo.getLastLocation(context);
		if (location != null) {
			record.setLat(String.valueOf(location.getLatitude()));
			record.setLng(String.valueOf(location.getLongitude()));
		}
		return record;
	}

	/**
	 * Uploads the stored records when the policy allows. The uploads run one after another on one
	 * thread, since each one clears its batch afterwards; each sends what is stored when it runs.
	 */
	private static void upload(final Context context) {
		long now = System.currentTimeMillis();
		if (reportPolicy == POLICY_INTERVAL && now - lastUpload < reportInterval * 1000L)
			return;
		if (!DeviceInfo.isNetworkAvailable(context))
			return;
		lastUpload = now;
		uploads.execute(new Runnable() {
			@Override
			public void run() {
				new DataUploader(context).upload();
			}
		});
	}
}
