package interaction;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * A new comment by the user of the token under a page or video; the reply body carries its
 * comment_id.
 */
public final class AddCommentRequest extends BaseRequest {

    public AddCommentRequest(int operationType, HttpCallback responseCallback) {
        super(operationType, responseCallback);
    }

    @Override
    public final String getUrl() {
        return getHost() + "mcp/interaction/comment.add.groovy";
    }

    @Override
    public final int getRequestMethod() {
        return 1;
    }

    /**
     * images is the JSON list of the attached pictures; replyId is the comment answered, 0 for none.
     */
    public final void setParams(String token, String url, int type, String content, String images, String srpId,
                                String keyword, String title, String coverUrl, long replyId) {
        addParam("token", token);
        addParam("url", url);
        addParam("type", String.valueOf(type));
        addParam("content", content);
        addParam("images", images);
        addParam("srpId", srpId);
        addParam("keyword", keyword);
        addParam("title", title);
        addParam("coverUrl", coverUrl);
        addParam("replyId", String.valueOf(replyId));
    }
}
