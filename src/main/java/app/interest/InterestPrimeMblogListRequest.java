/*
 * Requests an interest's post list and turns the JSON reply into a positional list. The
 * constructor builds a Gson that reads BaseListData through BaseListDataAdapter, setParams fills
 * the query, and parseResponse lets the base class parse the text into an HttpResponse before
 * extracting the hasMore flag, the ad list and three post lists. Callers read the result by index,
 * so the order of the five entries is part of the contract.
 */
package app.interest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.Ad;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣的详情请求的5.3版本
 */
public final class InterestPrimeMblogListRequest extends BaseRequest {

    /** http 接口 */
    private String url = getHostUrl() + "interest/prime5.3.mblog.list.groovy";

    /**解析bloglist的json*/
    public Gson gson;

    public InterestPrimeMblogListRequest(int netId, HttpCallback callback) {
        super(10006, callback);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
        gson = gsonBuilder.create();
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setParams(String tagId, String srpId, String token, long interest_id, int page, int psize, long last_sort_num) {
        addParam("token", token);
        addParam("interest_id", String.valueOf(interest_id));
        addParam("pno", String.valueOf(page));
        addParam("psize", String.valueOf(psize));
        addParam("srpId", srpId);
        addParam("tagId", tagId);
        // last_sort_num is sent under the key lastId.
        addParam("lastId", String.valueOf(last_sort_num));
    }

    @Override
    public final Object parseResponse(HttpRequest request, String content) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, content);
        boolean hasmore = response.getBoolean("hasMore");

        //广告解析
        JsonArray adArray = response.getJsonObject().getAsJsonArray("adList");
        // Ads go through a plain Gson, so Ad gets only default field mapping; the custom adapter
        // applies to BaseListData alone.
        Gson adGson = new Gson();
        List<Ad> adList = adGson.fromJson(adArray, new TypeToken<List<Ad>>() {}.getType());
        //列表解析
        JsonObject gObj = response.getBody();
        List<Object> livouts = new ArrayList<Object>();
        // These lists come from the body object, while adList comes from the object returned by
        // getJsonObject(); a missing key yields a null list, because Gson returns null for a null
        // JsonElement.
        List<BaseListData> topDataList = gson.fromJson(gObj.get("topList"), new TypeToken<ArrayList<BaseListData>>() {}.getType());
        List<BaseListData> recommondList = gson.fromJson(gObj.get("focusList"), new TypeToken<ArrayList<BaseListData>>() {}.getType());
        List<BaseListData> normalList = gson.fromJson(gObj.get("newsList"), new TypeToken<ArrayList<BaseListData>>() {}.getType());
        // Resulting layout: 0 hasMore, 1 topList, 2 focusList, 3 newsList, 4 adList; each add
        // fills the next free index, so reordering these lines breaks callers that read by
        // position.
        livouts.add(0, hasmore);
        livouts.add(1, topDataList);
        livouts.add(2, recommondList);
        livouts.add(3, normalList);
        livouts.add(4, adList);
        return livouts;
    }
}
