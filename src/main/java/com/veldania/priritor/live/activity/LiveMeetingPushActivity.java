package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

/**
 * Goes live with a meeting live (foreshowId): the camera preview and the push.
 */
public class LiveMeetingPushActivity extends BaseActivity {

    public static void invoke(Context context, int foreshowId) {
        Intent intent = new Intent(context, LiveMeetingPushActivity.class);
        intent.putExtra("extra_key_live_fore_show_id", foreshowId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_live);
    }
}
