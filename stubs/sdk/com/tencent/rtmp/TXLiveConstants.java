// Stand-in for Tencent LiteAV: the event and setting numbers the app reads.
package com.tencent.rtmp;

public final class TXLiveConstants {
    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_WARNING_HW_ACCELERATION_FAIL = 1103;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int VIDEO_RESOLUTION_TYPE_360_640 = 0;

    private TXLiveConstants() {
    }
}
