package com.zs.zssdk;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonHttpClient {

	// 从JSON串中取出body，按需编码后返回字节
	public byte[] extractBody(String responseAsPlaintext, boolean shouldEncrypt) {
		String body = null;
		byte[] result;
		try {
			body = (new JSONArray(responseAsPlaintext)).getJSONObject(0)
					.getString("body");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (body == null)
			return null;
		try {
			result = body.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = null;
		}
		if (shouldEncrypt) {
			result = (new CodeScrambler()).encrypt(result);
		}
		return result;
	}

	/**
	 * Builds the bytes of [{"body":"…"}] around encryptText exactly as given, without escaping.
	 * For example, 3 payload bytes give a 9 + 3 + 3 = 15 byte array. The header and trailer are
	 * ASCII, so their char counts equal their UTF-8 byte counts.
	 */
	public byte[] wrapAsJsonBody(byte[] encryptText) {
		if (encryptText == null)
			return null;
		String headStr = "[{\"body\":\"";
		String tailStr = "\"}]";
		int frameBytes = headStr.length() + tailStr.length();
		int wholeBytes = frameBytes + encryptText.length;
		byte[] response = new byte[wholeBytes];
		for (int i = 0; i < wholeBytes; i++) {
			if (i < headStr.length()) {
				try {
					response[i] = headStr.getBytes("UTF-8")[i];
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if (i < wholeBytes - tailStr.length()
					&& i > headStr.length() - 1) {
				response[i] = encryptText[i - headStr.length()];
			} else if (i > encryptText.length + headStr.length() - 1) {
				try {
					response[i] = tailStr.getBytes("UTF-8")[i - headStr.length()
							- encryptText.length];
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		return response;
	}

	/**
	 * Returns true only on HTTP 200. Any IOException is swallowed and gives false, and redirects
	 * are not followed.
	 */
	public boolean postJson(String addr, String jsonstr, String encoding) {
		boolean flag = false;
		try {
			HttpURLConnection connection;
			DataOutputStream out = null;
			URL server = new URL(addr);
			connection = (HttpURLConnection) server.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(10 * 1000);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestProperty("content-type",
					"application/json;charset=UTF-8");
			connection.connect();
			out = new DataOutputStream(connection.getOutputStream());
			// The body is re-framed after the encrypt step in extractBody, so the server receives
			// the same envelope shape with a transformed body.
			out.write(this.wrapAsJsonBody(this.extractBody(jsonstr, true)));
			out.flush();
			int code = connection.getResponseCode();
			if (200 == code) {
				flag = true;
				out.close();
				connection.disconnect();
			} else {
				out.close();
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
}
