// Stand-in for Tencent LiteAV: told the player's events (begin 2004, progress 2005, end 2006, loading 2007) and its network state.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
