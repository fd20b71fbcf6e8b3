/*
 * Requests the Interface/domainData address and returns only the data part of the reply. Parsing
 * is left to BaseRequest.parseResponse, and its result is cast to HttpResponse before getData is
 * read.
 */
package app.api;

import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * domainData 接口请求
 */
public final class DomainDataRequest extends BaseRequest {

    public String domainUrl = getBaseUrl() + "Interface/domainData";

    public DomainDataRequest(int id, HttpCallback response) {
        super(150006, response);
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return domainUrl;
    }


    /**
     * 功能：对返回的数据进行解析，只返回其中的数据部分。
     *
     * @param requet
     * @param res
     * @throws Exception
     */
    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        // The cast expects the inherited parser to return an HttpResponse; any other type throws
        // ClassCastException.
        HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
        return response.getData();
    }

}
