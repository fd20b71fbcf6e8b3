/*
 * Wraps TIMFriendshipManager for the user's own profile. Setting a nickname or face URL passes a
 * callback that, on success, calls fetchSelfProfile. That fetch delivers the new TIMUserProfile to
 * the ProfileInfoListener given at construction. Failures are only logged, so the listener hears
 * nothing when an update or fetch fails.
 */
package app.live.ui;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.veldania.priritor.live.utils.SxbLog;

import callbacks.ProfileInfoListener;

/**
 * 个人资料管理类
 */
public class ProfileFetcher {
    /**
     * Package-private so both callback classes can log under this same tag.
     */
    String logTag = ProfileFetcher.class.getName();
    private ProfileInfoListener profileView;
    public ProfileFetcher(ProfileInfoListener profileInfoListener){
        profileView = profileInfoListener;
    }
    public void setSelfNickname(String nickname){
        TIMFriendshipManager.getInstance().setNickName(nickname, new ProfileNicknameCallback(this));
    }
    public void setSelfAvator(String url){
        TIMFriendshipManager.getInstance().setFaceUrl(url, new ProfileAvatarCallback(this));
    }
    public void fetchSelfProfile(){
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String msg) {
                SxbLog.d(logTag, "getMyProfile->error:" + code + "," + msg);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                profileView.updateProfileInfo(timUserProfile);
            }
        });
    }
}
