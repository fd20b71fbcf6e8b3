package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

/**
 * The room of a live being broadcast: its host, watchers, chat and gifts.
 */
public class LiveActivity extends BaseActivity {

    public static void invoke(Context context, int role, boolean isHost, String hostId, String hostName,
                              String hostAvatar, int roomId, int watchCount, String shortUrl, String title,
                              String liveId, int liveType) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("extra_key_role", role);
        intent.putExtra("extra_key_is_host", isHost);
        intent.putExtra("extra_key_host_id", hostId);
        intent.putExtra("extra_key_host_name", hostName);
        intent.putExtra("extra_key_host_avatar", hostAvatar);
        intent.putExtra("extra_key_room_id", roomId);
        intent.putExtra("extra_key_watch_count", watchCount);
        intent.putExtra("extra_key_short_url", shortUrl);
        intent.putExtra("extra_key_title", title);
        intent.putExtra("extra_key_live_id", liveId);
        intent.putExtra("extra_key_live_type", liveType);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        ((TextView) findViewById(R.id.live_title_text)).setText(getIntent().getStringExtra("extra_key_title"));
    }
}
