package com.veldania.priritor.league.wheel;

/**
 * Callbacks that hand a single result back to the caller.
 */
public interface WheelCallbacks {

    /**
     * Receives one value.
     */
    interface Callback {
        void onCallback(Object value);
    }

    /**
     * Receives a play id, or null when there is none.
     */
    interface PlayIdCallback {
        void onPlayId(String playId);
    }
}
