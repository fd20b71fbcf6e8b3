/*
 * Fetches one page of the community homepage news list. addListParams sets the paging and filter
 * parameters plus the current token, and parseResponse turns the reply into a positional list that
 * callers read by index.
 */
package app.community;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class CommunityHomeRequest extends BaseRequest {
    private static final String TAG = CommunityHomeRequest.class.getSimpleName();
    /**
     * Built once per request with BaseListDataAdapter registered, so each newsList element is
     * decoded through that adapter rather than by plain field reflection.
     */
    private final Gson gson;
    private String homepageUrl = getHost() + "community/community.homepage.groovy";

    public CommunityHomeRequest(int id, HttpCallback response) {
        super(10023, response);
        //构建gson
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
        gson = gsonBuilder.create();
    }

    @Override
    public final String getUrl() {
        return homepageUrl;
    }

    public final void addListParams(
            String srpId, // srp id
            String lastId,
            int pno, // 页码
            int psize,// 每页大小
            String tagId // tag id所在标记
    ) {
        addParam("srpId", srpId);
        addParam("lastId", lastId);
        addParam("pno", String.valueOf(pno));
        addParam("psize", String.valueOf(psize));
        addParam("tagId", tagId);
        // The token is read when this method runs, not when the request is sent.
        addParam("token", AccountManager.getInstance().getToken());
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
        boolean hasmore = response.getBoolean("hasMore");

        JsonObject obj = response.getBody();

        // The result always has five slots: index 0 holds the hasMore flag, index 3 the decoded
        // news list, and indexes 1, 2 and 4 are null, so callers must read these fixed positions.
        List<Object> list = new ArrayList<>();
        List<BaseListData> newsList = gson.fromJson(obj.get("newsList"), new TypeToken<ArrayList<BaseListData>>() {
        }.getType());
        list.add(0, hasmore);
        list.add(1,null);
        list.add(2,null);
        list.add(3,newsList);
        list.add(4,null);
        return list;
    }

}
