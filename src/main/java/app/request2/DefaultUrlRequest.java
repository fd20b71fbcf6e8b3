/*
 * Sends request id 201721 to whatever address the caller puts in the public url field before
 * sending.
 */
package app.request2;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class DefaultUrlRequest extends BaseRequest {

    public String url;

    public DefaultUrlRequest(int id, HttpCallback response) {
        super(201721, response);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
