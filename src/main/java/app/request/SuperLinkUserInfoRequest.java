/*
 * Looks up user info by name at baseHost's pc/user/super.link.user.info.groovy endpoint under code
 * 50022 with method code 1. setName adds the only parameter.
 */
package app.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class SuperLinkUserInfoRequest extends BaseRequest {
    public String url = baseHost + "pc/user/super.link.user.info.groovy";

    public SuperLinkUserInfoRequest(int type, HttpCallback callback) {
        super(50022, callback);
    }

    @Override
    public final int getMethod() {
        return 1;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    Callback callback;

    /**
     * The interface has no methods and is used only as the type of callback.
     */
    public interface Callback {

    }

    public final void setName(String name) {
        addParams("name", name);
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        // When callback is set, the base parse runs twice. An exception from the first run is
        // printed and ignored.
        try {
            if (callback != null) {
                super.parseResponse(request, rawResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This final parse decides the result, and its exceptions reach the caller.
        return super.parseResponse(request, rawResponse);
    }
}
