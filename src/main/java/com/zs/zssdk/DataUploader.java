package com.zs.zssdk;

import android.content.Context;

import com.veldania.priritor.net.UrlConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.BaseRecord;
import model.EventRecord;
import model.PageRecord;
import model.PhoneRecord;

/**
 * Collects locally stored phone, base, event and page records into one JSON payload, posts it, and
 * clears local data only after the server returns 200.
 */
public class DataUploader {
	Context context;

	public DataUploader(Context context) {
		if (context != null)
			this.context = context;
	}

	public void upload() {
		this.sendPayload(this.buildPayload(), "all");
	}

	/**
	 * Does nothing when there is no payload. The method name decides which cleanup StorageChecker
	 * runs after a successful post, and names that match none of the five values post without any
	 * cleanup.
	 */
	public void sendPayload(String payloadJson, String method) {
		if (payloadJson == null)
			return;
		StringBuilder basic = new StringBuilder();
		basic.append(payloadJson);
		String addr = null;
		JsonHttpClient httpClient = new JsonHttpClient();
		if (AnalyticsCore.useTestServer)
			addr = "http://203.0.113.99:80";
		else
			addr = "http://stats.example";
		addr = UrlConfig.toServer(addr);
		boolean flag = httpClient.postJson(addr, basic.toString(), "utf-8");
		if (flag) {
			StorageChecker st = new StorageChecker(context);
			if (method.equals("all"))
				st.trimAll();
			if (method.equals("phone"))
				st.trimPhones();
			if (method.equals("base"))
				st.trimBase();
			if (method.equals("event"))
				st.trimEvents();
			if (method.equals("page"))
				st.trimPages();
		}
	}

	/**
	 * Produces [{"body":"<array of records as a string>"}]. The body is a JSON string, not a
	 * nested array. Returns null when all four sources are empty or null, so upload then sends
	 * nothing.
	 */
	public String buildPayload() {
		JSONArray js = new JSONArray();
		JSONArray subjs = new JSONArray();
		JSONObject j = new JSONObject();
		JSONArray phone = null;
		JSONArray base = null;
		JSONArray event = null;
		JSONArray page = null;
		int phone_length = 0;
		int base_length = 0;
		int event_length = 0;
		int page_length = 0;
		try {
			phone = this.getPhoneRecords();
			if (phone != null)
				phone_length = phone.length();
			base = this.getBaseRecords();
			if (base != null)
				base_length = base.length();
			event = this.getEventRecords();
			if (event != null)
				event_length = event.length();
			page = this.getPageRecords();
			if (page != null)
				page_length = page.length();

			// Records are merged in this order: phone, base, event, page.
			for (int i = 0; i < phone_length; i++) {
				subjs.put(phone.get(i));
			}
			for (int i = 0; i < base_length; i++) {
				subjs.put(base.get(i));
			}
			for (int i = 0; i < event_length; i++) {
				subjs.put(event.get(i));
			}
			for (int i = 0; i < page_length; i++) {
				subjs.put(page.get(i));
			}
			if (subjs.length() == 0)
				return null;
			String body = subjs.toString();
			j.put("body", body);
			js.put(j);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js.toString();
	}

	/**
	 * Returns null only when the store gives null. If one record fails to serialise, that record
	 * is skipped and the rest are kept.
	 */
	public JSONArray getBaseRecords() {
		StatsStore st = new StatsStore();
		List<BaseRecord> baseMessages = st.queryBase();
		JSONArray jsarray = null;
		if (baseMessages == null)
			return null;
		jsarray = new JSONArray();
		for (int i = 0; i < baseMessages.size(); i++) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("ver", baseMessages.get(i).getVer());
				jsonObj.put("ak", baseMessages.get(i).getAk());
				jsonObj.put("nwt", baseMessages.get(i).getNwt());
				jsonObj.put("ls", baseMessages.get(i).getLs());
				jsonObj.put("di", baseMessages.get(i).getDi());
				jsonObj.put("nt", baseMessages.get(i).getNt());
				jsonObj.put("lat", baseMessages.get(i).getLat());
				jsonObj.put("lng", baseMessages.get(i).getLng());
				jsonObj.put("ip", baseMessages.get(i).getIp());
				jsonObj.put("ut", baseMessages.get(i).getUt());
				jsonObj.put("ui", baseMessages.get(i).getUi());
				jsonObj.put("lt", baseMessages.get(i).getLt());
				jsonObj.put("pte", baseMessages.get(i).getPte());
				jsonObj.put("ar", baseMessages.get(i).getAr());
				jsarray.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsarray;

	}

	public JSONArray getEventRecords() {
		StatsStore st = new StatsStore();
		List<EventRecord> eventMessages = st.queryEvents();
		JSONArray jsarray = null;
		if (eventMessages == null)
			return null;
		jsarray = new JSONArray();
		for (int i = 0; i < eventMessages.size(); i++) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("ver", eventMessages.get(i).getVer());
				jsonObj.put("ak", eventMessages.get(i).getAk());
				jsonObj.put("nt", eventMessages.get(i).getNt());
				jsonObj.put("ls", eventMessages.get(i).getLs());
				jsonObj.put("di", eventMessages.get(i).getDi());
				jsonObj.put("ui", eventMessages.get(i).getUi());
				jsonObj.put("lt", eventMessages.get(i).getLt());
				jsonObj.put("ct", eventMessages.get(i).getCt());
				// A stored "none" is sent as that literal string. Any other value is parsed as a
				// JSON object, and if parsing fails the whole record is dropped through the catch
				// below.
				if ("none".equals(eventMessages.get(i).getCv())) {
					jsonObj.put("cv", eventMessages.get(i).getCv());
				} else {
					String countvalue = eventMessages.get(i).getCv();
					if (countvalue != null) {
						// Values that DeviceInfo.startsWithJsonObject flags are rewritten by
						// wrapJsonObject before being parsed.
						if (DeviceInfo.startsWithJsonObject(countvalue))
							countvalue = DeviceInfo
									.wrapJsonObject(countvalue);
						JSONObject t_jsonObj = new JSONObject(countvalue);
						jsonObj.put("cv", t_jsonObj);
					}
				}
				jsonObj.put("pte", eventMessages.get(i).getPte());
				jsarray.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsarray;
	}

	public JSONArray getPageRecords() {
		StatsStore st = new StatsStore();
		List<PageRecord> pageMessages = st.queryPages();

		JSONArray jsarray = null;
		if (pageMessages == null)
			return null;
		jsarray = new JSONArray();
		for (int i = 0; i < pageMessages.size(); i++) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("ver", pageMessages.get(i).getVer());
				jsonObj.put("ak", pageMessages.get(i).getAk());
				jsonObj.put("ui", pageMessages.get(i).getUi());
				jsonObj.put("ls", pageMessages.get(i).getLs());
				jsonObj.put("di", pageMessages.get(i).getDi());
				jsonObj.put("pn", pageMessages.get(i).getPn());
				jsonObj.put("ps", pageMessages.get(i).getPs());
				jsonObj.put("pt", pageMessages.get(i).getPt());
				jsonObj.put("rf", pageMessages.get(i).getRf());
				jsonObj.put("nt", pageMessages.get(i).getNt());
				jsonObj.put("lt", pageMessages.get(i).getLt());
				jsonObj.put("pte", pageMessages.get(i).getPte());
				jsarray.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsarray;
	}

	public JSONArray getPhoneRecords() {
		StatsStore st = new StatsStore();
		List<PhoneRecord> phoneMessages = st.queryPhones();
		JSONArray jsarray = null;
		if (phoneMessages == null)
			return null;
		else
			jsarray = new JSONArray();

		for (int i = 0; i < phoneMessages.size(); i++) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("ver", phoneMessages.get(i).getVer());
				jsonObj.put("ai", phoneMessages.get(i).getAi());
				jsonObj.put("bd", phoneMessages.get(i).getBd());
				jsonObj.put("cpu", phoneMessages.get(i).getCpu());
				jsonObj.put("md", phoneMessages.get(i).getMd());
				jsonObj.put("mf", phoneMessages.get(i).getMf());
				jsonObj.put("dp", phoneMessages.get(i).getDp());
				jsonObj.put("gv", phoneMessages.get(i).getGv());
				jsonObj.put("pd", phoneMessages.get(i).getPd());
				jsonObj.put("res", phoneMessages.get(i).getRes());
				jsonObj.put("im", phoneMessages.get(i).getIm());
				jsonObj.put("nb", phoneMessages.get(i).getNb());
				jsonObj.put("mc", phoneMessages.get(i).getMc());
				jsonObj.put("ni", phoneMessages.get(i).getNi());
				jsonObj.put("ssn", phoneMessages.get(i).getSsn());
				jsonObj.put("nwt", phoneMessages.get(i).getNwt());

				jsonObj.put("lat", phoneMessages.get(i).getLat());
				jsonObj.put("lng", phoneMessages.get(i).getLng());
				jsonObj.put("ip", phoneMessages.get(i).getIp());
				jsonObj.put("ak", phoneMessages.get(i).getAk());
				jsonObj.put("av", phoneMessages.get(i).getAv());
				jsonObj.put("avc", phoneMessages.get(i).getAvc());
				jsonObj.put("cl", phoneMessages.get(i).getCl());
				jsonObj.put("ui", phoneMessages.get(i).getUi());
				jsonObj.put("lt", phoneMessages.get(i).getLt());
				jsonObj.put("nt", phoneMessages.get(i).getNt());
				jsonObj.put("ls", phoneMessages.get(i).getLs());
				jsonObj.put("di", phoneMessages.get(i).getDi());
				jsonObj.put("dis", phoneMessages.get(i).getDis());
				jsonObj.put("dio", phoneMessages.get(i).getDio());
				jsonObj.put("dios", phoneMessages.get(i).getDios());
				jsonObj.put("pte", phoneMessages.get(i).getPte());
				jsonObj.put("ct", phoneMessages.get(i).getCt());

				jsonObj.put("sv", phoneMessages.get(i).getSv());
				jsonObj.put("ar", phoneMessages.get(i).getAr());
				jsonObj.put("tz", phoneMessages.get(i).getTz());
				jsonObj.put("os", phoneMessages.get(i).getOs());

				jsonObj.put("cty", phoneMessages.get(i).getCty());

				jsonObj.put("lgg", phoneMessages.get(i).getLgg());

				jsonObj.put("pn", phoneMessages.get(i).getPn());
				jsonObj.put("sdkt", phoneMessages.get(i).getSdkt());
				jsonObj.put("sdkv", phoneMessages.get(i).getSdkv());

				jsarray.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsarray;
	}
}
