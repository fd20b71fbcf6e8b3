/*
 * Builds the request that links two users as friends: setUids sets two options and adds the uid1
 * and uid2 parameters, getUrl returns the fixed address from UrlConfig, and parseResponse turns
 * the JSON body into an HttpResponse.
 */
package app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * 添加好友请求
 */
public final class AddFriendRequest extends BaseRequest {


    public AddFriendRequest(int id, HttpCallback response) {
        // The request id given to BaseRequest is the fixed value 190011.
        super(190011, response);
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return UrlConfig.addFriendBackground;
    }

    public final void setUids(String uid1, String uid2) {
        setOption(1, false);
        setOption(0, true);

        addParam("uid1", uid1);
        addParam("uid2", uid2);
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
        if (res == null) {
            throw new Exception("response is null");
        }
        JsonParser parser = new JsonParser();
        // Malformed JSON makes the parser throw, and JSON that is an array or a primitive makes
        // this cast throw ClassCastException.
        JsonObject json = (JsonObject) parser.parse(res);
        HttpResponse response = new HttpResponse(json);
        return response;
    }

    @Override
    public final int getRetryCount() {
        // Returning 0 asks for no retries of this request.
        return 0; //不重试
    }
}
