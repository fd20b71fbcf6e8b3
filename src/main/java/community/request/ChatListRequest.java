/*
 * Requests one page of the chat list for an org alias from Interface/chatlist. The inherited
 * parseResponse handles the reply, since none is defined here.
 */
package community.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class ChatListRequest extends BaseRequest {
    public String url = getBaseUrl() + "Interface/chatlist";

    public ChatListRequest(int id, HttpCallback response) {
        super(35003, response);
    }

    public final void addChatListParams(String org_alias, int page) {
        addParam("org_alias", org_alias);
        // The page goes out as decimal text, so page 2 is sent as "2".
        addParam("page", String.valueOf(page));
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
