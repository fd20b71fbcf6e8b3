/*
 * Declares no methods; LoopHandler only tests whether a listener is set.
 */
package com.example.liangmutian.mypicker;

public interface OnItemSelectedListener {
}
