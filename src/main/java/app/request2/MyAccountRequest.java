/*
 * Requests the signed-in user's account records from Interface/myAccount with request id 201713.
 */
package app.request2;

import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class MyAccountRequest extends BaseRequest {

	public String url = getInterfaceHost() + "Interface/myAccount";

	public MyAccountRequest(int id, HttpCallback response) {
		super(201713, response);
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * Reads the user from AccountManager and dereferences it, so a user must be signed in. The
	 * page number is sent as a decimal string.
	 */
	public void loadAccountRecords(String startTime,String endTime,int page) {
		User user = AccountManager.getInstance().getUser();
		addParams("zUserId", user.userId() + "");
		addParams("startTime", startTime);
		addParams("endTime", endTime);
		addParams("page", String.valueOf(page));
	}
}
