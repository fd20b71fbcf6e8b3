/*
 * Submits an invitation, made of a name and an invite phone number, to baseHost's
 * user/invite.super.link.groovy endpoint under code 50023 with method code 1. submitInvite also
 * gathers device identifiers, a verification number, the cached province, city and coordinates,
 * the device model, the system version, the network type and the cached public key with its uuid.
 * parseResponse returns the base class's parse, and an extra guarded parse runs first only when
 * the callback field is set.
 */
package app.request;

import com.zensarix.sdk.DeviceInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.LiveGoodsUtil;
import com.veldania.priritor.utils.NetworkUtil;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;
import verify.VerifyUtil;

public final class InviteSuperLinkRequest extends BaseRequest {
    public String url = baseHost + "user/invite.super.link.groovy";

    public InviteSuperLinkRequest(int type, HttpCallback callback) {
        super(50023, callback);
    }

    @Override
    public final int getMethod() {
        return 1;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * When this field is null, parseResponse skips its guarded first parse.
     */
    Callback callback;

    /**
     * The interface declares no methods and serves only as the type of the callback field.
     */
    public interface Callback {

    }

    public final void submitInvite(String tel, String name) {
        addParams("name", name);
        addParams("inviteTel", tel);
        addParams("mac", DeviceInfoUtil.getMac(MainApplication.getInstance()));
        addParams("imsi", DeviceInfoUtil.getImsi(MainApplication.getInstance()));
        addParams("uuid", DeviceInfoUtil.getUuid(MainApplication.getInstance()));
        addParams("deviceInfo", DisplayUtils.getDeviceInfo(MainApplication.getInstance()));
        addParams("valiNo", VerifyUtil.getValiNo());
        // The instance returned here is discarded, and getString is then called statically on the
        // class.
        OrderCacheUtil.getInstance();
        addParams("province", OrderCacheUtil.getString("KEY_PROVINCE", ""));// 省份
        OrderCacheUtil.getInstance();
        addParams("city", OrderCacheUtil.getString("KEY_CITY", ""));// 城市
        OrderCacheUtil.getInstance();
        addParams("lat", OrderCacheUtil.getString("KEY_LAT", ""));// 纬度
        OrderCacheUtil.getInstance();
        // The longitude is read from KEY_LNG but sent under the key log.
        addParams("log", OrderCacheUtil.getString("KEY_LNG", ""));// 经度

        addParams("modelType", DisplayUtils.getModelType());// 设备信息
        addParams("systemVc", AppVersions.systemVersion);// 系统版本
        addParams("network", LiveGoodsUtil.getNetworkType(MainApplication.getInstance()));

        OrderCacheUtil.getInstance();
        // Missing cache entries fall back to empty strings rather than null, so getBytes below
        // never sees null.
        String publicKey = OrderCacheUtil.getString("publicKey", "");
        String publicUuid = OrderCacheUtil.getString("publicUuid", "");
        addParams("needRefreshLoginToken", "1");
        // The key text becomes bytes in the platform default charset before NetworkUtil.encode
        // runs.
        addParams("publicKey", NetworkUtil.encode(publicKey.getBytes()));
        addParams("publicKeyUuid", publicUuid);

    }

    @Override
    public final Object parseResponse(HttpRequest request, String rawResponse) throws Exception {
        // A failure in this guarded parse is printed and swallowed.
        try {
            if (callback != null) {
                super.parseResponse(request, rawResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second parse always runs, and its result or exception goes to the caller.
        return super.parseResponse(request, rawResponse);
    }

}
