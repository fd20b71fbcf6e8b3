/*
 * Builds the favorite-deletion request: the endpoint URL is computed from apiHost at construction,
 * and one of three setters fills the query before the request is sent, each of them adding token
 * and url.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 删除收藏 http 请求
 */
public final class FavoriteDeleteRequest extends BaseRequest {

    /** http 接口 */
    public String url = apiHost + "favorite/favorite.delete.groovy";

    public FavoriteDeleteRequest(int netId, HttpCallback callback) {
        super(10010, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void deleteFavorite(String token, String url, int dataType, long blogId) {
        addParam("token", token);
        // Here url is the method parameter, which shadows the endpoint field, so the item's URL is
        // sent rather than the endpoint address.
        addParam("url", url);
        if (0L != 0L)
        	addParam("newsId", "0");//暂无newID暂设为"0"
    }

    /**
     * Adds dataType as decimal text and a fixed operflag on top of the token and url that every
     * setter adds.
     */
    public final void deleteFavoriteWithOp(String token, String url, int dataType, int _openflag)
    {
    	addParam("token", token);
        addParam("url", url);
        addParam("dataType", String.valueOf(dataType));
        addParam("operflag", "3");
    	
    }
    /**
     * 收藏删除 只要传入token和url即可
     */
    public final void setTokenUrl(String token, String url){
    	addParam("token", token);
        addParam("url", url);
    }
}
