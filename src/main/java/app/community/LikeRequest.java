/*
 * Posts a like for an item together with its title, images, description, date, source and blog
 * user id; the URL is fixed per instance and the timeout is overridden with a constant.
 */
package app.community;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class LikeRequest extends BaseRequest {
    /**
     * Field initializers run after BaseRequest's constructor returns, so getHost() is read once
     * per instance.
     */
    public String likeUrl = getHost() + "interest/dolike.groovy";

    public LikeRequest(int id, HttpCallback response) {
        super(40030, response);
    }

    @Override
    public final int getTimeout() {
        return 1;
    }

    @Override
    public final String getUrl() {
        return likeUrl;
    }

    // operflag、type、comment_id 固定发送为 "3"、"1"、"0"
    public final void addLikeParams(
            String _keyword, // srpKeyword
            String _srpid, // srpId
            String _url,// 原文URL
            String _token, // token
            int operflag,
            int type,
            long comment_id,
            String main_title,
            String main_images,
            String main_decsription,
            String main_date,
            String main_source,
            long blog_user_id

    ) {
        addParam("srpword", _keyword);
        addParam("srpid", _srpid);
        addParam("url", _url);
        addParam("token", _token);
        addParam("operflag", "3");
        addParam("type", "1");
        addParam("comment_id", "0");
        addParam("main_title", main_title);
        addParam("main_images", main_images);
        addParam("main_decsription", main_decsription);
        addParam("main_date", main_date);
        addParam("main_source", main_source);
        // blog_user_id is the only argument converted here; for example 42L becomes "42", and the
        // string arguments are passed as given.
        addParam("blog_user_id", String.valueOf(blog_user_id));
    }

}
