/*
 * Targets the lszg getmarks list endpoint on the default host with fixed request id 201713;
 * callers add any parameters themselves.
 */
package app.request2;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class MarksListRequest extends BaseRequest {

	public String marksUrl = getHost()
			+ "/lszg/yy.lszg.getmarks.list.groovy";

	public MarksListRequest(int id, HttpCallback response) {
		super(201713, response);
	}

	@Override
	public String getUrl() {
		return marksUrl;
	}
}
