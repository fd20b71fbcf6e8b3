// Stand-in for the Tencent AV SDK: the microphone; it records nothing and turns on whenever asked.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    AVAudioCtrl() {
    }

    /** Turns the microphone on or off: always done here. */
    public boolean enableMic(boolean enable) {
        return true;
    }
}
