package com.veldania.priritor.live.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner centred on a background of the given colour, laid over a list while it loads.
 */
public class LiveCustomLoading extends FrameLayout {

    public LiveCustomLoading(Context context, int backgroundColorRes) {
        super(context);
        setBackgroundResource(backgroundColorRes);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
