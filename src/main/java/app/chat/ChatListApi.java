/*
 * Uploads a chat list. requestChatList builds an HttpRequest with id 1006 and the uuid, appid,
 * session token and chat_list parameters, then hands it to the inherited httpManager.
 * parseResponse matches the request id: a 1006 response becomes a JSONObject, and any other id is
 * left to the base class.
 */
package app.chat;

import android.content.Context;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequestManager;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import org.json.JSONObject;

/**
 * <p>
 * 说明： 上传聊天列表
 * </p>
 */
public class ChatListApi extends BaseRequestManager {

	public ChatListApi(Context context) {
		super(context, ChatListApi.class.getName());
		this.context = context;
	}

	public final void requestChatList(String url, int id, String uuid, String appid, String chat_list, HttpCallback callback) {
		HttpRequest request = new HttpRequest();
		request.setId(1006);
		request.addParam("uuid", uuid);
		request.addParam("appid", appid);
		request.addParam("token", AccountManager.getInstance().getToken());
		request.addParam("chat_list", chat_list);
		request.setBaseRequest(this);
		request.setCallback(callback);
		request.setMethod(1);
		request.setUrl(url);
		httpManager.doRequest(request);
	}

	@Override
	public final Object parseResponse(HttpRequest httpRequest, String jsondata) throws Exception {
		Object obj = null;
		switch (httpRequest.getId()) {
			case 1006:
				// A malformed body throws JSONException, which passes out through the declared
				// throws Exception.
				obj = new JSONObject(jsondata);
				break;
			default:
				obj = super.parseResponse(httpRequest, jsondata);
		}
		return obj;
	}
}
