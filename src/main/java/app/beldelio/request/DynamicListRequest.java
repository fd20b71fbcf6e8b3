/*
 * Pages through a star's dynamic list. putListParams chooses the paging anchor and fixes the page
 * size. parseResponse turns the reply into a list of CommunityItemData, and that list is returned
 * in place of the raw response.
 */
package app.beldelio.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 动态列表
 *
 */
public final class DynamicListRequest extends BaseRequest
{
    @Override
    public final String getUrl()
    {
        return getHost() + "mcp/gctv/dynamic.list.groovy";
    }
    
    private final Gson gson;
    
    /**
     * 分页获取动态列表
     * @param sCallback
     */
    public DynamicListRequest(int type, HttpCallback sCallback)
    {
        super(10006, sCallback);
        
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
        gson = gsonBuilder.create();
    }

    public final void putListParams(String starId, String starUid, String itemId, int pageTurn)
    {
        addParam("starId", starId);
        addParam("starUid", starUid);
        // pageTurn 0 anchors on the first known item and any other value on the last. For example,
        // pageTurn 1 with itemId "42" sends lastId=42, and only one anchor is sent per call.
        if (pageTurn == 0)
        {
            addParam("firstId", itemId);
        }else{
            addParam("lastId", itemId);
        }
        // The page size is always ten, sent as text.
        addParam("pageSize", "10");
    }

    @Override
    public final int getMethod()
    {
        // Method code 0, unlike the 1 used by DynamicAddRequest.
        return 0;
    }
    
    @Override
    public final Object parseResponse(HttpRequest httpRequest, String result) throws Exception
    {
        // The base parser runs first and its result is cast to HttpResponse; only the dynamicList
        // member of its body is kept.
        HttpResponse resp = (HttpResponse)super.parseResponse(httpRequest, result);
        
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would lose to erasure, so Gson builds CommunityItemData elements rather than
        // maps.
        List<CommunityItemData> items = defaultGson.fromJson(resp.getBody().get("dynamicList"),
                new TypeToken<ArrayList<CommunityItemData>>()
                {
                }.getType());

        return items;
    }
}
