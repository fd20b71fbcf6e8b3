/*
 * Binds a mobile number by sending the number, a verification code and a user name to
 * WebApi/bindMobile on the web base URL, not on getBaseUrl. Call addBindMobileParams first.
 * parseResponse then wraps the raw reply as an HttpResponse after rejecting a null reply.
 */
package community.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class BindMobileRequest extends BaseRequest
{
    public String url = getWebBaseUrl() + "WebApi/bindMobile";

    public BindMobileRequest(int id, HttpCallback response)
    {
        // The base receives the fixed code 50003 whatever id is passed.
        super(50003, response);
    }

    @Override
    public final int getRequestMethod()
    {
        // Returns 0, like most getRequestMethod overrides here; only SaveUserInfoRequest returns
        // 1.
        return 0;
    }

    public final void addBindMobileParams(String mobile, String code, String username)
    {
        addParam("mobile", mobile);
        // The code argument is sent under the key verifyNum.
        addParam("verifyNum", code);
        addParam("userName", username);
    }

    @Override
    public final String getUrl()
    {
        return url;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception
    {
        // A null reply becomes a checked Exception with a message instead of reaching the parser.
        if (res == null)
            throw new Exception("response is null");
        return new HttpResponse((JsonObject) new JsonParser().parse(res));
    }
}
