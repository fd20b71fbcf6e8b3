/*
 * Pages through a list of gift pages, each shown as a grid whose cells come from a
 * GiftMarketAdapter built over that page's list. The page list must be set before the pager asks
 * for its count or builds a page, because getCount and instantiateItem read giftPages directly.
 * Each page's adapter is given the click listener held when that page is built, so the listener
 * should be set before pages are created.
 */
package app.live;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.GiftInfo;

import java.util.ArrayList;

public final class GiftPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ArrayList<GiftInfo>> giftPages;
    private GiftPagerAdapter.GiftClickListener clickListener;

    public GiftPagerAdapter(Context context) {
        this.context = context;
    }

    public void setGiftClickListener(GiftClickListener onItemGiftClickListener) {
        this.clickListener = onItemGiftClickListener;
    }

    public void setGiftPages(ArrayList<ArrayList<GiftInfo>> giftPagerList) {
        this.giftPages = giftPagerList;
    }

    @Override
    public int getCount() {
        return giftPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, because instantiateItem returns that same view
        // as the page's key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the root of the inflated page layout to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View bannerItem = LayoutInflater.from(context).inflate(R.layout.live_gift_market_dialog_item_layout, null);
        GridView gvGift = (GridView) bannerItem.findViewById(R.id.gv_share_live_dialog);
        ArrayList<GiftInfo> giftInfos = giftPages.get(position);
        GiftMarketAdapter liveGiftMarketAdapter = new GiftMarketAdapter(context, giftInfos, clickListener);
        gvGift.setAdapter(liveGiftMarketAdapter);

        container.addView(bannerItem, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bannerItem;
    }

    public interface GiftClickListener {
        void onGiftClick(GiftInfo giftInfo);
    }
}
