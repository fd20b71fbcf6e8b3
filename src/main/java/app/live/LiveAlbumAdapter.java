/*
 * Binds album list rows from items that are either search results or series, copying the
 * thumbnail, title, description, charge type and episode count into the row's views. Items of any
 * other BaseDelegatedMod type fall through with empty strings and charge type zero, so they show
 * blank text and the free label.
 */
package app.live;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveSearchResultInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.utils.ThemeUtils;

import java.util.List;

public final class LiveAlbumAdapter extends BaseListAdapter {

    public LiveAlbumAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    protected final void bindView(ListViewHolder holder, Object item, int position) {

        BaseDelegatedMod mod = (BaseDelegatedMod) item;
        String liveThumb = "", title = "", description = "", liveNum = "";
        int chargeType = 0;
        if (mod instanceof LiveSearchResultInfo) {
            LiveSearchResultInfo liveSearchResultInfo = (LiveSearchResultInfo) mod;
            liveThumb = liveSearchResultInfo.getLiveThumb();
            title = liveSearchResultInfo.getTitle();
            description = liveSearchResultInfo.getDescription();
            chargeType = liveSearchResultInfo.getChargeType();
            liveNum = liveSearchResultInfo.getLiveNum();
        } else if (mod instanceof LiveSeries) {
            LiveSeries liveSeries = (LiveSeries) mod;
            liveThumb = liveSeries.getLiveThumb();
            title = liveSeries.getTitle();
            description = liveSeries.getDescription();
            chargeType = liveSeries.getChargeType();
            liveNum = liveSeries.getLiveNum();
        }

        ZSImageView image = (ZSImageView) holder.findView(R.id.image);
        image.setImageUrl(liveThumb, ImageRequestHelper.createOptions(context, R.drawable.default_gif));
        TextView title_item = (TextView) holder.findView(R.id.title);
        TextView content_item = (TextView) holder.findView(R.id.content);
        TextView free_item = (TextView) holder.findView(R.id.free);
        TextView count = (TextView) holder.findView(R.id.count);

        title_item.setText(title);
        content_item.setText(description);
        // Only charge type 1 gets the charged label; any other value, including the zero default,
        // shows the free label.
        free_item.setText(chargeType == 1 ? "收费" : "免费");
        free_item.setTextColor(ThemeUtils.getThemeColor(context));
        // The count is taken from liveNum as a string: "12" yields 已更新12场, and an empty liveNum
        // leaves no number between the two parts.
        count.setText("已更新" + liveNum + "场");


    }

    @Override
    protected final int getLayoutId() {
        // Row layout whose image, title, content, free and count ids are looked up through the
        // holder in bindView.
        return R.layout.item_live_album;
    }
}
