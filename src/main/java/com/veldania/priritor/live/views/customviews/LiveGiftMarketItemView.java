package com.veldania.priritor.live.views.customviews;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.utils.CurrencyUtils;

import app.live.GiftMarketAdapter;

/**
 * A cell of the gift market: the gift's picture, name and price; a tap picks it. Without a gift
 * the cell is blank.
 */
public class LiveGiftMarketItemView extends LinearLayout implements View.OnClickListener {
    private GiftInfo giftInfo;
    private GiftMarketAdapter.ItemGiftClickListener clickListener;

    public LiveGiftMarketItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.live_gift_market_item, this);
        setOnClickListener(this);
    }

    public void setGiftClickListener(GiftMarketAdapter.ItemGiftClickListener listener) {
        clickListener = listener;
    }

    public void setGiftInfo(GiftInfo info) {
        giftInfo = info;
        setVisibility(info == null ? INVISIBLE : VISIBLE);
        if (info != null) {
            ((ZSImageView) findViewById(R.id.iv_gift_market_image)).setImageUrl(info.getImageUrl(),
                    ImageRequestHelper.createHolderOptions(getContext(), R.drawable.live_gray_holder_shape));
            ((TextView) findViewById(R.id.tv_gift_market_name)).setText(info.getGiftName());
            ((TextView) findViewById(R.id.tv_gift_market_price)).setText(info.getGiftPrice() + " "
                    + CurrencyUtils.getCurrencyName());
        }
    }

    @Override
    public void onClick(View v) {
        if (giftInfo != null && clickListener != null) {
            clickListener.onGiftClick(giftInfo);
        }
    }
}
