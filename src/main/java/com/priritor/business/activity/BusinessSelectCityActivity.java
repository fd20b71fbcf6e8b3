/*
 * Lets the user pick a city from a grouped list and returns that city's short name to the caller.
 * onCreate sets up the list and shows a loading view, then loads the cities on a background
 * thread. Once the load finishes it hides the loading view, builds the adapter and attaches the
 * quick-index listener, all on the UI thread. Tapping an index letter scrolls to the matching
 * group. Tapping a city ends the screen through cityClick with RESULT_OK and a "city_name" extra.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priritor.business.models.TradeCity;
import com.priritor.business.models.TradeCityWithIndex;
import com.priritor.business.views.QuickIndexView;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.ui.LoadingHelper;

import business.adapters.CityListAdapter;

import app.lannovik.TradeCityLoader;

import java.util.ArrayList;

public class BusinessSelectCityActivity extends RightSwipeActivity implements View.OnClickListener, CityListAdapter.OnCityClickListener {
    private TextView titleView;
    private ImageButton backButton;
    RecyclerView cityList;
    QuickIndexView quickIndexView;
    CityListAdapter adapter;
    ArrayList<TradeCityWithIndex> cities;

    /**
     * The caller receives the result under requestCode; on a city tap the result intent carries
     * the short name under "city_name".
     */
    public static void invokeForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, BusinessSelectCityActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_select_city);
        setRightSwipeEnabled(true);
        cityList = (RecyclerView) findViewById(R.id.rv_cities);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        cityList.setLayoutManager(manager);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("");
        backButton = (ImageButton) findViewById(R.id.goBack);
        quickIndexView = (QuickIndexView) findViewById(R.id.quickIndexView);
        loadingHelper = new LoadingHelper(BusinessSelectCityActivity.this, findViewById(R.id.loading));
        // The loading view stays up until the worker thread's load completes and the UI runnable
        // hides it.
        loadingHelper.showLoading();
        backButton.setOnClickListener(this);
        // 城市数据在后台线程加载，完成后回到界面线程填充列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                // cities is written on the worker thread and read only inside the runnable posted
                // afterwards, so the adapter never sees the field before the load has returned.
                cities = TradeCityLoader.loadCities(BusinessSelectCityActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingHelper.hideLoading();
                        // The adapter exists only from here on, so the index listener is attached
                        // inside the same runnable; its handler reads adapter.getCities() and
                        // would fail if it were set earlier.
                        adapter = new CityListAdapter(BusinessSelectCityActivity.this,cities);
                        cityList.setAdapter(adapter);
                        adapter.setCityClickListener(BusinessSelectCityActivity.this);

                        quickIndexView.setOnIndexChangedListener(new QuickIndexView.OnIndexChangedListener() {
                            @Override
                            public void onIndexChanged(String words) {
                                // "#" is handled apart from the letters and always jumps to
                                // position 0.
                                if (words.equals("#")){
                                    // 置顶
                                    ((LinearLayoutManager) cityList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                }else{
                                    ArrayList<TradeCityWithIndex> datas = adapter.getCities();
                                    if(datas!=null && datas.size()>0) {
                                        // 定位
                                        int count = 0;
                                        for (int i = 0; i < datas.size(); i++) {
                                            TradeCityWithIndex tradeCityWithIndex = datas.get(i);
                                            if (tradeCityWithIndex.getIndex().equals(words)) {
                                                // 定位
                                                ((LinearLayoutManager) cityList.getLayoutManager()).scrollToPositionWithOffset(count+1, 0);
                                                // Stops at the first group whose index equals the
                                                // tapped letter; if no group matches, the list does
                                                // not move.
                                                return;
                                            }
                                            // Each group contributes one extra row besides its
                                            // cities, which keeps count aligned with adapter
                                            // positions.
                                            count = count + tradeCityWithIndex.getList().size() + 1;
                                        }
                                    }
                                }
                            }
                        });

                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that has this activity registered as its click
        // listener.
        switch (v.getId()) {
            case R.id.goBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void cityClick(TradeCity cityInfo) {
        // Only the short name is returned, not the whole TradeCity.
        String short_name = cityInfo.getShort_name();

        Intent intent = new Intent();
        intent.putExtra("city_name", short_name);
        setResult(RESULT_OK, intent);
        // The transition is set before finish() so that it applies to this activity's exit.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }
}
