/*
 * Fetches details of one competition; addCompetitionParams must run before sending, to supply the
 * competition id together with the logged-in user's id.
 */
package app.tordatix.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 赛事信息
 */
public final class CompetitionInfoRequest extends BaseRequest {

	public CompetitionInfoRequest(int operationType, HttpCallback responseCallback) {
		super(16004, responseCallback);
	}
	public String url = getHost() + "mcp/gdsj/gdsj.competition.info.groovy";

    @Override
    public final String getUrl() {
        return url;
    }

	public final void addCompetitionParams(String competitionId) {
		addParam("competitionId", competitionId);
        addParam("userId", AccountManager.getInstance().getUserId());
	}
}
