package com.veldania.priritor.live.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.veldania.priritor.live.model.HostShopInfo;

import java.util.List;

import app.live.ShopPagerAdapter;

/**
 * The host's shop over the room: its goods two to a page.
 */
public class ShopPopup extends PopupWindow {
    private final ShopPagerAdapter adapter;

    public ShopPopup(Context context, String hostId, int width, int height) {
        super(context);
        ViewPager pager = new ViewPager(context);
        adapter = new ShopPagerAdapter(context);
        pager.setAdapter(adapter);
        setContentView(pager);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void showAt(View anchor, int x, int y) {
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void setShopList(List<HostShopInfo> shops) {
        adapter.setShops(shops);
    }
}
