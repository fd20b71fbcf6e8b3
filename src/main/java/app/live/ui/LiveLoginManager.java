/*
 * Logs the current user into the IM service with a server-issued sign, then starts the AV SDK and
 * reports success to a callback. The sign is cached in MySelfInfo. requestSign fetches one, stores
 * it and calls login(false), which then takes the direct IM path. retryCount is shared by the
 * IM-failure path and the HTTP-error path. Each constructor sets at most one callback field, so
 * only that kind of listener hears about results. logout and reLogin remove the message listener
 * that login registers.
 */
package app.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.avcontrollers.AvController;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.SignRequest;
import com.veldania.priritor.live.net.resp.LiveGetSignResp;
import com.veldania.priritor.live.utils.AppConfig;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.ui.ToastUtils;

import callbacks.LoginCallback;
import callbacks.LoginStatusCallback;
import callbacks.LogoutCallback;
import callbacks.ProfileInfoListener;

/**
 * 登陆登出管理
 */

public class LiveLoginManager extends AbstractLiveModel {

    static final String logTag = LiveLoginManager.class.getSimpleName();


    /**
     * Built with a listener that ignores profile updates. It is used after a successful login to
     * push the nickname and avatar.
     */
    ProfileFetcher imHelper;
    LoginCallback loginCallback;
    LoginStatusCallback loginStatusCallback;
    private LogoutCallback logoutCallback;
    Context context;
    private int loginType = -1;
    /**
     * Incremented by requestSign(true) and by the HTTP 500 branch. It is reset to 0 when the IM
     * login succeeds, or when a failed IM login finds it above 1.
     */
    int retryCount;

    /**
     * Shared by every constructor. Each constructor then stores its own callback.
     */
    private void setup(Context context) {
        this.context = context;
        imHelper = new ProfileFetcher(new EmptyProfileListener());
    }

    /**
     * 构造
     *
     * @param context
     */
    public LiveLoginManager(Context context) {
        setup(context);
    }

    /**
     * 构造
     *
     * @param context
     * @param loginView
     */
    public LiveLoginManager(Context context,
                            LoginCallback loginView) {
        setup(context);
        loginCallback = loginView;
    }

    public LiveLoginManager(Context context,
                            LogoutCallback logoutView) {
        setup(context);
        logoutCallback = logoutView;
    }

    public LiveLoginManager(Context context,
                            LoginStatusCallback loginView) {
        setup(context);
        loginStatusCallback = loginView;
    }

    /**
     * 登录过程
     */
    public void login(boolean needRequest) {
        // Login has two phases. Without a cached sign, one is fetched first and login is called
        // again from the response. With a sign, the IM login runs directly.
        String sign = MySelfInfo.getInstance().getSignId();
        Log.i("TAG", "doLogin: signId = " + sign);
        // needRequest passes straight to requestSign. It decides whether retryCount grows and
        // whether the request parameter is 1 or 0.
        if (TextUtils.isEmpty(sign)) {
            // 没有sign时重新拉取
            requestSign(needRequest);
        } else {
            // Each profile field prefers the cached MySelfInfo value and falls back to
            // LiveSessionHelper when that value is empty. For example, an empty cached id and a
            // session id of "u1" give "u1".
            final String id = !TextUtils.isEmpty(MySelfInfo.getInstance().getId()) ? MySelfInfo.getInstance().getId() : LiveSessionHelper.getUserId();
            final String nickname = !TextUtils.isEmpty(MySelfInfo.getInstance().getNickname()) ? MySelfInfo.getInstance().getNickname() : LiveSessionHelper.getNickName() ;
            final String headPic = !TextUtils.isEmpty(MySelfInfo.getInstance().getAvatar()) ? MySelfInfo.getInstance().getAvatar() : LiveSessionHelper.getUserImage();

            // The message listener is registered before login so that messages arriving right
            // after success are not missed. logout and reLogin remove it again.
            TIMManager.getInstance().addMessageListener(MessageEventNotifier.getInstance());

            // The IM account is identified by the app type, the SDK app id as a string, and the
            // resolved id. The same sdkId is also passed to login.
            TIMUser user = new TIMUser();
            int sdkId = AppConfig.getSdkAppId(context);
            user.setAccountType(String.valueOf(AppConfig.appType));
            user.setAppIdAt3rd(String.valueOf(sdkId));
            user.setIdentifier(id);

            TIMManager.getInstance().login(
                    sdkId,
                    user,
                    sign,
                    new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {

                            SxbLog.e(logTag, "IMLogin fail ：" + code + " msg " + desc);
                            ToastUtils.showToast(context,
                                    LiveErrorMessages.getErrorMessage(context, desc, code));
                            // Records the failed login state for this context before any logout or
                            // retry runs.
                            LiveSdk.setIsTLSLoginSuccess(context, false);

                            // Error code 6023 triggers a full logout, which clears the cached
                            // self info when that logout succeeds.
                            if (code == 6023) {
                                logout();
                            }

                            // retryCount caps the re-fetches. Each immediate requestSign
                            // increments it, so a failed login asks for a new sign at most twice
                            // while the count stays at 1 or below; past the cap it starts again
                            // for the next login.
                            if (retryCount <= 1) {
                                requestSign(true);
                            } else {
                                retryCount = 0;
                            }
                        }

                        @Override
                        public void onSuccess() {
                            SxbLog.e(logTag, "imLogin success userId:" + id + ",nickname:" + nickname);
                            LiveSdk.setIsTLSLoginSuccess(context, true);
                            // Resetting here means a later failure starts counting from zero.
                            retryCount = 0;
                            SxbLog.e(logTag, "startAVSDK ...");

                            int sdkId = AppConfig.getSdkAppId(context);
                            // The AV SDK is initialised with the id stored in MySelfInfo, not the
                            // locally resolved id.
                            AvController.getInstance().initAVSDK(sdkId, AppConfig.appType + "", MySelfInfo.getInstance().getId());
                            AvController.getInstance().startAv();

                            // Either callback, or both, may be notified. Null ones are skipped.
                            if (null != loginCallback)
                                loginCallback.loginSucc();
                            if (null != loginStatusCallback)
                                loginStatusCallback.loginSucc();
                            // Runs after the callbacks and uses the nickname and avatar resolved
                            // before login.
                            imHelper.setSelfNickname(nickname);
                            imHelper.setSelfAvator(headPic);
                        }
                    });
        }

    }

    /**
     * 向服务器请求login sign
     */
    public void requestSign(boolean isImmeditly) {
        // Only immediate requests count toward the retry cap. login(false) reaching this point
        // does not increment it.
        if(isImmeditly){
            retryCount++;
        }
        final String userId = LiveSessionHelper.getUserId();
        // Storing the session user id here means the next login reads it as MySelfInfo's id.
        MySelfInfo.getInstance().setId(userId);
        SignRequest request = new SignRequest(1006, new HttpCallback() {
            @Override
            public void onHttpResponse(HttpResponse requst) {
                LiveGetSignResp liveGetSignResp = (LiveGetSignResp) requst.getBaseResponse();
                // A null parsed response ends the flow silently, with no toast and no callback.
                if (liveGetSignResp != null) {
                    String sign = liveGetSignResp.getSignId();
                    Log.i(logTag, "getSign: signId = " + sign + "userid=" + userId);
                    // An empty sign shows a toast and stops. login is not retried in that case.
                    if (TextUtils.isEmpty(sign)) {
                        ToastUtils.showToast(context, "获取签名失败");
                    } else {
                        MySelfInfo.getInstance().setSignId(sign);
                        // Nickname and avatar are refreshed from the session together with the new
                        // sign.
                        MySelfInfo.getInstance().setNickname(LiveSessionHelper.getNickName());
                        MySelfInfo.getInstance().setAvatar(LiveSessionHelper.getUserImage());
                        // The new sign is cached before login(false). That lets login take the
                        // direct IM path instead of requesting again.
                        MySelfInfo.getInstance().writeToCache(context);
                        login(false);
                    }
                }
            }

            @Override
            public void onHttpError(HttpResponse requst) {
                // Only head status 500 retries. Other error statuses neither retry nor report
                // failure.
                int headStatus = requst.getBaseResponse().getHeadStatus();
                if (headStatus == 500) {
                    if (retryCount <= 1) {
                        requestSign(true);
                        // Together with the increment inside requestSign(true), one retry here
                        // raises the count by 2. For example, a count of 0 becomes 2, so the next
                        // 500 reaches loginFail.
                        retryCount++;
                    }
                    else {
                        // Only loginCallback hears of this failure. loginStatusCallback is not
                        // notified.
                        if (null != loginCallback)
                            loginCallback.loginFail();
                    }
                }

            }
        });
        // The immediate flag is sent as 1 or 0 along with the user id.
        request.setUserParams(userId,isImmeditly? 1: 0);
        LiveApiClient.getInstance().sendRequest(context, request);
    }

    /**
     * 登出IM后重新登录
     */
    public void reLogin() {
        // The logout runs asynchronously, but login starts right away without waiting for the
        // logout callback.
        TIMManager.getInstance().removeMessageListener(MessageEventNotifier.getInstance());
        SxbLog.i(logTag, "reLogin");
        // Logout errors are ignored here. On success only the AV SDK is stopped, and the cached
        // self info is kept.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                SxbLog.i(logTag, "IMLogout succ !");
                // 自动重连，不跳转界面
                AvController.getInstance().stopAv();
            }
        });

        // Uses the cached sign when present. Otherwise it fetches a new one without counting
        // toward retryCount.
        login(false);
    }

    /**
     * 登出
     */
    public void logout() {
        // Removed before logging out, matching the registration in login.
        TIMManager.getInstance().removeMessageListener(MessageEventNotifier.getInstance());
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(final int code, final String desc) {
                SxbLog.e(logTag, "IMLogout fail ：" + code + " msg " + desc);
            }

            @Override
            public void onSuccess() {
                SxbLog.i(logTag, "IMLogout succ !");
                // The cache is cleared only on a successful logout. After a failure the cached
                // sign stays.
                MySelfInfo.getInstance().clearCache(context);
                AvController.getInstance().stopAv();
            }
        });
    }

    /**
     * Discards every profile update that ProfileFetcher delivers.
     */
    final class EmptyProfileListener implements ProfileInfoListener {
        @Override
        public void updateProfileInfo(TIMUserProfile profile) {
        }
    }


}
