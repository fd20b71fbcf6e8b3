/*
 * Requests the child interest circles of one category, one page at a time, from
 * interest/category.child.groovy. parseResponse decodes the body into a ChildCircleListBean. It
 * then gives each item a BaseInvoke built from that item's own fields and sets its subscribed flag
 * and the page's hasMore flag.
 */
package app.community;

import android.text.TextUtils;

import com.veldania.priritor.activeshow.module.ChildCircleListBean;
import com.veldania.priritor.activeshow.module.MyCircleListBean;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;

public final class ChildCircleListRequest extends BaseRequest {

    public ChildCircleListRequest(int id, HttpCallback response) {
        super(id, response);
    }

    @Override
    public String getUrl() {
        return getHost() + "interest/category.child.groovy";
    }

    public void setCategoryQuery(String cateId, String lastId) {
        addParams("cateId", cateId);
        // An empty lastId or "0" is left out, which asks the server for the first page.
        if (!TextUtils.isEmpty(lastId) && !"0".equals(lastId)) {
            addParams("lastId", lastId);
        }
    }

    @Override
    public Object parseResponse(HttpRequest requet, String res) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
        ChildCircleListBean chilldCommu = dataGson.fromJson(response.getBody(), ChildCircleListBean.class);
        for (MyCircleListBean.RecommendInterestListBean item : chilldCommu.getInterestList()) {
            // The item is serialized back to JSON and decoded as BaseInvoke, so any fields the two
            // classes share are copied into the invoke object.
            String invokeStr = defaultGson.toJson(item);
            BaseInvoke invoke = defaultGson.fromJson(invokeStr, BaseInvoke.class);
            invoke.setType(item.getInvokeType());
            item.setInvoke(invoke);
            // Only a subscribed value of exactly 1 counts as subscribed.
            item.setHasSub(item.getSubscribed() == 1);
        }
        chilldCommu.setHasMore(response.getBoolean("hasMore"));
        return chilldCommu;
    }

    public static void fetchChildCategories(int id, HttpCallback response, String cateId) {
        // Always uses request id 13123 and an empty lastId, so this helper fetches only the first
        // page.
        ChildCircleListRequest request = new ChildCircleListRequest(13123, response);
        request.setCategoryQuery(cateId, "");
        HttpClient.getInstance().sendRequest(request);
    }
}
