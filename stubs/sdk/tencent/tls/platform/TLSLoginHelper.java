// Stand-in for the Tencent TLS sign-in SDK: refreshes and keeps user signatures in memory; it reaches no server.
package tencent.tls.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TLSLoginHelper {
    private static final TLSLoginHelper INSTANCE = new TLSLoginHelper();

    private final Map<String, String> signatures = new HashMap<String, String>();
    private boolean initialized;

    public static TLSLoginHelper getInstance() {
        return INSTANCE;
    }

    public TLSLoginHelper init(Context context, int sdkAppId, int accountType, String appVersion) {
        initialized = true;
        return this;
    }

    public void setTimeOut(int millis) {
    }

    /** Makes a new signature for the user: an error before init or without a user. */
    public void TLSRefreshUserSig(String identifier, TLSRefreshUserSigListener listener) {
        if (!initialized || identifier == null || identifier.isEmpty()) {
            listener.OnRefreshUserSigFail(new TLSErrInfo(-1, initialized ? "empty identifier" : "not initialized"));
            return;
        }
        signatures.put(identifier, "tls-" + identifier + "-" + System.currentTimeMillis());
        listener.OnRefreshUserSigSuccess(new TLSUserInfo(identifier));
    }

    /** The user's last signature, null when none was made. */
    public String getUserSig(String identifier) {
        return signatures.get(identifier);
    }
}
