/*
 * Sends a dislike for an item to news/disLike.groovy; addDisLikeParams maps its string arguments
 * to request parameters and keeps the item object with the request.
 */
package app.community;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class DisLikeRequest extends BaseRequest {

    public DisLikeRequest(int id, HttpCallback response) {
        super(150004, response);
    }

    public final void addDisLikeParams(String _token,
                                       String _url,
                                       String _blog_id,
                                       String _interest_id,
                                       String dis,
                                       Object _obj, String channel, String type) {
        addParam("token", _token);
        addParam("url", _url);
        addParam("blog_id", _blog_id);
        addParam("interest_id", _interest_id);
        addParam("disLike", dis);
        addParam("channel", channel);
        addParam("type", type);
        // The item object is attached with putExtra under "SEARCH_ITEM" instead of being added as
        // a parameter, so it travels with the request object rather than in the sent parameters.
        putExtra("SEARCH_ITEM", _obj);
    }

    @Override
    public final String getUrl() {
        return getHost() + "news/disLike.groovy";
    }

    @Override
    public final boolean isFromAquary() {
        return true;
    }

}
