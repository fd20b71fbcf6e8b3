package callbacks;

import com.tencent.TIMUserProfile;

/**
 * Told the signed-in user's IM profile after it was fetched.
 */
public interface ProfileInfoListener {
    void updateProfileInfo(TIMUserProfile profile);
}
