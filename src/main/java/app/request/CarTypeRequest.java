/*
 * Fetches the vehicle length and vehicle type lists from the logistics host's userapi/getCarType
 * endpoint. The constructor is private, so sendCarTypeRequest is the only way to build one, and it
 * hands the request straight to the shared HttpClient. When the reply arrives, parseResponse lets
 * the base class turn the raw text into an HttpResponse. It then decodes the body's car_long and
 * car_type arrays into TransportInfo lists on a single LogisticsBean.
 */
package app.request;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;

import java.util.ArrayList;

public final class CarTypeRequest extends BaseRequest {
    public String url = getLogisticsHost() + "userapi/getCarType";

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getMethod() {
        return 0;
    }

    private CarTypeRequest(int type, HttpCallback callback) {
        super(37001, callback);
    }

    public static void sendCarTypeRequest(HttpCallback callback) {
        // The 37001 passed here has no effect, because the constructor fixes the code itself.
        CarTypeRequest request = new CarTypeRequest(37001, callback);
        HttpClient.getInstance().doRequest(request);
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, rawResponse);
        JsonObject object = response.getBody();
        LogisticsBean allBean = new LogisticsBean();
        // When the body has no car_long key, get returns null and Gson's fromJson returns null for
        // it, so the bean holds a null list rather than an empty one.
        ArrayList<TransportInfo> car_longInfos = gson.fromJson(object.get("car_long"), new TypeToken<ArrayList<TransportInfo>>() {
        }.getType());
        allBean.setCar_long(car_longInfos);

        // The car_type key is decoded the same way, and a missing key again gives a null list.
        ArrayList<TransportInfo> car_typeInfos = gson.fromJson(object.get("car_type"), new TypeToken<ArrayList<TransportInfo>>() {
        }.getType());
        allBean.setCar_type(car_typeInfos);

        return allBean;
    }
}
