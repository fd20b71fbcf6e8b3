package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.ui.LoadingHelper;

/**
 * The lives the user paid for, from the "mine" menu. No request for them exists in the live API,
 * so the screen shows its empty state.
 */
public class MinePayLiveActivity extends BaseActivity {

    public static void invoke(Context context) {
        start(context, MinePayLiveActivity.class);
    }

    protected static void start(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_pay_live);
        ((TextView) findViewById(R.id.live_title_text)).setText(getTitleRes());
        new LoadingHelper(this, findViewById(R.id.ll_data_loading)).showEmpty();
    }

    protected int getTitleRes() {
        return R.string.live_mine_pay_title;
    }
}
