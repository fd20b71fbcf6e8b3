/*
 * Asks the getUserType endpoint for another user's type under code 36001. The host is chosen once,
 * inside the constructor, from the configured interface environment, and setUserId adds the only
 * parameter.
 */
package app.request;

import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.config.EnvConfig;

public final class UserTypeRequest extends BaseRequest {
    public String url;

    public UserTypeRequest(int type, HttpCallback callback) {
        super(36001, callback);

        StringBuilder sb = new StringBuilder();
        // The environment string is parsed as an int, so a non-numeric value throws
        // NumberFormatException out of the constructor.
        switch (Integer.parseInt(EnvConfig.getString(R.string.priritor_interface_env))) {
            case UrlConfig.ENV_TEST:
                sb = sb.append("http://test.api.example/");
                break;
            case UrlConfig.ENV_PRE_ONLINE:
                sb = sb.append("http://api.example/");
                break;
            case UrlConfig.ENV_ONLINE:
                sb = sb.append("http://api.example/");
                break;
            // Any unrecognised environment number falls back to the same host as the online case.
            default:
                sb = sb.append("http://api.example/");
                break;

        }
        // The path is appended after the chosen host, so the url is the host followed by
        // api/getUserType.
        url = sb.append("api/getUserType").toString();
    }

    @Override
    public final int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setUserId(String otherUserid) {

        addParams("userId", otherUserid);

    }
}
