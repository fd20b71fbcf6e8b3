package com.veldania.priritor.live.activity;

import android.content.Context;

import com.veldania.priritor.live.R;

/**
 * The lives to come, announced at the head of the live list of all communities.
 */
public class ForecastListActivity extends CommunityListActivity {

    public static void invoke(Context context) {
        start(context, ForecastListActivity.class, null, context.getString(R.string.live_forecast_list_title));
    }

    @Override
    protected boolean forecastsOnly() {
        return true;
    }
}
