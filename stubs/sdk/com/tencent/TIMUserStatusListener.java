// Stand-in for the Tencent IM SDK: told when the user was signed out elsewhere or the signature expired.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
