/*
 * Fetches the list of interest circle categories from interest/category.groovy and decodes the
 * response body into an AddCircleListBean. The private constructor means requests are created only
 * through fetchCategories.
 */
package app.community;

import com.veldania.priritor.activeshow.module.AddCircleListBean;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.HttpRequest;
import com.veldania.priritor.net.HttpResponse;

public final class CircleCategoryRequest extends BaseRequest {

    private CircleCategoryRequest(int id, HttpCallback response) {
        // The request id is fixed at 13122 whatever is passed in.
        super(13122, response);
    }

    @Override
    public Object parseResponse(HttpRequest requet, String res) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
        return dataGson.fromJson(response.getBody(), AddCircleListBean.class);
    }

    @Override
    public String getUrl() {
        return getHost() + "interest/category.groovy";
    }

    public static void fetchCategories(int id, HttpCallback response) {
        CircleCategoryRequest request = new CircleCategoryRequest(13122, response);
        HttpClient.getInstance().sendRequest(request);
    }

}
