/*
 * Requests one page of the essence (prime) microblog list for a given srpId and tag. The cache key
 * is built from the query, so each page is cached separately. parseResponse returns a five-slot
 * positional list with hasMore at index 0 and the decoded BaseListData items at index 3; callers
 * read the results by index.
 */
package app.community;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public final class EssenceListRequest extends BaseRequest {

    private String url = getHost() + "interest/prime5.3.mblog.list.groovy";
    private boolean useCache;
    private boolean forceCache;
    /**
     * This fallback key applies until putQueryParams runs.
     */
    private String cacheKey = "essence_list_cache";
    private final Gson gson;

    public EssenceListRequest(int id, HttpCallback response) {
        // The superclass always receives id 10006.
        super(10006, response);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseListData.class,
                new BaseListDataAdapter());
        gson = builder.create();

    }

    public void putQueryParams(String token, String srpId, String lastId, int pno, int psize, int tagId) {
        addParams("token", token);
        addParams("srpId", srpId);
        addParams("lastId", lastId);
        addParams("pno", String.valueOf(pno));
        addParams("psize", String.valueOf(psize));
        addParams("tagId", String.valueOf(tagId));
        // For srpId "s1", lastId "0", pno 1, psize 20 and tagId 3, the key is
        // "essence_list_cache_s1_0_1_20_3". The token is not part of the key.
        cacheKey = "essence_list_cache_" + srpId + "_" + lastId + "_" + pno + "_" + psize + "_" + tagId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getCacheKey() {
        // The key includes the query parameters, so each query has its own cache entry.
        return cacheKey;
    }

    @Override
    public boolean isForceCache() {
        return forceCache;
    }

    @Override
    public boolean isForceRefresh() {
        return useCache;
    }

    /**
     * Sets the value returned by isForceCache for this request.
     */
    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    @Override
    public Object parseResponse(HttpRequest requet, String res) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
        boolean hasMore = response.getBoolean("hasMore");
        JsonObject jsonObject = response.getBodyObject();
        JsonElement je = jsonObject.get("newsList");
        List<Object> result = new ArrayList<Object>();
        List<BaseListData> list = gson.fromJson(je, new TypeToken<ArrayList<BaseListData>>() {
        }.getType());
        // Slots 1, 2 and 4 are filled with null so that the list index of each value stays fixed.
        result.add(0, hasMore);
        result.add(1, null);
        result.add(2, null);
        result.add(3, list);
        result.add(4, null);
        return result;
    }
}
