package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.ApiUrls;
import com.veldania.priritor.live.net.req.LiveListRequest;
import com.veldania.priritor.live.utils.LiveNavigator;
import com.veldania.priritor.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

import app.live.ui.LiveApiClient;
import render.LiveListAdapter;

/**
 * The lives the user holds a ticket for, from the "mine" menu, in the live list's rows; a tap
 * opens one. The empty state shows when there are none.
 */
public class MinePayLiveActivity extends BaseActivity implements HttpCallback, AdapterView.OnItemClickListener {
    private LoadingHelper loading;
    private LiveListAdapter adapter;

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
        loading = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        adapter = new LiveListAdapter(this, new ArrayList<BaseDelegatedMod>());
        ListView list = (ListView) findViewById(R.id.live_mine_pay_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        loading.showLoading();
        LiveListRequest request = new LiveListRequest(10017, this);
        request.setParams(getListUrl(), MySelfInfo.getInstance().getId(), null);
        LiveApiClient.getInstance().sendRequest(this, request);
    }

    protected int getTitleRes() {
        return R.string.live_mine_pay_title;
    }

    protected String getListUrl() {
        return ApiUrls.TICKET_LIST;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveNavigator.open(this, adapter.getItems().get(position));
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        List<BaseDelegatedMod> rows = ((LiveValueBean) request.getResponse()).getLiveList();
        if (rows == null || rows.isEmpty()) {
            loading.showEmpty();
        } else {
            adapter.setItems(rows);
            adapter.notifyDataSetChanged();
            loading.showContent();
        }
    }

    @Override
    public void onHttpError(HttpResponse request) {
        loading.showError();
    }
}
