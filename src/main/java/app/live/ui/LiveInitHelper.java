/*
 * Sets up the live SDKs at startup: the AV controller, cached user data, the IM manager with its
 * log level and user-status listener, the TLS login and account helpers, and the error-message
 * table. The status listener handles two events. A forced offline shows a toast and sends the
 * ordered broadcast bd_sxb_exit. An expired signature fetches a new sign from the server, stores
 * it in MySelfInfo and the cache, refreshes the TLS user signature and logs back into IM. The
 * static loginHelper links initLoginHelpers to that recovery path.
 */
package app.live.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.avcontrollers.AvController;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.SignRequest;
import com.veldania.priritor.live.net.resp.LiveGetSignResp;
import com.veldania.priritor.live.utils.ErrorMessages;
import com.veldania.priritor.live.utils.AppConfig;
import com.veldania.priritor.live.utils.SxbLog;

import tencent.tls.platform.TLSAccountHelper;
import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSLoginHelper;
import tencent.tls.platform.TLSRefreshUserSigListener;
import tencent.tls.platform.TLSUserInfo;

public final class LiveInitHelper {
    static String TAG = "InitBusinessHelper";
    private static AvController avController = null;
    private static String sdkVersion = "1.0";
    private static TLSAccountHelper accountHelper;
    static TLSLoginHelper loginHelper;
    public static void init(final Context context) {
        AvController.init(context);
        TIMManager.getInstance().disableBeaconReport();

        // Loads the cached user first. The expiry path later overwrites id, sign, nickname and
        // avatar and writes them back to the cache.
        MySelfInfo.getInstance().getCache(context);                 //读取缓存的用户数据


        // With toasts enabled the IM log level is ERROR, otherwise WARN. It is set before
        // TIMManager.init runs.
        if(LiveApiClient.isToastEnabled(context))
            TIMManager.getInstance().setLogLevel(TIMLogLevel.ERROR);
        else
            TIMManager.getInstance().setLogLevel(TIMLogLevel.WARN);

        TIMManager.getInstance().init(context);
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                SxbLog.debug(TAG, "onForceOffline->entered!");
                Toast.makeText(context, context.getString(R.string.tip_force_offline), Toast.LENGTH_SHORT).show();
                // The ordered broadcast is sent with no required receiver permission.
                context.sendOrderedBroadcast(new Intent("bd_sxb_exit"), null);
            }

            @Override
            public void onUserSigExpired() {
                SxbLog.debug(TAG, "onUserSigExpired->entered!");
                SxbLog.info(TAG, "forceToGetSign ...........................");
                // The user id comes from LiveSessionHelper and is copied into MySelfInfo before
                // the request. The success handler reads identify back from there.
                final String userId = LiveSessionHelper.getUserId();
                MySelfInfo.getInstance().setId(userId);
                // Request code 1006. On success it chains sign storage, the cache write, the TLS
                // refresh and the IM login, in that order.
                SignRequest signRequest = new SignRequest(1006, new HttpCallback() {
                    @Override
                    public void onHttpResponse(HttpResponse request) {
                        LiveGetSignResp data = (LiveGetSignResp)request.getData();
                        Log.i(TAG, "forceToGetSign: " + data.getSignId());
                        Log.i(TAG, "forceToGetSign: " + LiveSessionHelper.getNickName());
                        MySelfInfo.getInstance().setSignId(data.getSignId());
                        MySelfInfo.getInstance().setNickname(LiveSessionHelper.getNickName());
                        MySelfInfo.getInstance().setAvatar(LiveSessionHelper.getUserImage());
                        MySelfInfo.getInstance().writeToCache(context);
                        final  String identify = MySelfInfo.getInstance().getId();
                        // With an empty id the chain stops after the cache write, and no TLS
                        // refresh or IM login is attempted.
                        if(TextUtils.isEmpty(identify)){
                            SxbLog.debug(TAG, "refreshSig->with empty identifier");
                        }
                        else{
                            // Uses the static loginHelper, which initLoginHelpers assigns at the
                            // end of init, so this path depends on init having completed.
                            loginHelper.TLSRefreshUserSig(MySelfInfo.getInstance().getId(), new TLSRefreshUserSigListener() {
                                @Override
                                public void OnRefreshUserSigSuccess(TLSUserInfo tlsUserInfo) {

                                    // Reads the refreshed signature back from loginHelper for the
                                    // same identifier. It then logs into IM again with the
                                    // configured app id and account type, and the result is only
                                    // logged.
                                    String usersig = loginHelper.getUserSig(identify);
                                    TIMUser sxbUser = new TIMUser();
                                    sxbUser.setAccountType(String.valueOf(AppConfig.appType));
                                    int appid = AppConfig.getSdkAppId(context);
                                    sxbUser.setAppIdAt3rd(String.valueOf(appid));
                                    sxbUser.setIdentifier(identify);
                                    TIMManager.getInstance().login(appid, sxbUser, usersig, new TIMCallBack() {
                                        @Override
                                        public void onError(int i, String s) {
                                            SxbLog.error(TAG,  "reLoginIM fail ："+i+"|"+s);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            SxbLog.info(TAG,  "reLoginIM IMLogin succ !");
                                        }

                                    });
                                }

                                @Override
                                public void OnRefreshUserSigFail(TLSErrInfo tlsErrInfo) {
                                    SxbLog.debug(TAG, "OnRefreshUserSigFail->" +tlsErrInfo.ErrCode +"|"+tlsErrInfo.Msg);
                                }

                                @Override
                                public void OnRefreshUserSigTimeout(TLSErrInfo tlsErrInfo) {
                                    SxbLog.debug(TAG, "OnRefreshUserSigTimeout->" +tlsErrInfo.ErrCode +"|"+tlsErrInfo.Msg);
                                }
                            });
                        }

                    }

                    @Override
                    public void onHttpError(HttpResponse request) {

                    }
                });
                signRequest.setParams(userId, 1);
                LiveApiClient mLiveHttpHelper = LiveApiClient.getInstance();
                mLiveHttpHelper.sendRequest(context, signRequest) ;
            }
        });
        initLoginHelpers(context);
        ErrorMessages.getInstance().init(context);
    }

    /**
     * Builds both TLS helpers with the same SDK app id, account type and version, and gives each a
     * timeout of 5000. init calls it last, and it is public so the helpers can be rebuilt on their
     * own.
     */
    public static void initLoginHelpers(Context context){
        int sdkAppid = AppConfig.getSdkAppId(context);

        loginHelper = TLSLoginHelper.getInstance().init(context, sdkAppid, AppConfig.appType, sdkVersion);
        loginHelper.setTimeOut(5000);
        accountHelper = TLSAccountHelper.getInstance().init(context, sdkAppid, AppConfig.appType, sdkVersion);
        accountHelper.setTimeOut(5000);
    }
}
