// Stand-in for Tencent LiteAV: a background music player; it plays nothing.
package com.tencent.rtmp.audio;

public class TXAudioPlayer {
    public void stop() {
    }
}
