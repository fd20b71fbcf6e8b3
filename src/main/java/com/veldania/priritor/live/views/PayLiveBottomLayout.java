package com.veldania.priritor.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The lower half of a meeting room: the tabs of its pages (intro, chat, goods, columns) over the
 * pages themselves.
 */
public class PayLiveBottomLayout extends LinearLayout {

    public PayLiveBottomLayout(Context context) {
        this(context, null);
    }

    public PayLiveBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
