/*
 * Requests the detail template path. The constructor is private and send is the only caller in
 * this class; send applies setOptions(0, false) before enqueuing the request on the shared
 * HttpClient.
 */
package app.community;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public final class TemplatePathRequest extends BaseRequest {

    private String templatePathUrl = getHost() + "detail/template.path.groovy";

    private TemplatePathRequest(int id, HttpCallback response) {
        super(40026, response);
    }

    @Override
    public final String getUrl() {
        return templatePathUrl;
    }

    public static void send(int id, HttpCallback response) {
        TemplatePathRequest request = new TemplatePathRequest(40026, response);
        request.setOptions(0, false);
        HttpClient.getInstance().enqueue(request);
    }
}
