/*
 * Requests a track's detail from the special host's items/trackdetail endpoint and decodes it into
 * a BCarTrackInfoBean. The caller sets the id with setTrackId before sending, and parseResponse
 * handles the reply.
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.views.bean.BCarTrackInfoBean;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class TrackDetailRequest extends BaseRequest {

    public String url = getSpecialHost()+"items/trackdetail";

    @Override
    public final String getUrl() {
        return url;
    }


    @Override
    public final int getMethod() {
        return 0;
    }

    public TrackDetailRequest(int type, HttpCallback callback) {
        super(36003, callback);
    }

    public final void setTrackId(String id){
        // Only the id is sent here, with no ctype, unlike the club and driver detail requests.
        addParams("id",id);
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        // The base result is dropped, though its exceptions still stop the parse.
        super.parseResponse(request,rawResponse);

        // The raw text is parsed again, and a top level that is not an object fails the JsonObject
        // cast.
        JsonObject jsonObject = new HttpResponse((JsonObject) new JsonParser().parse(rawResponse)).getBody();
        BCarTrackInfoBean bean =  new Gson().fromJson(jsonObject,new TypeToken<BCarTrackInfoBean>(){}.getType());
        return bean;


    }
}
