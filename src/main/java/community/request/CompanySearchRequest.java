/*
 * Sends one company name to ShangmaiApi/companySearch and keeps the base class's request method
 * and parser.
 */
package community.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class CompanySearchRequest extends BaseRequest {

    private String url;

    public CompanySearchRequest(int id, HttpCallback response) {
        super(10021, response);
        // The URL is built after super returns, so it is set before any parameter method or getUrl
        // can run.
        this.url = getBaseUrl() + "ShangmaiApi/companySearch";
    }


    public final void addCompanySearchParams(String company) {
        addParam("company", company);
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
