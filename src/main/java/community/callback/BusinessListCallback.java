/*
 * Reports a business list fetch as either a success carrying the parsed list or a failure, each
 * tagged with the caller's request type.
 */
package community.callback;

import com.priritor.business.models.BusinessValueListBean;

public interface BusinessListCallback
{
    /**
     * Gets the list already parsed, as IndexListRequest.parseResponse produces it.
     */
    public void getListDataSuccess(int requestType, BusinessValueListBean businessValueListBean);

    public void getListDataFail(int requestType);
}
