/*
 * Acts on the codes that the timer tasks post, on the handler's own thread: it redraws, starts the
 * snap scroll after a fling, or reports the selection.
 */
package com.example.liangmutian.mypicker;

import android.os.Handler;
import android.os.Message;

final class LoopHandler extends Handler {
    LoopView loopView;
    LoopHandler(LoopView pLoopView) {
        loopView = pLoopView;
    }

    // 1000: redraw, 2000: fling finished, 3000: smooth scroll finished
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            loopView.invalidate();
        }
        if (msg.what == 2000) {
            LoopView.startSmoothScroll(loopView);
        } else if (msg.what == 3000) {
            if(loopView.onItemSelectedListener!=null) {
                // The report is posted 200 ms later, and only when a listener is set.
                new Handler().postDelayed(new SelectionNotifier(loopView), 200L);
            }
        }
        super.handleMessage(msg);
    }
}
