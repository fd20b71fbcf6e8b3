/*
 * Requests the tag list from the API host's Interface/indextaglist endpoint under code 36005. Its
 * only parameter comes from putAppName, which the caller invokes before sending, and parsing
 * returns the base HttpResponse unchanged.
 */
package app.request;

import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;
import app.util2.AppUtils;

public final class IndexTagListRequest extends BaseRequest {



    public IndexTagListRequest(int type, HttpCallback callback) {
        super(36005, callback);
    }

    public String url = BaseRequest.getApiHost() +"Interface/indextaglist";
    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getMethod() {
        return 0;
    }

    public final void putAppName(){
        // This adds the English app name under the key pfAppName.
        addParams("pfAppName", AppUtils.getEnglishAppName());
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        return (HttpResponse) super.parseResponse(request,rawResponse);
    }
}
