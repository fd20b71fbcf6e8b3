/*
 * Reports a pay data fetch as either a success carrying its RequestInfo or a failure, each tagged
 * with the request type, and adds a hook to refresh.
 */
package community.callback;

import app.guide.RequestInfo;

/**
 * Pay data callback
 */
public interface PayDataCallback
{
    public void getPayDataSuccess(int requestType, RequestInfo requestInfo);

    public void getPayDataFail(int requestType);

    public void refreshData();
}
