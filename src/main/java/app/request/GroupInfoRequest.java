/*
 * Queries a group's info from the special host's Interface/getGroupInfo endpoint. The private
 * constructor leaves sendGroupInfo as the only entry point, and it adds cid and type before
 * submitting to the shared HttpClient.
 */
package app.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public final class GroupInfoRequest extends BaseRequest {

    private GroupInfoRequest(int type, HttpCallback callback) {
        // The request code is fixed at 19003, whatever is passed.
        super(19003, callback);
    }

    public static void sendGroupInfo(int id, HttpCallback callback, String groupId, int type) {
        GroupInfoRequest request = new GroupInfoRequest(19003, callback);
        request.addParams("cid", groupId);
        // The int becomes its decimal text, so a type of 2 is sent as "2".
        request.addParams("type", String.valueOf(type));
        HttpClient.getInstance().doRequest(request);
    }

    public String url = getSpecialHost()+"Interface/getGroupInfo";
    @Override
    public final int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

}
