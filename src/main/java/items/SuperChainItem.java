/*
 * Draws one room row with a rounded cover, the host's avatar and bold nickname, a live or finished
 * icon with a watcher count, and the room title. getRootView inflates the layout and keeps the
 * child views in fields, and bind fills them from the LiveListInfo at a position. The cover uses
 * image options built inside bind, while the avatar uses the shared default options from
 * ImageRequestHelper.
 */
package items;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveListInfo;
import render.BaseRender;
import render.LiveListAdapter;

public final class SuperChainItem extends BaseRender {

    private ZSImageView coverImage;
    private ZSImageView headerImage;
    private ImageView livingIcon;
    private TextView watchCountView;

    private TextView titleView;
    private TextView nameView;

    private View livingLayout;

    /**
     * Applied once to the cover in getRootView.
     */
    private double aspectRatio = 1.0;

    public SuperChainItem(Context context, LiveListAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public final View getRootView() {
        view = View.inflate(context, R.layout.listitem_live_super_chain, null);
        coverImage = (ZSImageView) view.findViewById(R.id.super_chain_image);
        headerImage = (ZSImageView) view.findViewById(R.id.zs_super_chain_image_header);
        livingIcon = (ImageView) view.findViewById(R.id.iv_living_state);
        watchCountView = (TextView) view.findViewById(R.id.tv_count);

        titleView = (TextView) view.findViewById(R.id.tv_live_title);
        nameView = (TextView) view.findViewById(R.id.tv_live_name);

        livingLayout = view.findViewById(R.id.living_layout);
        coverImage.setAspectRatio((float) aspectRatio);

        return view;
    }

    @Override
    public final void bind(int position) {
        super.bind(position);
        // getLiveRoom and getTitle are dereferenced without null checks below, so
        // this row needs both to be non-null.
        LiveListInfo currentBean = (LiveListInfo) adapter.getItem(position);

        // 圆角封面
        String liveThumb = currentBean.getLiveThumb();
        // This local shadows the inherited context field for the rest of bind.
        Context context = coverImage.getContext();
        int holderRes = R.drawable.live_gray_holder_shape;
        ImageRequestHelper coverOptions = new ImageRequestHelper();
        // A new option set is built on each bind: images are cached in memory and on disk, decoded
        // as RGB_565 with no alpha channel, scaled EXACTLY and drawn by RoundedBitmapDisplayer
        // with a corner radius of 30 pixels. resetViewBeforeLoading clears the old cover first so
        // a reused row does not show the previous room's image, and the gray holder is shown while
        // loading, for an empty URI and on failure.
        coverOptions.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .showImageOnLoading(context.getResources().getDrawable(holderRes))
                .showImageForEmptyUri(context.getResources().getDrawable(holderRes))
                .showImageOnFail(context.getResources().getDrawable(holderRes))
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(30)).build();
        coverImage.setImageUrl(liveThumb, coverOptions);
        // 房主头像
        headerImage.setImageUrl(currentBean.getAnchorInfo() != null ? currentBean.getAnchorInfo().getUserImage() : null, ImageRequestHelper.createDefaultOptions(coverImage.getContext()));
        // 是否正在直播
        if("0".equals(currentBean.getLiveId()) || "".equals(currentBean.getLiveId())) {
            // A live id of "0" or "" counts as finished. The string literals are the receivers of
            // equals, so a null id does not throw here but falls to the live branch, which then
            // reads getLiveRoom.
            livingIcon.setImageResource(R.drawable.icon_super_chain_living_finished);
            // GONE removes the count's space in the layout while the room is finished.
            watchCountView.setVisibility(View.GONE);
        } else {
            livingIcon.setImageResource(R.drawable.icon_super_chain_living);
            watchCountView.setVisibility(View.VISIBLE);
            int watchCount = currentBean.getLiveRoom().getWatchCount();
            // A watch count of 120 gives "120人观看".
            String text = watchCount + "人观看";
            watchCountView.setText(text);
        }
        // 房主昵称
        nameView.setText(currentBean.getAnchorInfo() != null ? currentBean.getAnchorInfo().getNickname() : null);
        // Fake bold is drawn by the text paint and is set again on every bind.
        nameView.getPaint().setFakeBoldText(true);
        // 直播间标题
        String title = currentBean.getTitle();
        // An empty title is removed with GONE and its text is left unset; a non-empty one is made
        // visible again because an earlier item may have hidden the view.
        if (title.isEmpty()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public final void onClick(View v) {

    }
}
