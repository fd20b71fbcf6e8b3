package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Goes live with a meeting live to come (foreshowId): the push screen for it.
 */
public class LiveMeetingPushActivity extends PublishLiveActivity {

    public static void invoke(Context context, int foreshowId) {
        ScreenStarter.start(context, new Intent(context, LiveMeetingPushActivity.class)
                .putExtra("extra_key_live_fore_show_id", String.valueOf(foreshowId)));
    }
}
