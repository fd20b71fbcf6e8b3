package com.veldania.priritor.live.activity;

import android.content.Context;

import com.veldania.priritor.live.R;

/**
 * The user's series of lives, from the "mine" menu. No request for them exists in the live API,
 * so the screen shows its empty state.
 */
public class LiveSeriesListActivity extends MinePayLiveActivity {

    public static void invoke(Context context) {
        start(context, LiveSeriesListActivity.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.live_series_list_title;
    }
}
