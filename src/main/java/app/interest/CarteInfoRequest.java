/*
 * Sends the interest carte-info query: fetchInfo builds an instance through the private
 * constructor, adds interest_id and type, and executes it via HttpClient.getInstance(); getUrl
 * joins getApiUrl() with the endpoint path and getMethod returns code 0.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

public final class CarteInfoRequest extends BaseRequest {

    private CarteInfoRequest(int netId, HttpCallback callback) {
        super(19021, callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return getApiUrl() + "interest/interest.carte.info.groovy";
    }

    /**
     * The request is executed here and never returned, so results reach the caller only through
     * the callback.
     */
    public static void fetchInfo(int id, HttpCallback resp, long interest_id, int type) {
        CarteInfoRequest request = new CarteInfoRequest(19021, resp);
        request.addParam("interest_id", String.valueOf(interest_id));
        request.addParam("type", "1");
        HttpClient.getInstance().execute(request);
    }
}
