/*
 * Lists matches for either a competition or a player, ten per page. The caller uses one of the two
 * param methods, which differ in matchListType and in whether matchId is sent. parseResponse turns
 * the reply's "matchlist" array into a list of TordatixMatchBean.
 */
package app.tordatix.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.tordatix.bean.TordatixMatchBean;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛列表
 */
public final class MatchListRequest extends BaseRequest {
    /**
     * A Gson with BaseListDataAdapter registered for BaseListData values, built once per request.
     */
    private final Gson listDataGson;
    public MatchListRequest(int operationType, HttpCallback responseCallback) {
        super(10006, responseCallback);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
        listDataGson = gsonBuilder.create();
    }

	public final void addCompetitionMatchParams(String competitionId, String matchTime, String matchId, String matchType) {
		addParam("competitionId", competitionId);
		// matchListType marks this as the competition listing, which also carries matchId.
		addParam("matchListType", "competitionMatchList");
        addParam("matchTime", matchTime);
        addParam("matchId", matchId);
        addParam("matchType", matchType);
		addParam("count", "10");
	}

	public final void addPlayerMatchParams(String playerId, String matchTime, String matchType) {
		addParam("playerId", playerId);
		// The player listing sends no matchId.
		addParam("matchListType", "playerMatchList");
		addParam("matchType", matchType);
		addParam("matchTime", matchTime);
		addParam("count", "10");
	}
    @Override
    public final String getUrl() {
        return getHost() + "mcp/gdsj/gdsj.match.list.groovy";
    }

	@Override
	public final int getRequestMethod() {
		return 0;
	}

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, responseString);
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds TordatixMatchBean objects rather than maps. If "matchlist" is absent, get returns
        // null and fromJson then returns null.
        List<TordatixMatchBean> directoryList =
                gson.fromJson(response.getJsonObject().get("matchlist"), new TypeToken<ArrayList<TordatixMatchBean>>() {
                }.getType());
        return directoryList;
    }
}
