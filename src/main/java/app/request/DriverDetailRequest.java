/*
 * Requests a driver's detail from the special host's items/driverdetailapi endpoint and decodes it
 * into a BCarDriverInfoBean. The caller calls setDriverId before sending, and parseResponse
 * handles the reply.
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.views.bean.BCarDriverInfoBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class DriverDetailRequest extends BaseRequest {

    public String url = getSpecialHost() + "items/driverdetailapi";

    @Override
    public final String getUrl() {
        return url;
    }


    @Override
    public final int getMethod() {
        return 0;
    }

    public DriverDetailRequest(int type, HttpCallback callback) {
        super(36001, callback);
    }

    public final void setDriverId(String id){
        addParams("id", id);
        // The ctype is 4 for drivers, against 5 for clubs, and the signed-in user's id travels
        // alongside the target id.
        addParams("ctype","4");
        addParams("userid", AccountManager.getInstance().getUserId());

    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        // This result is discarded, but an exception thrown here aborts the parse before the bean
        // is built.
        super.parseResponse(request,rawResponse);

        // The reply is re-parsed from the raw text, and a non-object top level fails the
        // JsonObject cast.
        JsonObject jsonObject = new HttpResponse((JsonObject) new JsonParser().parse(rawResponse)).getBody();
        BCarDriverInfoBean bean =  new Gson().fromJson(jsonObject,new TypeToken<BCarDriverInfoBean>(){}.getType());
        return bean;


    }
}
