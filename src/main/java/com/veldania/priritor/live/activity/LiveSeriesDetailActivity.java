package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

/**
 * A series of lives: its cover, price and lives, follow and buy.
 */
public class LiveSeriesDetailActivity extends BaseActivity {

    public static void invoke(Context context, long serieId) {
        Intent intent = new Intent(context, LiveSeriesDetailActivity.class);
        intent.putExtra("extra_key_live_serie_id", serieId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_series_detail);
    }
}
