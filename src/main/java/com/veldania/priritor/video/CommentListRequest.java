package com.veldania.priritor.video;

import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the comments under a video, five at a time before lastId; the reply is a list of
 * [latest comments, hot comments] (hot ones come with the first page only).
 */
public final class CommentListRequest extends BaseRequest {
    public static final int PAGE_SIZE = 5;

    public CommentListRequest(int operationType, HttpCallback responseCallback) {
        super(operationType, responseCallback);
    }

    @Override
    public final String getUrl() {
        return getHost() + "mcp/interaction/comment.list.groovy";
    }

    /**
     * withHot 1 asks for the hot comments too.
     */
    public final void setParams(String url, int type, long lastId, String srpId, String keyword, int withHot,
                                String token) {
        addParam("url", url);
        addParam("type", String.valueOf(type));
        addParam("lastId", String.valueOf(lastId));
        addParam("srpId", srpId);
        addParam("keyword", keyword);
        addParam("withHot", String.valueOf(withHot));
        addParam("token", token);
        addParam("pageSize", String.valueOf(PAGE_SIZE));
    }

    @Override
    public final Object parseResponse(HttpRequest request, String responseString) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(request, responseString);
        List<Object> lists = new ArrayList<Object>();
        lists.add(comments(response, "commentList"));
        lists.add(comments(response, "hotList"));
        return lists;
    }

    private static List<CommentsForCircleAndNews> comments(HttpResponse response, String key) {
        List<CommentsForCircleAndNews> list = gson.fromJson(response.getBody().get(key),
                new TypeToken<ArrayList<CommentsForCircleAndNews>>() {
                }.getType());
        return list == null ? new ArrayList<CommentsForCircleAndNews>() : list;
    }
}
