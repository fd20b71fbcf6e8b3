// Stand-in for the Tencent AV SDK: the audio and video engine of the signed-in user; it does no media work.
package com.tencent.av.sdk;

import android.content.Context;

public class AVContext {
    private String identifier;
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVRoomMulti room = new AVRoomMulti();

    private AVContext() {
    }

    public static AVContext createInstance(Context context) {
        return new AVContext();
    }

    /** Starts the engine for the user: 0, or -1 without a user. */
    public int start(int sdkAppId, String accountType, String identifier) {
        if (identifier == null || identifier.isEmpty()) {
            return -1;
        }
        this.identifier = identifier;
        return 0;
    }

    public void stop() {
        identifier = null;
    }

    /** The user it was started for, null while stopped. */
    public String getIdentifier() {
        return identifier;
    }

    /** The camera of the device. */
    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    /** The microphone of the device. */
    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    /** The room the user is in. */
    public AVRoomMulti getRoom() {
        return room;
    }
}
