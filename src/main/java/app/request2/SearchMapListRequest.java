/*
 * Requests one page of map search results from the lszg endpoint with request id 201713, 20
 * entries per page.
 */
package app.request2;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class SearchMapListRequest extends BaseRequest {

	public String url = getHost()
			+ "/lszg/yy.lszg.getsearch.map.list.groovy";

	public SearchMapListRequest(int id,  HttpCallback response) {
		super(201713, response);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void requestSearch(String keyWord, String lastid) {
		// The lastid argument is sent as the pageNum parameter.
		addParams("pageNum", lastid);
		addParams("searchWord", keyWord);
		addParams("psize", "20");// 分页数量
	}
}
