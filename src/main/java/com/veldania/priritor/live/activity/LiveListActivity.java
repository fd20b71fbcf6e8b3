package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.model.MySelfInfo;

import app.live.ui.LiveListController;

/**
 * The live list: the pages of LiveListController (one here); its create button signs in to the
 * live service when needed and then opens the publish screen.
 */
public class LiveListActivity extends BaseActivity implements LiveListController.OnCreateButtonListener {
    protected LiveListController controller;

    public static void invoke(Context context) {
        start(context, LiveListActivity.class);
    }

    protected static void start(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        ScreenStarter.start(context, intent);
    }

    /** 1 shows the first page only, 2 every page. */
    protected int getPageMode() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list_pager);
        ((TextView) findViewById(R.id.live_title_text)).setText(R.string.live_list_title);
        controller = new LiveListController(this);
        controller.setCreateButtonListener(this);
        ((ViewPager) findViewById(R.id.live_list_pager)).setAdapter(controller.createPagerAdapter(getPageMode()));
    }

    @Override
    public void onCreateButtonClick(LiveValueBean.CreateButtonBean createButtonBean) {
        if (LiveSdk.isTLSLoginSuccess()) {
            PublishLiveActivity.invoke(this, MySelfInfo.getInstance().getAvatar());
        } else {
            controller.markGoFromLogin(true);
            controller.loginIfNeeded();
        }
    }
}
