/*
 * Requests one page of the mood list, optionally for a given user, through setParams.
 */
package app.user;

import android.text.TextUtils;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public class MoodListRequest extends BaseRequest{

	private String url = baseUrl + "user/mood.list.groovy";

	@Override
	public String getUrl() {
		return url;
	}
	
	public MoodListRequest(int action, HttpCallback callback) {
		super(50011, callback);
	}
	
	/**
	 * 
	 * @param userId 被看者userId
	 */
	public void setParams(String userId, String pno) {
		
		// A null or empty userId is left out entirely, so the request then carries only pno.
		if (!TextUtils.isEmpty(userId)) {
			
			addParams("userId", userId);
		}
		addParams("pno", pno);
	}
}
