/*
 * Builds the password-less login request and lets a caller observe its parsed result.
 * populateParams gathers cached login state (public key, key uuid, openid, refresh token), device
 * and location details and a timestamp into request parameters. parseResponse hands the base parse
 * result to an optional LoginCallback before returning its own base parse result.
 */
package app.user;

import android.util.Log;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import com.zensarix.sdk.DeviceInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.LiveGoodsUtil;
import com.veldania.priritor.utils.NetworkUtil;
import com.veldania.priritor.utils.OrderCacheUtil;

import org.json.JSONObject;

import verify.VerifyUtil;

public final class LoginNoPwdRequest extends BaseRequest
{
	@Override
	public final int getMethod()
	{
		return 1;
	}
	
	public String url = baseUrl + "user/login.not.pwd.groovy";

	@Override
	public final String getUrl()
	{
		return url;
	}

	public LoginNoPwdRequest(int action, HttpCallback callback)
	{
		// The action argument is ignored; the fixed code 50003 is always passed.
		super(50003, callback);
	}

	/**
	 * Each cached value falls back to an empty string when it is absent, so every parameter is
	 * still added.
	 */
	public final void populateParams()
	{
		String publicKey = OrderCacheUtil.getInstance().getString("publicKey","");
		String publicUuid = OrderCacheUtil.getString("publicUuid","");
		User mUser = AccountManager.getInstance().getUser();
		Log.i("life","newsown" + (mUser == null) + mUser);
		// The public key is sent as its string bytes run through NetworkUtil.encode, not as the
		// raw cached string.
		addParams("publicKey", NetworkUtil.encode(publicKey.getBytes()));
		addParams("publicKeyUuid", publicUuid);
		// One timestamp is read and reused so that the top-level timeStamp and loginData's
		// time_stamp always carry the same value.
		long timeStamp = System.currentTimeMillis();
		addParams("timeStamp", String.valueOf(timeStamp));
		String openid = OrderCacheUtil.getString("openid","");
		addParams("openid", openid);
		// loginData is a JSON string of the refresh token and timestamp; if building it throws,
		// loginData is left out and the device and location parameters below are still added.
		JSONObject jObject=new JSONObject();
		try
		{
			String token=OrderCacheUtil.getString("refreshToken","");
			jObject.put("refresh_token",token);
			jObject.put("time_stamp",timeStamp);
			addParams("loginData", jObject.toString());
		}
		catch (Exception e)
		{
			Log.i("life", e+e.getMessage());
			e.printStackTrace();
		}
		addParams("mac", DeviceInfoUtil.getMac(MainApplication.getInstance()));
		addParams("imsi", DeviceInfoUtil.getImsi(MainApplication.getInstance()));
		addParams("uuid", DeviceInfoUtil.getUuid(MainApplication.getInstance()));
		addParams("deviceInfo", DisplayUtils.getDeviceInfo(MainApplication.getInstance()));
		addParams("valiNo", VerifyUtil.getValiNo());
		addParams("province", OrderCacheUtil.getInstance().getString("KEY_PROVINCE", ""));
		addParams("city", OrderCacheUtil.getInstance().getString("KEY_CITY", ""));
		addParams("lat", OrderCacheUtil.getInstance().getString("KEY_LAT", ""));
		addParams("log", OrderCacheUtil.getInstance().getString("KEY_LNG", ""));
		addParams("modelType", DisplayUtils.getModelType());
		addParams("systemVc", AppVersions.versionCode);
		addParams("network", LiveGoodsUtil.getNetworkType(MainApplication.getInstance()));
	}
	
	public interface LoginCallback {
		public void onResult(Object result);
	}
	
	/**
	 * Optional and null until setCallback is called; when it stays null, parseResponse only
	 * returns the base result.
	 */
	LoginCallback callback;
	public void setCallback(LoginCallback callback){
		this.callback = callback;
	}
	
	/**
	 * With a callback set, super.parseResponse runs twice: once for onResult and again for the
	 * return value. An exception from the first parse or from onResult is printed and swallowed,
	 * but one from the second parse propagates to the caller.
	 */
	@Override
	public Object parseResponse(HttpRequest request, String responseString)
			throws Exception {
		try {
			if (callback != null) {
				callback.onResult(super.parseResponse(request, responseString));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.parseResponse(request, responseString);
	}

}
