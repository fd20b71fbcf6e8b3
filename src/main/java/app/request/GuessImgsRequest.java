/*
 * Targets the special host's GuessHome/getGuessImgs endpoint under code 36004 and adds no
 * parameters of its own. Parsing defers to the base class, so the result is the HttpResponse that
 * the base class builds.
 */
package app.request;

import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class GuessImgsRequest extends BaseRequest {


    public GuessImgsRequest(int type, HttpCallback callback) {
        super(36004, callback);
    }

    public String url = BaseRequest.getSpecialHost() + "GuessHome/getGuessImgs";
    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getMethod() {
        return 0;
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        // The cast only narrows the declared type, so a result that is not an HttpResponse would
        // throw ClassCastException here.
        return (HttpResponse) super.parseResponse(request,rawResponse);
    }
}
