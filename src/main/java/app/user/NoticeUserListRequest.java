/*
 * Requests the notice user list, using lastId to set where the list continues.
 */
package app.user;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public class NoticeUserListRequest extends BaseRequest{

	private String url = baseUrl +  "notice/notice.user.list.groovy"; 
			
	
	public NoticeUserListRequest(int action, HttpCallback callback) {
		// The fixed code 50008 is passed; the action argument is unused.
		super(50008, callback);
	}

	@Override
	public String getUrl() {
		return url;
	}
	
	/**
	 * 设置lastId，为0时传空串
	 */
	public void setLastId(long lastId) {
		addParams("lastId", lastId == 0 ? "" : String.valueOf(lastId));
	}

}
