/*
 * Posts a page request to the follow.my.blog endpoint, where setFollowParams supplies the interest
 * ids, page size and page number.
 */
package app.user;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public class FollowBlogRequest extends BaseRequest
{


	public FollowBlogRequest(int action, HttpCallback callback)
	{
		// The action argument is not used; the fixed code 50014 goes to the base class.
		super(50014, callback);
	}

	public String url = baseUrl+"interest/follow.my.blog.groovy";

	@Override
	public String getUrl()
	{
		return url;
	}
	
	public void setFollowParams(String interestIds, String psize, String pno){
		addParams("interest_id",interestIds);
		addParams("psize", psize);
		addParams("pno",pno);
	}
}
