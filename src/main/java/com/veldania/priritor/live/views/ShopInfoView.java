package com.veldania.priritor.live.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.HostShopInfo;

import app.live.ui.LiveSessionHelper;

/**
 * A page of the host's shop: two goods side by side; a tap opens the goods' page.
 */
public class ShopInfoView extends LinearLayout {
    /** When a goods page was last opened, so a double tap opens it once. */
    private static long lastOpenTime;

    private final View[] slots = new View[2];

    public ShopInfoView(Context context) {
        super(context);
        inflate(context, R.layout.live_shop_info_view, this);
        slots[0] = findViewById(R.id.ll_shop_first);
        slots[1] = findViewById(R.id.ll_shop_second);
    }

    public void setFirstShop(HostShopInfo shop) {
        show(slots[0], shop);
    }

    /** The second goods of the page; none leaves its place empty. */
    public void setSecondShop(HostShopInfo shop) {
        show(slots[1], shop);
    }

    /** Lets the next tap open a page at once. */
    public static void reset() {
        lastOpenTime = 0;
    }

    private void show(View slot, final HostShopInfo shop) {
        slot.setVisibility(shop == null ? View.INVISIBLE : View.VISIBLE);
        if (shop == null) {
            return;
        }
        ((ZSImageView) slot.findViewById(R.id.shop_image)).setImageUrl(shop.getGoodsImageUrl(),
                ImageRequestHelper.createHolderOptions(getContext(), R.drawable.live_gray_holder_shape));
        ((TextView) slot.findViewById(R.id.shop_title)).setText(shop.getGoodsTitle());
        ((TextView) slot.findViewById(R.id.shop_price)).setText(shop.getGoodsPrice());
        slot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastOpenTime > 1000) {
                    lastOpenTime = now;
                    LiveSessionHelper.openWebPage(getContext(), shop.getGoodsUrl(), shop.getGoodsTitle());
                }
            }
        });
    }
}
