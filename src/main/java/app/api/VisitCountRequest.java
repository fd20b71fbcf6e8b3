/*
 * Reports a visit, with a token and sign_id, to mcp/count/visit.num.groovy on the inherited
 * baseHost. There is no parseResponse override, so the reply is parsed by BaseRequest.
 */
package app.api;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 访问计数
 */
public final class VisitCountRequest extends BaseRequest {

    public String visitCountUrl = baseHost + "mcp/count/visit.num.groovy";

    public VisitCountRequest(int id, HttpCallback response) {
        super(40026, response);
    }

    public final void setVisitParams(String token,String sign_id){
        addParam("token",token);
        addParam("sign_id",sign_id);
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return visitCountUrl;
    }

}
