package com.veldania.priritor.live.activity;

import android.content.Context;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.net.req.ApiUrls;

/**
 * The series the user focuses, from the "mine" menu, as MinePayLiveActivity lists; a tap opens
 * one.
 */
public class LiveSeriesListActivity extends MinePayLiveActivity {

    public static void invoke(Context context) {
        start(context, LiveSeriesListActivity.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.live_series_list_title;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.SERIES_FOCUS_LIST;
    }
}
