/*
 * Requests one club's detail from the special host's items/clubdetailapi endpoint and decodes it
 * into a BCarClubInfoBean. The caller sets the club id with setClubId before sending, and
 * parseResponse handles the reply.
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.views.bean.BCarClubInfoBean;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class ClubDetailRequest extends BaseRequest {

    public String url = getSpecialHost()+"items/clubdetailapi";

    @Override
    public final String getUrl() {
        return url;
    }


    @Override
    public final int getMethod() {
        return 0;
    }

    public ClubDetailRequest(int type, HttpCallback callback) {
        super(36002, callback);
    }

    public final void setClubId(String id){
        addParams("id",id);
        // The ctype is always 5 here, while DriverDetailRequest sends 4.
        addParams("ctype","5");
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        // The base parser's result is dropped, but any exception it throws still propagates and
        // stops the decode.
        super.parseResponse(request,rawResponse);
        // The raw text is parsed a second time here, and the cast throws ClassCastException if the
        // top-level JSON is an array or a primitive.
        JsonObject jsonObject = new HttpResponse((JsonObject) new JsonParser().parse(rawResponse)).getBody();
        BCarClubInfoBean bean =  new Gson().fromJson(jsonObject,new TypeToken<BCarClubInfoBean>(){}.getType());
        return bean;


    }
}
