package com.veldania.priritor.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.LiveSearchRequest;
import com.veldania.priritor.live.net.resp.LiveSearchResultResp;
import com.veldania.priritor.live.utils.LiveNavigator;
import com.veldania.priritor.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.live.SearchResultAdapter;
import app.live.ui.LiveApiClient;

/**
 * Searches the lives and series by a keyword; a tap on a result opens it.
 */
public class LiveSearchActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    private EditText keywordInput;
    private LoadingHelper loading;
    private final List<BaseDelegatedMod> results = new ArrayList<BaseDelegatedMod>();
    private SearchResultAdapter adapter;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, LiveSearchActivity.class);
        ScreenStarter.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search);
        keywordInput = (EditText) findViewById(R.id.et_live_search);
        findViewById(R.id.tv_live_search).setOnClickListener(this);
        loading = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        adapter = new SearchResultAdapter(this, results);
        ListView listView = (ListView) findViewById(R.id.live_search_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveNavigator.openLive(LiveSearchActivity.this, results.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        String keyword = keywordInput.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            loading.showLoading();
            LiveSearchRequest request = new LiveSearchRequest(10050, this);
            request.setParams(MySelfInfo.getInstance().getId(), keyword);
            LiveApiClient.getInstance().sendRequest(this, request);
        }
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        LiveSearchResultResp resp = (LiveSearchResultResp) request.getResponse();
        results.clear();
        if (resp.getGroupList() != null) {
            results.addAll(resp.getGroupList());
        }
        if (resp.getLiveList() != null) {
            results.addAll(resp.getLiveList());
        }
        results.removeAll(Collections.singleton(null));
        adapter.notifyDataSetChanged();
        if (results.isEmpty()) {
            loading.showEmpty();
        } else {
            loading.showContent();
        }
    }

    @Override
    public void onHttpError(HttpResponse request) {
        loading.showError();
    }
}
