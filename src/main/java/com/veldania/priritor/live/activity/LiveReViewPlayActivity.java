package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveReviewInfo;

/**
 * The replay of a past live: the player, its host, the comments made while it ran, follow and
 * share.
 */
public class LiveReViewPlayActivity extends BaseActivity {

    public static void invoke(Context context, LiveReviewInfo reviewInfo) {
        Intent intent = new Intent(context, LiveReViewPlayActivity.class);
        intent.putExtra("extra_key_live_review_info", reviewInfo);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_review_play);
        LiveReviewInfo info = (LiveReviewInfo) getIntent().getSerializableExtra("extra_key_live_review_info");
        ((TextView) findViewById(R.id.live_title_text)).setText(info != null ? info.getTitle() : null);
    }
}
