/*
 * Follows or unfollows a competition for the logged-in user; the caller picks the operation code,
 * and addFollowParams supplies the competition id and the followType.
 */
package app.tordatix.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 关注赛事
 */
public final class FollowCompetitionRequest extends BaseRequest {

	public FollowCompetitionRequest(int operationType, HttpCallback responseCallback) {
		super(operationType, responseCallback);
	}
	public String url = getHost() + "mcp/gdsj/gdsj.follow.competition.groovy";

    @Override
    public final String getUrl() {
        return url;
    }

	public final void addFollowParams(String matchId, int followType) {
		addParam("userId", AccountManager.getInstance().getUserId());
		// The matchId argument is sent under the competitionId key.
		addParam("competitionId", matchId);
		addParam("followType", String.valueOf(followType));
	}
}
