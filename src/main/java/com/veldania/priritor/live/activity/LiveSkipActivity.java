package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The way into a live that has begun: it opens the live's room and closes.
 */
public class LiveSkipActivity extends Activity {

    public static void invoke(Context context, String foreshowId, String liveThumb) {
        Intent intent = new Intent(context, LiveSkipActivity.class);
        intent.putExtra("extra_key_live_fore_show_id", foreshowId);
        intent.putExtra("extra_key_live_big_image", liveThumb);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveMeetingActivity.invoke(this, getIntent().getStringExtra("extra_key_live_fore_show_id"),
                getIntent().getStringExtra("extra_key_live_big_image"), "");
        finish();
    }
}
