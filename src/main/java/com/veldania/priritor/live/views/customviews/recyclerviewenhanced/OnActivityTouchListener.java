package com.veldania.priritor.live.views.customviews.recyclerviewenhanced;

import android.view.MotionEvent;

/**
 * Told every touch the screen receives, so a swiped-open row can close when the user touches
 * elsewhere.
 */
public interface OnActivityTouchListener {
    void onActivityTouch(MotionEvent ev);
}
