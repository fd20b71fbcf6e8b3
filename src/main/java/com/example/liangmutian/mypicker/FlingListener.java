/*
 * Turns a fling on the picker view into a timed scroll: a press cancels the timer stored on the
 * view, and a fling starts a new one.
 */
package com.example.liangmutian.mypicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Timer;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    LoopView loopView;
    FlingListener(LoopView pLoopView) {
        loopView = pLoopView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (loopView.timer != null) {
            loopView.timer.cancel();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Timer timer = new Timer();
        // Stored before scheduling so that the next press can cancel this fling.
        loopView.timer = timer;
        timer.schedule(new FlingTask(loopView, velocityY, timer), 0L, 20L);
        return true;
    }
}
