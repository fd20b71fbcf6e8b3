/*
 * Runs every 20 ms on a timer thread. Each tick lowers the view's scroll offset by velocity/100
 * pixels, asks the handler to redraw, and moves the speed 20 closer to zero. Once the speed is 20
 * or less, it stops its timer and asks the handler to start the snap scroll.
 */
package com.example.liangmutian.mypicker;

import java.util.Timer;
import java.util.TimerTask;

final class FlingTask  extends TimerTask {
    LoopView loopView;

    float velocity;

    final float initialVelocity;
    final Timer timer;

    FlingTask(LoopView pLoopView, float pInitialVelocity, Timer pTimer) {
        loopView = pLoopView;
        initialVelocity = pInitialVelocity;
        timer = pTimer;
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public void run() {
        // Sentinel meaning the velocity has not been initialised yet
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Example: a start speed of 3000 is capped at 2000, so the first tick lowers totalScrollY
        // by 20 and the next speed is 1980.
        int i = (int) ((velocity * 10F) / 1000F);
        int pos = loopView.totalScrollY;
        loopView.totalScrollY = pos - i;

        if (!loopView.isLoop) {
            float itemHeight = loopView.lineSpacingMultiplier * loopView.maxTextHeight;
            int top = (int) ((-loopView.initPosition) * itemHeight);
            int bottom = (int) ((loopView.items.size() - 1 - loopView.initPosition) * itemHeight);

            // At an end the offset is clamped and a speed of 40 pointing back inward is set; after
            // the decay below it is 20, so the next tick ends the fling.
            if (loopView.totalScrollY <= top) {
                loopView.totalScrollY = top;
                velocity = 40F;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = bottom;
                velocity = -40F;
            }
        }

        if (velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;

        loopView.handler.sendEmptyMessage(1000);
    }
}
