package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

import app.live.ui.MinePagePresenter;

/**
 * The live "mine" menu: MinePagePresenter fills the list from the server (or the built-in entries
 * offline), and each entry opens its screen.
 */
public class MineLiveActivity extends BaseActivity {

    public static void invoke(Context context) {
        Intent intent = new Intent(context, MineLiveActivity.class);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_live);
        ((TextView) findViewById(R.id.live_title_text)).setText(R.string.live_mine_title);
        new MinePagePresenter(this, (ListView) findViewById(R.id.live_mine_list));
    }
}
