/*
 * Fills a fixed four-column grid of square community tiles. The tile size is computed once in the
 * constructor from the screen width, and the same margins are applied to every row. getView binds
 * either a real community (logo, keyword, capped mutual count) or a fixed "more" tile with a dot
 * overlay. The choice depends on each item's local type. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.CommunityBean;
import com.veldania.priritor.activeshow.module.CommunityBean.MyCommunityListBean;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.utils.DisplayUtils;

import java.util.List;

public final class MyCommunityAdapter extends BaseAdapter {

    /**
     * The spacing values are in dp and are converted to pixels with DisplayUtils.dip2px wherever
     * they are used.
     */
    private int marginVertical = 6;
    private int marginHorizontal = 10;
    private int spacing = 5;
    private int columnCount = 4;

    private boolean lastPage = false;

    private Context context;

    private List<CommunityBean.MyCommunityListBean> communities;

    private final int itemWidth;
    private final int itemHeight;

    public MyCommunityAdapter(Context pContext, List<MyCommunityListBean> showList, boolean isLastPage) {
        context = pContext;
        communities = showList;
        this.lastPage = isLastPage;
        int screenWidth = AppVersions.getScreenWidth();
        // Removes the horizontal margins of all four tiles (two of 10dp each, so 80dp) plus twice
        // the 5dp spacing, then divides the rest by the column count. For example, at a density of
        // 3, 90dp is 270px, so a 1080px screen gives (1080 - 270) / 4 = 202px.
        itemWidth = (screenWidth - DisplayUtils.dip2px(context, marginHorizontal * 8 + spacing * 2)) / columnCount;
        // Tiles are square.
        itemHeight = itemWidth;
    }

    @Override
    public int getCount() {
        return communities.size();
    }

    private MyCommunityListBean getCommunity(int position) {
        return communities.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCommunity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Holder lookups happen only when a new row is inflated; recycled rows reuse the views
            // stored in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_comm_item, null);
            holder.logo = (ZSImageView) convertView.findViewById(R.id.my_comm_logo);
            holder.keyword = (TextView) convertView.findViewById(R.id.my_comm_keyword);
            holder.num = (TextView) convertView.findViewById(R.id.my_comm_num);
            holder.dot = (ImageView) convertView.findViewById(R.id.bg_dot_circle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set item layout params
        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        params.setMargins(DisplayUtils.dip2px(context, marginHorizontal), DisplayUtils.dip2px(context, marginVertical),
                DisplayUtils.dip2px(context, marginHorizontal), DisplayUtils.dip2px(context, marginVertical));
        // The logo and the dot get the same size and margins, so the dot lines up exactly over the
        // logo.
        holder.logo.setLayoutParams(params);
        holder.dot.setLayoutParams(params);

        // set item content
        final MyCommunityListBean bean = getCommunity(position);
        // A local type of 0 marks a real community. Any other value renders the fixed "more"
        // entry. Each branch sets the visibility of the dot and the count itself, because a
        // recycled row may still carry the other kind's state.
        if (bean.getLocalType() == 0) {
            holder.dot.setVisibility(View.GONE);
            holder.logo.setImageUrl(bean.getLogo(),
                    ImageRequestHelper.createRoundOptions(context, R.drawable.default_head, DisplayUtils.dp2px(context, 10.0f)));
            holder.keyword.setText(bean.getKeyword());
            if (bean.getMutuallyCount() > 0) {
                holder.num.setVisibility(View.VISIBLE);
                int mutuallyCount = bean.getMutuallyCount();
                // The badge never shows more than two digits; a count of 150 is displayed as 99.
                if (mutuallyCount > 99) {
                    mutuallyCount = 99;
                }
                holder.num.setText(String.valueOf(mutuallyCount));
            } else {
                holder.num.setVisibility(View.GONE);
            }
        } else {
            holder.dot.setVisibility(View.VISIBLE);
            holder.logo.setImageResource(R.drawable.more_selector);
            holder.keyword.setText("更多");
            holder.num.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the four child views of a row so findViewById runs once per inflated row.
     */
    final class ViewHolder {
        ZSImageView logo;
        TextView keyword;
        TextView num;
        ImageView dot;
    }

}
