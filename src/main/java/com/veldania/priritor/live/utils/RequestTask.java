package com.veldania.priritor.live.utils;

/**
 * A request running in the background that can be called off.
 */
public interface RequestTask {
    void cancel();
}
