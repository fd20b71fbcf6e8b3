/*
 * Fetches an interest's header data: fetchHead builds an instance through the private constructor,
 * adds srp_id and token, and executes it via HttpClient.getInstance(); getUrl joins getHostUrl()
 * with the endpoint path and getMethod returns code 0.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;

/**
 * 获取兴趣头部信息请求
 */
public final class PrimeHeadRequest extends BaseRequest {

    private PrimeHeadRequest(int netId, HttpCallback callback) {
        super(19002, callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return getHostUrl() + "interest/prime.head.groovy";
    }

    public static void fetchHead(int id, HttpCallback resp, String srp_id, String token) {
        PrimeHeadRequest request = new PrimeHeadRequest(19002, resp);
        request.addParam("srp_id", srp_id);
        request.addParam("token", token);
        HttpClient.getInstance().execute(request);
    }
}
