/*
 * Shows the signed-in user's collected live broadcasts in a vertical list, with loading, empty and
 * network-error states. onCreate builds the views and parses the user id. It then creates the
 * presenter, shows the loading view and asks the presenter for the list, and finally installs the
 * adapter the presenter builds around a RecyclerTouchListener. The public methods showNoData,
 * loadMoreComplite and showNetError switch the loading view, and a retry tap calls clickRefresh to
 * repeat the same request. The presenter remembers which live was picked, so a password token
 * returned from LivePasswordInputActivity can be attached to it before the meeting screen opens.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.LiveUserInfoUtil;
import com.veldania.priritor.live.utils.ShapeUtils;
import com.veldania.priritor.live.views.LoadingStateView;
import com.veldania.priritor.live.views.customviews.DividerItemDecoration;
import com.veldania.priritor.live.views.customviews.recyclerviewenhanced.OnActivityTouchListener;
import com.veldania.priritor.live.views.customviews.recyclerviewenhanced.RecyclerTouchListener;
import com.veldania.priritor.ui.pulltorefresh.CFootView;

import app.live.ui.LiveCollectionPresenter;

public class LiveCollectionActivity extends BaseActivity implements View.OnClickListener,
                                                                    RecyclerTouchListener.OnRetryClickListener, LoadingStateView.LoadingStateListener {
    private static final String TAG = LiveCollectionActivity.class.getName();
    private ImageButton backButton;
    LoadingStateView loadingState;
    private Context appContext;
    private RecyclerView collectionList;
    private RecyclerTouchListener touchListener;
    private TextView titleView;
    private CFootView footView;
    private OnActivityTouchListener activityTouchListener;
    private LiveCollectionPresenter collectionManager;
    private long userId;

    /**
     * A non-Activity context, such as an application context, has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added; without it startActivity would throw.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, LiveCollectionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_collection);
        appContext = this;
        backButton = (ImageButton) findViewById(R.id.goBack);
        titleView = (TextView) findViewById(R.id.tv_live_collection);
        titleView.setTextColor(ShapeUtils.getThemeColor(this));
        collectionList = (RecyclerView) findViewById(R.id.live_collection_list);
        footView = new CFootView(appContext);
        footView.init();
        // Wraps the loading container and switches it between the loading, no-data, net-error and
        // complete states used below.
        loadingState = new LoadingStateView(this, findViewById(R.id.ll_data_loading));
        findViewById(R.id.goBack).setOnClickListener(this);
        ShapeUtils.setImageSelector(this, backButton, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        ((RelativeLayout) findViewById(R.id.topview)).setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));
        collectionList.setLayoutManager(new LinearLayoutManager(this));
        collectionList.addItemDecoration(new DividerItemDecoration(this, 1, 2, getResources().getColor(R.color.bar_line_color)));
        // Setting a listener replaces the activity-level one registered on the same view above, so
        // tapping back finishes with the right-slide animation instead of going through onClick.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
        // The id is held as text; Long.parseLong throws NumberFormatException if it is null or not
        // a number, which would stop onCreate here.
        userId = Long.parseLong(MySelfInfo.getInstance().getId());
        collectionManager = new LiveCollectionPresenter(this, userId);
        // The loading view is shown and its listener set before the first request, so a retry tap
        // during or after the load reaches clickRefresh.
        loadingState.showLoading();
        loadingState.setListener(this);
        loadCollectionData();
        // The same touch listener instance is handed to the adapter and registered on the list in
        // onResume, so both work with one object.
        touchListener = new RecyclerTouchListener(this, collectionList);
        collectionList.setAdapter(collectionManager.createAdapter(collectionList, touchListener));
    }

    /**
     * Returns the id parsed in onCreate; it stays 0 until onCreate has run.
     */
    public long getCollectionUserId() {
        return userId;
    }

    private void loadCollectionData() {
        // 10017: list type of the collected lives
        collectionManager.loadLives(10017, null);
    }

    public void showNoData() {
        loadingState.showNoData();
    }

    public void loadMoreComplite() {
        loadingState.loadComplete();
    }

    public void showNetError() {
        loadingState.showNetError();
    }

    /**
     * A retry from the loading view re-runs the same first request.
     */
    @Override
    public void clickRefresh() {
        loadCollectionData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goBack) {
            finish();
        }
    }

    /**
     * The touch listener is registered only while resumed and removed in onPause, so repeated
     * resume cycles never leave more than one copy of it on the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        collectionList.addOnItemTouchListener(touchListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        collectionList.removeOnItemTouchListener(touchListener);
    }

    /**
     * Every touch goes first to the registered activity touch listener, if any, and is then
     * dispatched normally, so that listener also sees touches outside the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (activityTouchListener != null) {
            activityTouchListener.onActivityTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stores the listener that dispatchTouchEvent feeds; passing null stops the forwarding.
     */
    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener listener) {
        this.activityTouchListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100: request code of the password input screen
        if (data != null && requestCode == 100) {
            // This key matches the one LivePasswordInputActivity uses for its returned token; an
            // empty or missing token is reported as a wrong password.
            String resultCod = data.getStringExtra("extra_key_live_input_password_return_token");
            if (TextUtils.isEmpty(resultCod)) {
                LiveUserInfoUtil.makeToast(this, R.string.tip_live_password_error, 0);

                LiveUserInfoUtil.show();
            } else {
                // The presenter keeps the live the user tapped; its token is set before
                // LiveMeetingActivity opens with that live's id, thumbnail and token.
                LiveStatInfo selectedLive = collectionManager.getSelectedLive();
                selectedLive.setPasswordToken(resultCod);

                LiveMeetingActivity.invoke(this,
                        String.valueOf(selectedLive.getForeshowId()),
                        selectedLive.getLiveThumb(),
                        false,
                        "",
                        selectedLive.getPasswordToken());
            }

        }
        // The superclass is called after the handling, for every request code, so other results
        // still reach it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
