/*
 * Loads the user's joined circles and the recommended circles. The constructor is private, so
 * fetch is the entry point: it sets user_id and enqueues the request on the shared HttpClient.
 * parseResponse decodes the body into MyCircleListBean and gives every item in both lists a
 * BaseInvoke built from that item's own fields.
 */
package app.community;

import com.veldania.priritor.activeshow.module.MyCircleListBean;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;

import java.util.List;

/**
 * 获取我的圈子列表和推荐圈子列表
 */
public final class MyCircleListRequest extends BaseRequest {

    private String circleListUrl = getHost() + "community/community.interest.groovy";

    private MyCircleListRequest(int id, HttpCallback response) {
        super(13121, response);
    }

    @Override
    public final String getUrl() {
        return circleListUrl;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {

        HttpResponse resp = (HttpResponse) super.parseResponse(requet, res);

        MyCircleListBean data = responseGson.fromJson(resp.getContent(), MyCircleListBean.class);

        // Both lists are iterated directly, so neither may be null in a parsed reply.
        List<MyCircleListBean.RecommendInterestListBean> myInterestList = data.getMyInterestList();
        List<MyCircleListBean.RecommendInterestListBean> recommendInterestList = data.getRecommendInterestList();

        for (MyCircleListBean.RecommendInterestListBean interestList : myInterestList) {
            // Joined circles start with isShowSub false; recommended items keep whatever value was
            // decoded.
            interestList.isShowSub = false;
            // Round-tripping through JSON copies each field whose name matches a BaseInvoke field;
            // the type is then set from the item's invokeType.
            String s = defaultGson.toJson(interestList);
            BaseInvoke baseInvoke = defaultGson.fromJson(s, BaseInvoke.class);
            baseInvoke.setType(interestList.getInvokeType());
            interestList.setInvoke(baseInvoke);
        }

        for (MyCircleListBean.RecommendInterestListBean interestList : recommendInterestList) {
            String s = defaultGson.toJson(interestList);
            BaseInvoke baseInvoke = defaultGson.fromJson(s, BaseInvoke.class);
            baseInvoke.setType(interestList.getInvokeType());
            interestList.setInvoke(baseInvoke);
        }
        return data;
    }

    public static void fetch(int id, HttpCallback response, String userId) {
        MyCircleListRequest myCircleList = new MyCircleListRequest(13121, response);
        myCircleList.addParam("user_id", userId);
        HttpClient.getInstance().enqueue(myCircleList);
    }
}
