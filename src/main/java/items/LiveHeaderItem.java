/*
 * Draws one live-list row from a LiveListInfo: the title, a cover image, the anchor's nickname and
 * avatar, and a participant count. getRootView inflates the row layout and keeps its child views
 * in fields, and bind then fills those fields for the adapter item at a given position. bind
 * relies on those fields, so getRootView has to run on an instance before its first bind.
 */
package items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveRoom;
import render.BaseRender;
import render.LiveListAdapter;

public final class LiveHeaderItem extends BaseRender {

    /**
     * Handed to the cover image once in getRootView, so changing it later has no effect on a row
     * that is already inflated.
     */
    private double aspectRatio = 1.0d;

    private TextView nicknameView;
    private TextView titleView;
    private ZSImageView avatarImage;
    private ZSImageView coverImage;
    private TextView timeView;

    public LiveHeaderItem(Context context, LiveListAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public final View getRootView() {
        view = View.inflate(context, R.layout.listitem_liveheader_live, null);
        nicknameView = (TextView) view.findViewById(R.id.author_nickname);
        titleView = (TextView) view.findViewById(R.id.title);
        avatarImage = (ZSImageView) view.findViewById(R.id.author_logo);
        coverImage = (ZSImageView) view.findViewById(R.id.image);
        timeView = (TextView) view.findViewById(R.id.posts_time);
        coverImage.setAspectRatio((float) aspectRatio);
        return view;
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void bind(int position) {
        super.bind(position);
        // The adapter item must be a LiveListInfo; any other type throws ClassCastException here,
        // and a null item throws at getTitle.
        LiveListInfo data = (LiveListInfo) adapter.getItem(position);
        if (TextUtils.isEmpty(data.getTitle())) {
            // 标题为空
            titleView.setVisibility(View.GONE);
            // The cast holds only while the cover's parent in the layout is a LinearLayout.
            // setMargins replaces all four margins, leaving just a bottom margin of 10 pixels.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)coverImage.getLayoutParams();
            lp.setMargins(0, 0, 0, 10);
            coverImage.setLayoutParams(lp);
        } else {
            titleView.setVisibility(View.VISIBLE);
            // The size is in sp, the TextView default unit, so 17 scales with the user's font
            // setting.
            titleView.setTextSize(17);
            titleView.setText(data.getTitle());
        }
        // 房间背景
        coverImage.setImageUrl(data.getLiveThumb(), ImageRequestHelper.createHolderOptions(nicknameView.getContext(), R.drawable.live_gray_holder_shape));
        // 房间创建者信息
        LiveAnchorInfo anchorInfo = data.getAnchorInfo();
        // When the anchor is null, the nickname and avatar are not touched and keep whatever they
        // showed before.
        if (null != anchorInfo) {
            nicknameView.setText(anchorInfo.getNickname());
            avatarImage.setImageUrl(anchorInfo.getUserImage(), ImageRequestHelper.createHeadOptions(nicknameView.getContext(), R.drawable.default_head));
        }
        // 人数
        LiveRoom liveRoom = data.getLiveRoom();
        if (null != liveRoom) {
            // A watch count of 25 gives the text "25参与".
            String showText = String.valueOf(liveRoom.getWatchCount()) + "参与";
            timeView.setText(showText);
        }
    }
}
