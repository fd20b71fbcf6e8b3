/*
 * Counts down from a start value and calls the callback when decrement reaches zero.
 */
package com.veldania.priritor.utils;

/**
 * 一个简单的倒计时，计数减到0时回调
 */
public final class Countdown {

    public static interface Callback {
        public void onFinish();
    }

    public Countdown(int _capicity, Callback _callback) {
        this.count = _capicity;
        this.callback = _callback;
    }

    Callback callback;
    int count;

    public final void setCount(int _value) {
        this.count = _value;
    }

    public final int getCount() {
        return count;
    }

    /**
     * The count stops at zero, so each decrement at zero fires onFinish again; starting at 2, the
     * second call fires it first.
     */
    public final void decrement() {
        if(count > 0)
            count--;
        if (count == 0) {
            callback.onFinish();
        }
    }

    public final boolean isZero() {
        return count == 0;
    }

}
