package com.veldania.priritor.live.views.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.utils.CurrencyUtils;

import java.util.ArrayList;

import app.live.GiftPagerAdapter;
import app.live.ui.GiftPresenter;

/**
 * The gift market of a room: the gifts eight to a page and the user's coins. A tap sends a gift
 * the coins pay for; otherwise it offers to recharge.
 */
public class LiveGiftMarketView extends LinearLayout implements GiftPagerAdapter.GiftClickListener, View.OnClickListener {
    private static final int PAGE_SIZE = 8;

    private final ViewPager pager;
    private final TextView countView;
    private GiftPresenter presenter;
    private ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
    private float sybCount = -1;
    private boolean rechargeDialogShowing;

    public LiveGiftMarketView(Context context) {
        this(context, null);
    }

    public LiveGiftMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.live_gift_market_view, this);
        pager = (ViewPager) findViewById(R.id.vp_gift_market);
        countView = (TextView) findViewById(R.id.tv_gift_market_count);
        findViewById(R.id.tv_gift_market_recharge).setOnClickListener(this);
    }

    /** The presenter that loads, sends and recharges. */
    public void setPresenter(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    public void startSybCountLoading() {
        countView.setText(R.string.live_gift_count_loading);
    }

    public void setSybCount(float count) {
        sybCount = count;
        countView.setText(getContext().getString(R.string.live_gift_count, (int) count, CurrencyUtils.getCurrencyName()));
    }

    public void setGiftList(ArrayList<GiftInfo> list) {
        gifts = list != null ? list : new ArrayList<GiftInfo>();
        refresh();
    }

    /** Lays the gifts out on pages again. */
    public void refresh() {
        ArrayList<ArrayList<GiftInfo>> pages = new ArrayList<ArrayList<GiftInfo>>();
        for (int i = 0; i < gifts.size(); i += PAGE_SIZE) {
            pages.add(new ArrayList<GiftInfo>(gifts.subList(i, Math.min(i + PAGE_SIZE, gifts.size()))));
        }
        GiftPagerAdapter adapter = new GiftPagerAdapter(getContext());
        adapter.setGiftClickListener(this);
        adapter.setGiftPages(pages);
        pager.setAdapter(adapter);
    }

    public void setRechargeDialogShowing(boolean showing) {
        rechargeDialogShowing = showing;
    }

    @Override
    public void onGiftClick(GiftInfo giftInfo) {
        if (sybCount >= giftInfo.getGiftPrice() * Math.max(1, giftInfo.getGiftCount())) {
            presenter.sendGift(giftInfo);
        } else {
            showRecharge();
        }
    }

    @Override
    public void onClick(View v) {
        showRecharge();
    }

    private void showRecharge() {
        if (!rechargeDialogShowing) {
            rechargeDialogShowing = true;
            presenter.showRechargeDialog();
        }
    }
}
