/*
 * Asks Interface/getPersonInfoType for person info types, sending only the app's English name. It
 * keeps the base request method and parser.
 */
package community.request;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.util2.AppUtils;

public final class PersonInfoTypeRequest extends BaseRequest {
    public String url = getBaseUrl() + "Interface/getPersonInfoType";

    public PersonInfoTypeRequest(int id, HttpCallback response) {
        super(35009, response);
    }

    public final void addPersonInfoTypeParams() {
        // The English app name is sent under the key getPersonInfoType, the same text as the
        // endpoint name.
        addParam("getPersonInfoType", AppUtils.getEnglishAppName());
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
