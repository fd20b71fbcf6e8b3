/*
 * Asks the server whether a banner may be shown and, if so, hands a ready banner view to the
 * caller. requestBannerView builds a query URL from the monitor parameters and sends it through
 * ConnectUrl. A response code of 1 gets the view from AdvertFactory, and any other code passes
 * null to the callback. A network error produces no callback at all.
 */
package com.veldania.juli.application;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.veldania.juli.advert.BannerView;
import com.veldania.juli.bean.AdSwitchInfo;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.config.UrlConfig;
import com.veldania.juli.factory.AdvertFactory;
import com.veldania.juli.request.ConnectUrl;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BannerShow {

    public void requestBannerView(final Context context, final MonitorParams params, final BannerShowCallBack bannerShowCallBack) {
        // Null params or an empty key_id or keyword return at once without a callback; a null
        // field passes this check, as "".equals(null) is false.
        if (params == null || "".equals(params.getKey_id()) || "".equals(params.getKeyword())) {
            return;
        }
        String urlStr = buildUrl(params);
        ConnectUrl.getInstance().executeRequest(urlStr, AdSwitchInfo.class,
                new Response.Listener<AdSwitchInfo>() {
                    @Override
                    public void onResponse(AdSwitchInfo response) {
                        if (response.getCode() == 1) {
                            if (bannerShowCallBack != null) {
                                bannerShowCallBack.requestBannerViewCallBack(AdvertFactory.getInstance().getBannerView(context, params));
                            }
                        } else if (bannerShowCallBack != null) {
                            bannerShowCallBack.requestBannerViewCallBack(null);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });

    }


    private String buildUrl(MonitorParams params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", params.getKeyword());
        map.put("pfappname", params.getPfAppName());
        map.put("srpid", params.getKey_id());
        map.put("adposition", String.valueOf(params.getAdposition()));
        // HashMap order decides the order of the four query parameters, so it is not fixed.
        return getRequestData(map, "UTF-8").toString();
    }


    public static StringBuffer getRequestData(Map<String, String> map, String encodeType) {
        String getURL = UrlConfig.HOST + "async/adSwitch?";
        StringBuffer stringBuffer = new StringBuffer(getURL);
        try {

            // With an empty map the final deletion strips the '?' instead, leaving the bare
            // endpoint.
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Keys are appended raw and values URL-encoded, each pair followed by '&'; a null
                // value becomes the text "null". For {keyword: "a b"} the result ends in
                // adSwitch?keyword=a+b.
                stringBuffer.append(String.valueOf(entry.getKey()))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), encodeType))
                        .append("&");
            }

            // 删除最后一个"&"
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            // On an encoding failure the buffer is returned as far as it got, possibly still
            // ending in '&'.
            e.printStackTrace();
        }
        return stringBuffer;
    }

    public interface BannerShowCallBack {
        public void requestBannerViewCallBack(BannerView bannerView);
    }
}
