/*
 * Draws one room row showing its live state: cover, state icon, participant count, an optional
 * title and a tag for the charge type. getRootView inflates the layout and keeps the child views
 * in fields; bind reads the LiveStatInfo at a position and sets each of those views. Each
 * conditional view is set in every branch, so a reused row carries nothing visible over from its
 * previous item.
 */
package items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveStatInfo;
import render.BaseRender;
import render.LiveListAdapter;

/**
 * 直播状态的列表
 */
public final class LiveStateItem extends BaseRender {
	
	private ZSImageView coverImage;

	private ImageView userLogoView;
	private ImageView stateLogoView;
	private ImageView tagView;
	
	private TextView watchCountView;
	private TextView titleView;

	/**
	 * Applied to the cover only, once, when the layout is inflated.
	 */
	private double aspectRatio = 2.5d;
	
	public LiveStateItem(Context context, LiveListAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public final View getRootView() {
		view = View.inflate(context, R.layout.listitem_live_state, null);
		coverImage = (ZSImageView) view.findViewById(R.id.live_state_image);
		userLogoView = (ImageView) view.findViewById(R.id.live_state_user_logo);
		stateLogoView = (ImageView) view.findViewById(R.id.live_state_logo);
		tagView = (ImageView) view.findViewById(R.id.live_state_tag_image);
		watchCountView = (TextView) view.findViewById(R.id.live_state_num);
		titleView = (TextView) view.findViewById(R.id.live_state_title);
		
		coverImage.setAspectRatio((float) aspectRatio);
		return view;
	}

	@Override
	public final void onClick(View v) {

	}

	@Override
	public final void bind(int position) {
		super.bind(position);
		// Throws ClassCastException if the adapter item at this position is not a LiveStatInfo.
		LiveStatInfo currentBean = (LiveStatInfo) adapter.getItem(position);

		// 初始化封面
		coverImage.setImageUrl(currentBean.getLiveThumb(), ImageRequestHelper
				.createHolderOptions(coverImage.getContext(), R.drawable.live_gray_holder_shape));
        // 设置直播状态
        if (currentBean.getLiveStatus() == 6) {
            // 暂停中
            stateLogoView.setImageResource(R.drawable.live_state_pause);
        } else {
            // Any status other than 6, including unknown values, shows the on-live icon.
            stateLogoView.setImageResource(R.drawable.live_state_onlive);
        }
        // 参与人数
        int watchCount = currentBean.getWatchCount();
        // The user icon is made visible on every bind, whatever the count.
        userLogoView.setVisibility(View.VISIBLE);
        // A watch count of 0 still shows, as "0参与".
        String text = watchCount + "参与";
        watchCountView.setText(text);

		// 直播间标题
		int showTitle = currentBean.getShowTitle();
		// Only the value 1 shows the title; any other value hides it.
		if (showTitle == 1) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(currentBean.getTitle());
        }  else {
            // INVISIBLE rather than GONE keeps the title's space, so rows with and without a title
            // take the same room.
            titleView.setVisibility(View.INVISIBLE);
        }
        // 是否付费或设置密码
        if (currentBean.getChargeType() == 1) {
            // Charge types 1 and 3 each pick their own tag drawable, and the drawable is set
            // before the view is shown.
            tagView.setImageResource(R.drawable.live_img_need_pay);
            tagView.setVisibility(View.VISIBLE);
        } else if (currentBean.getChargeType() == 3) {
            tagView.setImageResource(R.drawable.live_password);
            tagView.setVisibility(View.VISIBLE);
        } else  {
            // Every other charge type hides the tag but keeps its space in the layout.
            tagView.setVisibility(View.INVISIBLE);
        }
	}
}
