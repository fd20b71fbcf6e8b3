/*
 * Reports whether a click comes too soon after the last accepted one. Clicks at 1000, 1500 and
 * 1900 ms give false, true, false.
 */
package com.veldania.priritor.utils;

/**
 * 防止频繁点击
 *
 */
public final class ClickThrottle {
    // 上次点击的时间
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
