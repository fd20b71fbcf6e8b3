// Stand-in for the X5 WebView SDK's QbSdk: there is no X5 core to load, the system web view is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /** Told when the web view is ready and whether it is X5's core (never, here). */
    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }
}
