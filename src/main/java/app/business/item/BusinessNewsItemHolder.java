/*
 * Builds one row of a business news list that shows either an activity or a live item.
 * createItemView inflates the row layout and caches its child views in fields, so it has to run
 * before bindItem, which reads the adapter's item at a position and fills those views. The item's
 * dytype picks the branch: 1 gets an activity tag, cover ratio and sign-up count, and any other
 * value gets a live tag, the smaller ratio and no count.
 */
package app.business.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter;
import com.veldania.priritor.adapter.baselistadapter.BaseListItem;
import com.veldania.priritor.utils.ObjectUtils;

/**
 * 商脉资讯列表 item
 */
public final class BusinessNewsItemHolder extends BaseListItem {
	private ZSImageView avatarView;
	private TextView authorNickname;
	private View authBadge;
	private TextView createTimeView;
	private ZSImageView coverView;
	private TextView tagView;
	private TextView titleView;
	private TextView beginTimeView;
	private TextView locationView;
	private TextView priceView;
	private TextView numsView;
	/**
	 * Cover aspect ratio for activity items (dytype 1); smallRatio is applied for every other
	 * dytype value, and both are narrowed to float when set.
	 */
	private double coverRatio = 1.867;
	private double smallRatio = 2.5;

	public BusinessNewsItemHolder(Context context, int viewType, int from, BaseListAdapter adapter) {
		super(context, viewType, from, adapter);
	}

	@Override
	public View createItemView() {
		// The layout is inflated with no parent, and every view field below stays null until this
		// method runs, so bindItem depends on it having been called first.
		itemView = View.inflate(context, R.layout.listitem_business_news, null);
		avatarView = (ZSImageView) itemView.findViewById(R.id.author_logo);
		authorNickname = (TextView) itemView.findViewById(R.id.author_nickname);
		authBadge = itemView.findViewById(R.id.iv_has_authenticate_tag);
		createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
		// The cover and title views are looked up with ids from the com.kevin.crop R class rather
		// than the app's own R.
		coverView = (ZSImageView) itemView
				.findViewById(com.kevin.crop.R.id.image);
		tagView = (TextView) itemView.findViewById(R.id.title_tag);
		titleView = (TextView) itemView.findViewById(com.kevin.crop.R.id.title);
		beginTimeView = (TextView) itemView.findViewById(R.id.tv_begin_time);
		locationView = (TextView) itemView.findViewById(R.id.tv_location);
		priceView = (TextView) itemView.findViewById(R.id.tv_price);
		numsView = (TextView) itemView.findViewById(R.id.tv_nums);
		return itemView;
	}

	@Override
	public void bindItem(int position) {
		super.bindItem(position);
		BusinessDynamicItemBean item = (BusinessDynamicItemBean) adapter
				.getItem(position);
		if (item != null) {
			// The aspect ratio is set on the cover view before its image URL is loaded further
			// down.
			if (item.getDytype() == 1) { // 活动
				coverView.setAspectRatio((float) coverRatio); 
			}else {
				coverView.setAspectRatio((float) smallRatio);
			}
			// The avatar is loaded with rounded options of radius 10 and uses default_big as its
			// placeholder.
			avatarView.setImageUrl(item.getLogo_url(),
					ImageRequestHelper.createRoundOptions(context, R.drawable.default_big, 10f));
			authorNickname.setText(item.getOrganization());
			// GONE removes the badge from the layout entirely when the organisation is not
			// authenticated.
			authBadge.setVisibility(item.getIs_auth() ? View.VISIBLE : View.GONE);
			// The creation time and start time go through the same formatter, with flag false and
			// true respectively.
			createTimeView.setText(ObjectUtils.formatTime(item.getCtime(), false));
			beginTimeView.setText(ObjectUtils.formatTime(item.getStartTime(), true));
			coverView.setImageUrl(item.getCover(), ImageRequestHelper.createHolderOptions(context,
					R.drawable.default_big));
			if (item.getDytype() == 1) { // 活动
			    tagView.setText("[活动]");
				tagView.setTextColor(context.getResources().getColor(R.color.yellow_BB9552));

				String member = item.getReportMember();
				// INVISIBLE keeps the count's space in the row; for example a member value of "12"
				// shows "12人已报名", while a null or empty value hides the view and leaves its text
				// unchanged.
				numsView.setVisibility(TextUtils.isEmpty(member) ? View.INVISIBLE : View.VISIBLE);
				if (!TextUtils.isEmpty(member)) {
					numsView.setText(member + "人已报名");
				}
			} else {
			    tagView.setText("[直播]");
			    tagView.setTextColor(context.getResources().getColor(R.color.red_d43630));
			    // Both branches set the count's visibility, so every bind leaves it in a state
			    // that matches the current item's type.
			    numsView.setVisibility(View.INVISIBLE);
			}
			titleView.setText(item.getTitle());
			locationView.setText(item.getAddress());
		}
	}
}
