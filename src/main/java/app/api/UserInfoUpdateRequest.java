/*
 * Submits the current user's profile and last stored location to a user-info service whose host
 * depends on the interface environment setting. The constructor chooses the URL from that setting
 * and builds a Gson with a BaseListData adapter. addUserInfoParams gathers fields from the
 * logged-in user and from OrderCacheUtil, and the JSON reply is wrapped in an HttpResponse.
 */
package app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;
import com.zensarix.sdk.AppInfoUtil;
import app.config.EnvConfig;

/**
 * 用户信息提交
 */
public final class UserInfoUpdateRequest extends BaseRequest {
	/**
	 * Starts as false and is returned by isCancelable, so the request reports itself as not
	 * cancelable unless a caller sets the field.
	 */
	public boolean cancelable;
	public String url;
	public Gson gson;

    public UserInfoUpdateRequest(int id, HttpCallback response) {
        super(10001, response);
        // The environment string must be an integer, or Integer.parseInt throws
        // NumberFormatException and the constructor fails.
        int intValue = Integer.parseInt(EnvConfig.getString(R.string.priritor_interface_env));
        switch (intValue) {
        case UrlConfig.ENV_TEST:
            url = "http://userinfo-test.example/WebApi/updUserInfo";
            break;
        case UrlConfig.ENV_PRE_ONLINE:
            url = "http://userinfo-pre.example/WebApi/updUserInfo";
            break;
        case UrlConfig.ENV_ONLINE:
            url = "http://userinfo.example/WebApi/updUserInfo";
            break;
        default:
            // Any other environment value leaves url as an empty string rather than null.
            url = "";
            break;
        }
        //GsonBuilder 注册自定义对象的  TypeAdapter
        GsonBuilder gsonBuilder=new GsonBuilder();
        // In this Gson instance, BaseListData values are handled by BaseListDataAdapter.
        gsonBuilder.registerTypeAdapter(BaseListData.class,  
                new BaseListDataAdapter());
        gson=gsonBuilder.create(); 
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return url;
    }
    
    public final void addUserInfoParams() {
    	addParam("appName", AppInfoUtil.getAppName(MainApplication.getInstance()));
    	addParam("user_id", String.valueOf(AccountManager.getInstance().getUser().userId()));
    	addParam("user_name", AccountManager.getInstance().getUser().userName());
    	addParam("email", AccountManager.getInstance().getUser().email());
    	// init runs before each OrderCacheUtil read. Keys that are not stored give the
    	// empty-string default, so usercenter_user_id, mobile, lng, lat, province and city may all
    	// be sent empty.
    	OrderCacheUtil.init();
    	addParam("usercenter_user_id", OrderCacheUtil.getString("CenterUserId",""));
    	addParam("image_url", AccountManager.getInstance().getUser().image());
    	addParam("nick_name", AccountManager.getInstance().getUser().name());
    	OrderCacheUtil.init();
    	addParam("mobile", OrderCacheUtil.getString("mobile",""));
    	OrderCacheUtil.init();
    	addParam("lng", OrderCacheUtil.getString("KEY_LNG",""));
    	OrderCacheUtil.init();
    	addParam("lat", OrderCacheUtil.getString("KEY_LAT",""));
    	OrderCacheUtil.init();
    	addParam("province", OrderCacheUtil.getString("KEY_PROVINCE", ""));
    	OrderCacheUtil.init();
    	addParam("city", OrderCacheUtil.getString("KEY_CITY",""));
    	// type is sent as the constant "2" on every call.
    	addParam("type", "2");
    }
    
    @Override
    public final boolean isCancelable() {
    	return cancelable;
    }
    
    @Override
    public final Object parseResponse(HttpRequest requet, String res)
    		throws Exception {
    	if (res == null)
    		throw new Exception("response is null");
    	
    	JsonParser parser = new JsonParser();
    	JsonObject json = (JsonObject) parser.parse(res);
    	HttpResponse response = new HttpResponse(json);
    	return response;
    }
}
