package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.fragment.CommunityLiveFragment;

/**
 * The lives of one community (srpId; all lives without one), titled with its keyword.
 */
public class CommunityListActivity extends BaseActivity {

    public static void invoke(Context context, String srpId, String keyWord) {
        start(context, CommunityListActivity.class, srpId, keyWord);
    }

    protected static void start(Context context, Class<? extends Activity> screen, String srpId, String title) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("extra_key_srp_id", srpId);
        intent.putExtra("extra_key_keyword", title);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list_host);
        ((TextView) findViewById(R.id.live_title_text)).setText(getIntent().getStringExtra("extra_key_keyword"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.live_fragment_container,
                    CommunityLiveFragment.newInstance(getIntent().getStringExtra("extra_key_srp_id"), forecastsOnly())).commit();
        }
    }

    /** Whether the screen lists only the lives to come. */
    protected boolean forecastsOnly() {
        return false;
    }
}
