/*
 * A delayed Runnable that passes the view to LoopView.notifyItemSelected when it runs.
 */
package com.example.liangmutian.mypicker;

final class SelectionNotifier implements Runnable {
    LoopView loopView;
    SelectionNotifier(LoopView pLoopView) {
        loopView = pLoopView;
    }

    @Override
    public void run() {
        LoopView.notifyItemSelected(loopView);
    }
}
