package com.veldania.priritor.live.activity;

import android.content.Context;

/**
 * The live list with all its pages: every live and the newest.
 */
public class LiveNewListActivity extends LiveListActivity {

    public static void invoke(Context context) {
        start(context, LiveNewListActivity.class);
    }

    @Override
    protected int getPageMode() {
        return 2;
    }
}
