/*
 * Fills one page of the gift grid: it always reports eight cells and builds a fresh gift item view
 * for each one, and cells past the end of the page's gift list get a null gift. Clicks in any cell
 * are passed on to the listener supplied by the pager adapter.
 */
package app.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.views.customviews.LiveGiftMarketItemView;

import java.util.ArrayList;

/**
 * 描述: 礼物 item
 */
public final class GiftMarketAdapter extends BaseAdapter {

    private String TAG = "LiveGiftMarketAdapter";
    private Context context;
    private ArrayList<GiftInfo> gifts = new ArrayList<>();
    private ArrayList<LiveGiftMarketItemView> itemViews = new ArrayList<>();
    private GiftPagerAdapter.GiftClickListener clickListener;

    public GiftMarketAdapter(Context context, ArrayList<GiftInfo> giftInfos, GiftPagerAdapter.GiftClickListener onItemGiftClickListener) {
        this.context = context;
        this.gifts = giftInfos;
        this.clickListener = onItemGiftClickListener;
    }

    @Override
    public int getCount() {
        // The count stays fixed whatever gifts.size() is, so a page holding three gifts still lays
        // out five empty cells.
        return 8;      //一页显示8个礼物
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveGiftMarketItemView liveGiftMarketItemView = new LiveGiftMarketItemView(context);
        liveGiftMarketItemView.setGiftClickListener(new ItemGiftClickListener() {
            @Override
            public void onGiftClick(GiftInfo giftInfo) {
                clickListener.onGiftClick(giftInfo);
            }
        });

        // For example, with 5 gifts, positions 5 to 7 are given a null gift instead of reading
        // past the end of the list.
        if (position >= gifts.size()) {      //礼物可能少于每页显示的礼物
            liveGiftMarketItemView.setGiftInfo((GiftInfo) null);
        } else {
            GiftInfo giftInfo = gifts.get(position);
            liveGiftMarketItemView.setGiftInfo(giftInfo);
            // Views for gifts priced at zero are also kept in itemViews.
            if (giftInfo.getGiftPrice() == 0) {
                itemViews.add(liveGiftMarketItemView);
            }
        }

        return liveGiftMarketItemView;
    }

    public interface ItemGiftClickListener {
        void onGiftClick(GiftInfo giftInfo);
    }

}
