/*
 * Fetches a waybill's cargo detail by waybill id from the logistics host's waybillapi/detail
 * endpoint and decodes the reply into a LogisticsBean. The base parser produces the HttpResponse,
 * and parseResponse then reads transport, orderInfo, degree and jumpUrl from its body in turn,
 * setting each on the bean.
 */
package app.request;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;

/**
 * *************************************************************
 * 根据运单id货源详情
 * *************************************************************
 */
public final class WaybillDetailRequest extends BaseRequest {
    public String url = getLogisticsHost() + "waybillapi/detail";

    @Override
    public final String getUrl() {
        return url;
    }

    public WaybillDetailRequest(int type, HttpCallback callback) {
        // This uses code 37001, the same code as CarTypeRequest.
        super(37001, callback);
    }

    public final void setWaybillId(String waybillId) {
        addParams("waybillid", waybillId);
    }

    @Override
    public final int getMethod() {
        return 0;
    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, rawResponse);
        JsonObject data = response.getBody();
        LogisticsBean bean = new LogisticsBean();
        // Missing transport, orderInfo or degree keys leave null fields, because Gson returns null
        // for a null element.
        ArrayList<TransportInfo> transportInfos = gson.fromJson(data.get("transport"), new TypeToken<ArrayList<TransportInfo>>() {
        }.getType());
        bean.setTransportInfos(transportInfos);
        LogisticsBean.OrderInfo orderInfo = gson.fromJson(data.get("orderInfo"),new TypeToken<LogisticsBean.OrderInfo>(){}.getType());
        bean.setOrderInfo(orderInfo);

        // The degree key is decoded as a list of strings.
        ArrayList<String>degrees=gson.fromJson(data.get("degree"),new TypeToken<ArrayList<String>>(){}.getType());
        bean.setDegree(degrees);
        // Unlike the other fields, jumpUrl is read directly. A missing key makes get return null
        // and this line throw NullPointerException, and a JSON null throws
        // UnsupportedOperationException.
        String jumpUrl = data.get("jumpUrl").getAsString();
        bean.setJumpUrl(jumpUrl);
        return bean;
    }
}
