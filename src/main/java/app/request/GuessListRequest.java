/*
 * Fetches one page of the special host's GuessHome/guesslist, filtered by cg_id. Unlike its
 * sibling requests, this one takes its request code from the caller: sendGuessList passes typeId
 * into the constructor and then submits the request to the shared HttpClient.
 */
package app.request;

import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;

public final class GuessListRequest extends BaseRequest {

    private GuessListRequest(int type, HttpCallback callback) {
        // The type is forwarded unchanged, so the request code equals the typeId given to
        // sendGuessList.
        super(type, callback);
    }

    public String url = BaseRequest.getSpecialHost() + "GuessHome/guesslist";
    @Override
    public final String getUrl() {
        return url;
    }

    public static void sendGuessList(HttpCallback callBack, int typeId, int page, String cgId) {
        GuessListRequest request = new GuessListRequest(typeId, callBack);
        // The page is sent as decimal text, so page 3 becomes "3".
        request.addParams("page", String.valueOf(page));
        // String.valueOf returns the text itself, or the four letters "null" when cgId is null.
        request.addParams("cg_id", String.valueOf(cgId));
        HttpClient.getInstance().doRequest(request);
    }

    @Override
    public final int getMethod() {
        return 0;
    }


    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        return (HttpResponse) super.parseResponse(request,rawResponse);
    }
}
