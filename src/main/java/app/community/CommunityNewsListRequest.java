/*
 * Loads the community news feed: a first page that may be served from cache, plus later pages
 * keyed by lastId. parseResponse decodes the body into a CommunityBean and then replaces its
 * contentList using a Gson that knows the BaseListData adapter. For the carousel, hot blog,
 * my-community and recommend lists, and for the single guess object, it builds a BaseInvoke from
 * each entry's raw JSON and stores it on the matching bean. Requests are built only through the
 * two static fetch methods, which set the parameters and flags before sending.
 */
package app.community;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.activeshow.module.CommunityBean.CarouselImageListBean;
import com.veldania.priritor.activeshow.module.CommunityBean.HotBlogListBean;
import com.veldania.priritor.activeshow.module.CommunityBean.MyCommunityListBean;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.module.listmodule.HotRecommendItemBean.RecommendListBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CommunityNewsListRequest extends BaseRequest {

    private String url = getHost()
            + "community/community.news.list.groovy";
    /**
     * Set by fetchCommunityNews from HttpClient's cache status and returned from isForceCache.
     */
    private boolean cached;
    private boolean forceRefresh;
    /**
     * A separate Gson is needed because the polymorphic BaseListData elements decode only through
     * BaseListDataAdapter; defaultGson handles the rest of the body.
     */
    private final Gson gson;


    private CommunityNewsListRequest(int id, HttpCallback response) {
        super(id, response);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseListData.class,
                new BaseListDataAdapter());
        gson = builder.create();
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * 社区新闻列表
     */
    public static void fetchCommunityNews(HttpCallback response, boolean forceRefresh) {
        // The first page uses id 550001 and sends the account token, which the load-more request
        // does not.
        CommunityNewsListRequest request = new CommunityNewsListRequest(550001, response);
        request.addParams("token", AccountManager.getInstance().getToken());
        request.addParams("openFlag", "1");
        /** 缓存第一页 */
        String key = request.getCacheKey();
        // A status of 1 marks the request as force-cache; any other status leaves it false.
        if ((HttpClient.getInstance().getCacheStatus(key) == 1)) {
            request.cached = true;
        } else {
            request.cached = false;
        }
        request.forceRefresh = forceRefresh;
        HttpClient.getInstance().sendRequest(request);
    }

    @Override
    public boolean isForceCache() {
        return cached;
    }

    @Override
    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /**
     * 社区新闻加载更多
     */
    public static void fetchMoreNews(String lastId, HttpCallback response) {
        // Later pages use id 550002 and keep cached and forceRefresh at false.
        CommunityNewsListRequest request = new CommunityNewsListRequest(550002, response);
        request.addParams("lastId", lastId);
        request.addParams("openFlag", "1");

        HttpClient.getInstance().sendRequest(request);
    }

    @Override
    public Object parseResponse(HttpRequest requet, String res) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
        // hasMore comes from the response envelope, not from the body object.
        boolean hasMore = response.getBoolean("hasMore");
        JsonObject jsonObject = response.getBodyObject();
        CommunityBean communityBean = defaultGson.fromJson(jsonObject, CommunityBean.class);
        // application data
        List<BaseListData> list = gson.fromJson(jsonObject.get("contentList"),
                new TypeToken<ArrayList<BaseListData>>() {
                }.getType());
        communityBean.setContentList(list);
        communityBean.setHasMore(hasMore);

        // invokeData
        JsonArray carouselImageListArray = null;
        JsonArray hotBlogListArray = null;
        JsonArray myCommunityListArray = null;
        JsonArray recommendListArray = null;

        if (jsonObject.has("carouselImageList")) {
            carouselImageListArray = jsonObject.getAsJsonArray("carouselImageList");
        }
        if (jsonObject.has("hotBlogList")) {
            hotBlogListArray = jsonObject.getAsJsonArray("hotBlogList");
        }
        if (jsonObject.has("myCommunityList")) {
            myCommunityListArray = jsonObject.getAsJsonArray("myCommunityList");
        }
        if (jsonObject.has("recommendInterestList")) {
            recommendListArray = jsonObject.getAsJsonArray("recommendInterestList");
        }

        if (jsonObject.has("guess")) {
            JsonElement guess = jsonObject.get("guess");
            Set<Map.Entry<String, JsonElement>> entries = null;

            // getAsJsonObject throws when guess is not an object, for example a JSON null; entries
            // then stays null and guess is cleared below.
            try {
                entries = guess.getAsJsonObject().entrySet();
            } catch (Exception e) {
            }

            // An empty object such as {} also clears guess instead of producing an empty invoke.
            if (entries == null || entries.isEmpty()) {
                // {}不进行解析
                communityBean.setGuess(null);
            } else {
                // The invoke type is taken from the guess bean that defaultGson already decoded
                // from the same element.
                BaseInvoke baseInvoke = defaultGson.fromJson(guess, BaseInvoke.class);
                baseInvoke.setType(communityBean.getGuess().getInvokeType());
                communityBean.getGuess().setInvoke(baseInvoke);
            }
        }

        List<CarouselImageListBean> carouselImageList = communityBean.getCarouselImageList();
        List<HotBlogListBean> hotBlogList = communityBean.getHotBlogList();
        List<MyCommunityListBean> myCommunityList = communityBean.getMyCommunityList();
        List<RecommendListBean> tempRecommendList = communityBean.getRecommendList();

        // Bean i is paired with raw element i. Both come from the same array, so order and length
        // match; for example, the third carousel bean gets its invoke from carouselImageList
        // element 2.
        if (carouselImageList != null && carouselImageListArray != null) {
            for (int i = 0; carouselImageList != null && i < carouselImageList.size(); i++) {
                CarouselImageListBean bean = carouselImageList.get(i);
                BaseInvoke baseInvoke = this.defaultGson.fromJson(carouselImageListArray.get(i), BaseInvoke.class);
                baseInvoke.setType(bean.getInvokeType());
                bean.setInvoke(baseInvoke);
            }
        }
        if (hotBlogList != null && hotBlogListArray != null) {
            for (int i = 0; hotBlogList != null && i < hotBlogList.size(); i++) {
                HotBlogListBean bean = hotBlogList.get(i);
                BaseInvoke baseInvoke = this.defaultGson.fromJson(hotBlogListArray.get(i), BaseInvoke.class);
                baseInvoke.setType(bean.getInvokeType());
                bean.setInvoke(baseInvoke);
            }
        }
        if (myCommunityList != null && myCommunityListArray != null) {
            for (int i = 0; myCommunityList != null && i < myCommunityList.size(); i++) {
                MyCommunityListBean bean = myCommunityList.get(i);
                BaseInvoke baseInvoke = this.defaultGson.fromJson(myCommunityListArray.get(i), BaseInvoke.class);
                baseInvoke.setType(bean.getInvokeType());
                bean.setInvoke(baseInvoke);
            }
        }
        if (tempRecommendList != null && recommendListArray != null) {
            for (int i = 0; tempRecommendList != null && i < tempRecommendList.size(); i++) {
                RecommendListBean bean = tempRecommendList.get(i);
                BaseInvoke baseInvoke = this.defaultGson.fromJson(recommendListArray.get(i), BaseInvoke.class);
                baseInvoke.setType(bean.getInvokeType());
                bean.setInvoke(baseInvoke);
            }
        }

        return communityBean;
    }
}
