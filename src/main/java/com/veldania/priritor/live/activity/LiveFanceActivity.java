package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;

import app.live.ui.LiveListPagerHost;

/**
 * The user's follows and fans, one tab each (LiveFanceFragment pages from LiveListPagerHost); it
 * opens on the fans tab, or on the follows tab when asked for "follow".
 */
public class LiveFanceActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager pager;
    private TextView followTab;
    private TextView fansTab;

    public static void invoke(Context context, String userId) {
        invoke(context, userId, null, null, "fans");
    }

    public static void invoke(Context context, String userId, String nickname, String avatar, String tab) {
        Intent intent = new Intent(context, LiveFanceActivity.class);
        intent.putExtra("extra_key_user_id", userId);
        intent.putExtra("extra_key_nickname", nickname);
        intent.putExtra("extra_key_avatar", avatar);
        intent.putExtra("extra_key_tab", tab);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_fance);
        ((TextView) findViewById(R.id.live_title_text)).setText(R.string.live_fance_title);
        followTab = (TextView) findViewById(R.id.tv_fance_tab_follow);
        fansTab = (TextView) findViewById(R.id.tv_fance_tab_fans);
        followTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.live_fance_pager);
        pager.setAdapter(new LiveListPagerHost(this).createPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        int page = "follow".equals(getIntent().getStringExtra("extra_key_tab")) ? 0 : 1;
        pager.setCurrentItem(page);
        selectTab(page);
    }

    private void selectTab(int position) {
        followTab.setSelected(position == 0);
        fansTab.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(v.getId() == R.id.tv_fance_tab_follow ? 0 : 1);
    }
}
