package interaction;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * The counts under a page or video (up-votes, down-votes, comments) and whether the user gave an
 * up-vote, a down-vote or a favourite.
 */
public final class CommentCountRequest extends BaseRequest {

    public CommentCountRequest(int operationType, HttpCallback responseCallback) {
        super(operationType, responseCallback);
    }

    @Override
    public final String getUrl() {
        return getHost() + "mcp/interaction/comment.count.groovy";
    }

    public final void setParams(String token, String url) {
        addParam("token", token);
        addParam("url", url);
    }
}
