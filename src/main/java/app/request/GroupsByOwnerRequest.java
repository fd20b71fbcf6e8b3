/*
 * Asks the API host's Interface/getGroupsByOwner endpoint for one page of a user's groups. The
 * static sender is the only way to build a request, and it sets the user id, the lastSortNum
 * cursor and the page size before submitting to the shared HttpClient.
 */
package app.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public final class GroupsByOwnerRequest extends BaseRequest {

    private GroupsByOwnerRequest(int type, HttpCallback callback) {
        // This uses request code 19003, the same as GroupInfoRequest.
        super(19003, callback);
    }

    public String url = getApiHost() + "Interface/getGroupsByOwner";
    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * The type argument has no effect; lastSortNum is the count of groups already shown and pSize
     * the page size.
     */
    public static void sendGroupsByOwner(int type, HttpCallback callback, String userId, long lastSortNum, int pSize) {
        GroupsByOwnerRequest request = new GroupsByOwnerRequest(19003, callback);
        request.addParams("userId",userId);
        // Both numbers go as decimal strings, so lastSortNum 40 and pSize 20 are sent as "40" and
        // "20".
        request.addParams("lastSortNum", String.valueOf(lastSortNum));
        request.addParams("pSize", String.valueOf(pSize));
        HttpClient.getInstance().doRequest(request);
    }

    @Override
    public final int getMethod() {
        return 0;
    }

}
