/*
 * Logs a failed nickname update; on success it asks its ProfileFetcher to reload the user's own
 * profile, so the listener receives the new nickname.
 */
package app.live.ui;

import com.tencent.TIMCallBack;
import com.veldania.priritor.live.utils.SxbLog;

/**
 * 修改昵称回调
 */
final class ProfileNicknameCallback implements TIMCallBack {
    final ProfileFetcher fetcher;

    ProfileNicknameCallback(ProfileFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onError(int code, String msg) {
        SxbLog.d(fetcher.logTag, "setNickname->error:" + code + "," + msg);
    }

    @Override
    public void onSuccess() {
        fetcher.fetchSelfProfile(); //刷新个人信息
    }
}
