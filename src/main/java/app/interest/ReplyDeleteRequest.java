/*
 * Describes the reply-deletion request: deleteReply adds reply_id and token, getUrl joins
 * getApiUrl() with the endpoint path, and getMethod returns code 0; the caller executes it.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 回复删除请求
 */
public final class ReplyDeleteRequest extends BaseRequest {

    public ReplyDeleteRequest(int netId, HttpCallback callback) {
        super(19017, callback);
    }

    public final void deleteReply(String reply_id,String token) {
        addParam("reply_id", reply_id);
        addParam("token", token);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return getApiUrl() + "interest/reply.del.groovy";
    }
}
