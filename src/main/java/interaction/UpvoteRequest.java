package interaction;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * An up-vote (opType 1) or down-vote on a page or video by the user of the token.
 */
public final class UpvoteRequest extends BaseRequest {

    public UpvoteRequest(int operationType, HttpCallback responseCallback) {
        super(operationType, responseCallback);
    }

    @Override
    public final String getUrl() {
        return getHost() + "mcp/interaction/upvote.groovy";
    }

    @Override
    public final int getRequestMethod() {
        return 1;
    }

    public final void setParams(String srpId, String keyword, String url, String token, int type, int opType,
                                long commentId, String title, String srpWord, String source, String image,
                                String channel, long pubTime, String videoId) {
        addParam("srpId", srpId);
        addParam("keyword", keyword);
        addParam("url", url);
        addParam("token", token);
        addParam("type", String.valueOf(type));
        addParam("opType", String.valueOf(opType));
        addParam("commentId", String.valueOf(commentId));
        addParam("title", title);
        addParam("srpWord", srpWord);
        addParam("source", source);
        addParam("image", image);
        addParam("channel", channel);
        addParam("pubTime", String.valueOf(pubTime));
        addParam("videoId", videoId);
    }
}
