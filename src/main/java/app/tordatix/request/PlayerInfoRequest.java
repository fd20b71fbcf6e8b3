/*
 * Fetches one player's details; addPlayerParams must be called before sending, to supply the
 * player id and the logged-in user's id.
 */
package app.tordatix.request;

import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 球员信息
 */
public final class PlayerInfoRequest extends BaseRequest {
    public PlayerInfoRequest(int operationType, HttpCallback responseCallback) {
        super(16001, responseCallback);
    }

    public String url = getHost() + "mcp/gdsj/gdsj.player.info.groovy";
    @Override
    public final String getUrl() {
        return url;
    }

    public final void addPlayerParams(String playerId) {
        addParam("playerId", playerId);
        addParam("userId", AccountManager.getInstance().getUserId());
    }
}
