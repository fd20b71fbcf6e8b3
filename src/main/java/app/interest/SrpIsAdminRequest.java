/*
 * Describes the srpid admin check: the URL is fixed from apiHost at construction, and the
 * overridden addParam turns each call into an srpid and keyword pair.
 */
package app.interest;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

/**
 * 判断srpid是否是admin请求
 */
public final class SrpIsAdminRequest extends BaseRequest {

    /** http 接口 */
    public String url = apiHost + "interest/srp.isamdin.groovy";

    public SrpIsAdminRequest(int netId, HttpCallback callback) {
        super(13111, callback);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    // 覆盖了基类的 addParam，需调用基类实现以免无限递归
    @Override
    public final void addParam(String srpid, String keyword) {
        super.addParam("srpid", srpid);
        super.addParam("keyword", keyword);
    }
}
