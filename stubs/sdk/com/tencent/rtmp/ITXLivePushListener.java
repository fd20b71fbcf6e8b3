// Stand-in for Tencent LiteAV: told the pusher's events (connected 1001, push begun 1002) and its network state.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
