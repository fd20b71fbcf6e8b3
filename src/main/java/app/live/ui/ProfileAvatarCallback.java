/*
 * Logs a failed avatar-URL update; on success it asks its ProfileFetcher to reload the user's own
 * profile, so the listener receives the new face URL.
 */
package app.live.ui;

import com.tencent.TIMCallBack;
import com.veldania.priritor.live.utils.SxbLog;

/**
 * 头像上传回调
 */
final class ProfileAvatarCallback implements TIMCallBack {
    final ProfileFetcher fetcher;

    ProfileAvatarCallback(ProfileFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onError(int code, String msg) {
        SxbLog.d(fetcher.logTag, "setMyAvator->error:" + code + "," + msg);
    }

    @Override
    public void onSuccess() {
        fetcher.fetchSelfProfile(); //刷新个人信息
    }
}
