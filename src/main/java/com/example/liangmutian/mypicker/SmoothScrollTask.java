/*
 * Snaps the picker to the nearest item, one timer tick at a time. The first run finds the
 * remaining distance. Each run then moves totalScrollY by a tenth of it, at least one pixel, and
 * asks for a redraw. When nothing remains, it cancels its timer and sends the finished code.
 */
package com.example.liangmutian.mypicker;

import java.util.Timer;
import java.util.TimerTask;

final  class SmoothScrollTask extends TimerTask {
    LoopView loopView;

    final int initialOffset;
    int remaining;
    int step;
    final Timer timer;
    SmoothScrollTask(LoopView pLoopView, int pInitialOffset,Timer pTimer) {
        loopView = pLoopView;
        initialOffset = pInitialOffset;
        timer = pTimer;
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public void run() {
        // Work out the remaining distance to the nearest item on the first run
        if (remaining == Integer.MAX_VALUE) {
            if (initialOffset < 0) {
                // With an item height of 60, an offset of 40 passes the half mark and remaining
                // becomes 20; an offset of 10 gives -10, and -40 gives -20.
                if (-initialOffset > loopView.lineSpacingMultiplier * loopView.maxTextHeight / 2F) {
                    remaining = (int) (-loopView.lineSpacingMultiplier * loopView.maxTextHeight - initialOffset);
                } else {
                    remaining = -initialOffset;
                }
            } else if (initialOffset > loopView.lineSpacingMultiplier * loopView.maxTextHeight / 2F) {
                remaining = (int) (loopView.lineSpacingMultiplier * loopView.maxTextHeight - initialOffset);
            } else {
                remaining = -initialOffset;
            }
        }

        step=(int) (remaining * 0.1f);
        if(step ==0){
            if(remaining<0){
                step  = -1;
            }else {
                step = 1;
            }
        }

        // A step never exceeds what remains, so remaining lands exactly on zero.
        if (Math.abs(remaining) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
            return;
        } else {
            loopView.totalScrollY = loopView.totalScrollY + step;
            loopView.handler.sendEmptyMessage(1000);
            remaining = remaining - step;
        }
    }
}
