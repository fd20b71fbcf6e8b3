/*
 * Forwards a raw payment info string to the Alipay/syncCheck address as a query string. setPayInfo
 * turns the '&'-joined key=value pairs into a URL-encoded query and stores it in query, and getUrl
 * appends it after '?'. setPayInfo must therefore run before the URL is read, or the URL ends in a
 * bare '?'. parseResponse wraps the JSON reply in an HttpResponse.
 */
package app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付回调
 */
public final class AlipaySyncRequest extends BaseRequest {

    /**
     * Field initializers run after super(...) returns, so getBaseUrl is read once per instance.
     */
    public String syncCheckUrl = getBaseUrl() + "Alipay/syncCheck";
    public String query = "";

    public AlipaySyncRequest(int id, HttpCallback response) {
        super(250005, response);
    }

    public final void setPayInfo(String payInfo) {
        setOption(1, false);
        StringBuilder sb = new StringBuilder();
        String[] split = payInfo.split("&");
        for (String s : split) {
            // 只按第一个 "=" 拆分，值中的 "=" 保留
            String[] kv = s.split("=", 2);
            String encode = "";
            try {
                // Example: the pair subject="a b=c" gives the key subject and the value "a b=c"
                // with its quotes, because the split stops at the first '='. Stripping the quotes
                // and UTF-8 URL encoding then produce subject=a+b%3Dc.
                encode = URLEncoder.encode(kv[1].replace("\"",""),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append(kv[0]).append("=").append(encode).append("&");
        }
        // Removes the trailing '&' that the loop leaves after the last pair.
        sb.deleteCharAt(sb.length() - 1);
        query = sb.toString();
        getUrl();
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return syncCheckUrl + "?" + query;
    }

    /**
     * 功能：对返回的数据进行解析。
     *
     * @param requet
     * @param res
     * @throws Exception
     */
    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        if (res == null)
            throw new Exception("response is null");

        JsonParser parser = new JsonParser();
        JsonObject json = (JsonObject) parser.parse(res);
        HttpResponse response = new HttpResponse(json);
        return response;
    }
}
