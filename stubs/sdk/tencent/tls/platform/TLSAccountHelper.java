// Stand-in for the Tencent TLS sign-in SDK: the account helper the app sets up at start.
package tencent.tls.platform;

import android.content.Context;

public class TLSAccountHelper {
    private static final TLSAccountHelper INSTANCE = new TLSAccountHelper();

    public static TLSAccountHelper getInstance() {
        return INSTANCE;
    }

    public TLSAccountHelper init(Context context, int sdkAppId, int accountType, String appVersion) {
        return this;
    }

    public void setTimeOut(int millis) {
    }
}
