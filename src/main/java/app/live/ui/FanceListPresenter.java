/*
 * Loads a user's follow or fan list page by page, shows it through an inner adapter, and sends
 * follow and unfollow requests for its rows. Responses are dispatched on request id: 10011
 * replaces the list, 10012 appends a page, and 10013 updates one row's follow state. The
 * presenter, adapter and row holders share fanceList, relationType and currentPosition. getAdapter
 * must be called before any response arrives, because the callbacks use the adapter without a null
 * check.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.fragment.LiveFanceFragment;
import com.veldania.priritor.live.model.LiveFanceInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.live.net.req.LiveFanceListRequest;
import com.veldania.priritor.live.net.resp.LiveFanceListResp;
import com.veldania.priritor.live.net.resp.LiveStatusResp;
import com.veldania.priritor.live.utils.ThemeUtils;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.LiveDialog;

import java.util.ArrayList;
import java.util.List;

public final class FanceListPresenter implements HttpCallback {

	/**
	 * Created lazily by getAdapter. After a 10011 response it holds the same list object as
	 * fanceList, which is how appended pages reach the screen.
	 */
	private FanceListAdapter adapter;
	private List<LiveFanceInfo> fanceList;
	private Context context;
	private LiveFanceFragment fragment;
	private int currentPosition;

	/**
	 * Set by each loadFanceList call. The values 1 and 2 choose the button labels in getView, the
	 * click actions and the state changes in onHttpResponse. Any other value leaves buttons
	 * untouched and ignores clicks.
	 */
	private int relationType;

	public FanceListPresenter(Context context, LiveFanceFragment fragment) {
		this.context = context;
		this.fanceList = new ArrayList<LiveFanceInfo>();
		this.fragment = fragment;
	}

	/**
	 * reqType goes where other requests pass their request id, so it decides whether the result
	 * replaces the list (10011) or is appended to it (10012).
	 */
	public final void loadFanceList(int reqType, String id, int type) {
		relationType = type;
		LiveFanceListRequest liveFanceListRequest = new LiveFanceListRequest(
				reqType, this);
		liveFanceListRequest.setParams(MySelfInfo.getInstance().getId(), id, type);
		LiveApiClient.getInstance().sendRequest(context,
				liveFanceListRequest);
	}

	public final FanceListAdapter getAdapter() {
		if (adapter == null) {
			adapter = new FanceListAdapter(context, fanceList);
		}

		return adapter;
	}

	@Override
	public final void onHttpResponse(HttpResponse request) {
		switch (request.getRequestId()) {
		case 10011:
			LiveFanceListResp resp = (LiveFanceListResp) request.getResponse();
			// This swaps in a new list object; a null page is replaced by an empty list, so the
			// old rows are cleared and the empty state shows below.
			fanceList = resp.getList();
			if (fanceList == null) {
				fanceList = new ArrayList<LiveFanceInfo>();
			}
			// The adapter gets this same list object, so later appends and clicks in the presenter
			// work on the rows it shows.
			adapter.setFanceList(fanceList);
			adapter.notifyDataSetChanged();
			fragment.onLoadFinished();
			if (fanceList == null || fanceList.size() <= 0) {
				fragment.showEmpty();
			} else {
				fragment.showList();
			}
			break;

		case 10012:
			LiveFanceListResp respList = (LiveFanceListResp) request.getResponse();
			// Appends into the list the adapter also holds. A null page adds nothing, but the list
			// is still redrawn and shown.
			if (respList.getList() != null) {
				fanceList.addAll(respList.getList());
			}
			adapter.notifyDataSetChanged();
			fragment.showList();
			break;
		case 10013:
			LiveStatusResp status = (LiveStatusResp) request.getResponse();
			int followStatus = status.getStatus();

			// Applies the result to the row from the last click, not to a row named in the
			// response.
			LiveFanceInfo info = fanceList.get(currentPosition);
			if (relationType == 1) { // 关注
				// On list type 1, a row in state 1 becomes 2 and any other state becomes 1, so
				// each success toggles between the two button styles drawn in getView.
				if (info.getFollowType() == 1) { // 未关注
					ToastUtils.show(context,R.string.live_follow);
					info.setFollowType(2); // 相互关注
				} else {
					ToastUtils.show(context,R.string.live_follow_cancel_sucess);
					info.setFollowType(1); // 未关注
				}

				adapter.notifyDataSetChanged();
			} else if (relationType == 2) { // 粉丝
				// On list type 2, state 1 or 2 drops to 100, while state 100 returns to 2 when the
				// server status is 2 and to 1 otherwise.
				if (info.getFollowType() == 1 || info.getFollowType() == 2) {
					ToastUtils.show(context,R.string.live_follow_cancel_sucess);
					info.setFollowType(100); // 取消关注
				} else if (info.getFollowType() == 100) {
					ToastUtils.show(context,R.string.live_follow);

					if (followStatus == 2) {
						info.setFollowType(2);
					} else {
						info.setFollowType(1); // 关注成功
					}
				}
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onHttpError(HttpResponse request) {
		switch (request.getRequestId()) {
		case 10011:
			fragment.showLoadError();
			break;

		// A failed extra page keeps the rows already loaded and switches to the empty view only
		// when there are none.
		case 10012:

			adapter.setFanceList(fanceList);
			adapter.notifyDataSetChanged();
			if (fanceList == null || fanceList.size() <= 0) {
				fragment.showEmpty();
			}

			break;
		// The failure toast depends only on relationType, not on whether the request was "add" or
		// "del". The row state stays unchanged.
		case 10013:
			request.getResponse();
			if (relationType == 1) {
				ToastUtils.show(context,R.string.live_follow_failed);
			} else {
				ToastUtils.show(context,R.string.live_follow_cancel_failed);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 关注/取消关注
	 */
	public final void operateFollow(String followUserId, String operationType) {
		// Request id 10013 routes the result to the follow branch of onHttpResponse, which applies
		// it to currentPosition.
		FollowRequest followRequest = new FollowRequest(
				10013, this);
		followRequest.setParams(MySelfInfo.getInstance().getId(),
				followUserId, operationType);

		LiveApiClient.getInstance().sendRequest(context, followRequest);
	}

	/**
	 * Returns "0" when the adapter's list is null or empty, otherwise the last row's id as text.
	 * For example, rows with ids 5 and 9 give "9".
	 */
	public final String getLastId() {
		String id = "";

		List<LiveFanceInfo> list = adapter.getFanceList();
		if (list == null) {
			id = "0";
		} else if (list.size() == 0) {
			id = "0";
		} else {
			LiveFanceInfo info = list.get(list.size() - 1);
			id = info.getId() + "";
		}

		return id;
	}
	
	/**
	 * Row holder and click handler. As an inner class it reads and writes the presenter's
	 * fanceList, relationType and currentPosition.
	 */
	final class FanceItemHolder implements View.OnClickListener {
		Context context;

		ZSImageView logoView;
		TextView nameView;
		Button followButton;
		View itemView;

		public FanceItemHolder(Context context, View view) {
			this.context = context;
			// The row layout is inflated whenever a holder is made. The holder is stored as the
			// view's tag so getView can recover it from a recycled view.
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_fance, null);

			logoView = (ZSImageView) view.findViewById(R.id.live_user_logo);
			nameView = (TextView) view.findViewById(R.id.live_user_name);
			followButton = (Button) view.findViewById(R.id.live_follow_btn);

			followButton.setOnClickListener(this);
			logoView.setOnClickListener(this);

			itemView = view;
			view.setTag(this);
		}

		@Override
		public final void onClick(View v) {
			if (v.getId() == followButton.getId()) {
				
				// getView stores the position as the tag, so a tag of Integer 3 becomes "3" and
				// then index 3. That index is kept for the follow response.
				currentPosition = Integer.parseInt(((Button) v).getTag().toString());
				LiveFanceInfo info = fanceList.get(currentPosition);
				
				// State 1 sends "add" at once, and state 2 asks for confirmation before
				// ConfirmClickListener sends "del".
				if (relationType == 1) { // 关注
					if (info.getFollowType() == 1) { // 未关注
						operateFollow("" + info.getUserId(), "add");
					} else if (info.getFollowType() == 2) {
						// A new dialog is built on each click. Tapping outside it does not close
						// it.
						final LiveDialog dialog = new LiveDialog(context,
								R.layout.live_dialog);
						Button cancel = (Button) dialog
								.findViewById(R.id.dialog_cancel);
						Button confirm = (Button) dialog
								.findViewById(R.id.dialog_confirm);
						TextView messageInfo = (TextView) dialog
								.findViewById(R.id.dialog_message_info);

						messageInfo.setText(context.getResources().getString(
								R.string.live_follow_cancel));
						dialog.setCanceledOnTouchOutside(false);
						cancel.setOnClickListener(new CancelClickListener(FanceListPresenter.this,dialog));

						confirm.setOnClickListener(new ConfirmClickListener(FanceListPresenter.this,info.getUserId() + "",dialog));

						dialog.show();
					}

				} else if (relationType == 2) {// 粉丝
					// States 1 and 2 go through the same confirm-then-"del" dialog, and state 100
					// sends "add" directly.
					if (info.getFollowType() == 1 || info.getFollowType() == 2) {
						final LiveDialog dialog = new LiveDialog(context,
								R.layout.live_dialog);
						Button cancel = (Button) dialog
								.findViewById(R.id.dialog_cancel);
						Button confirm = (Button) dialog
								.findViewById(R.id.dialog_confirm);
						TextView messageInfo = (TextView) dialog
								.findViewById(R.id.dialog_message_info);

						messageInfo.setText(context.getResources().getString(
								R.string.live_follow_cancel));
						dialog.setCanceledOnTouchOutside(false);
						cancel.setOnClickListener(new CancelClickListener(FanceListPresenter.this,dialog));

						confirm.setOnClickListener(new ConfirmClickListener(FanceListPresenter.this,info.getUserId() + "",dialog));

						dialog.show();
					} else if (info.getFollowType() == 100) {
						operateFollow("" + info.getUserId(), "add");
					}
				}
			} else if (v.getId() == logoView.getId()) {
				// Avatar taps also overwrite currentPosition.
				currentPosition = Integer.parseInt(logoView.getTag().toString());
				LiveFanceInfo info = fanceList.get(currentPosition);
				LiveSessionHelper.openUserCenter(context, info.getUserId());
			}
		}
	}

	public final class FanceListAdapter extends BaseAdapter {

		Context context;
		private List<LiveFanceInfo> fanceList;
		
		public final List<LiveFanceInfo> getFanceList() {
			return fanceList;
		}

		/**
		 * A null list is ignored, so the adapter keeps its previous rows.
		 */
		public final void setFanceList(List<LiveFanceInfo> fanceList) {
			if (fanceList != null) {
				this.fanceList = fanceList;
			}
		}
		
		public FanceListAdapter(Context context, List<LiveFanceInfo> fanceList) {
			this.context = context;
			this.fanceList = fanceList;
			if (this.fanceList == null) {
				this.fanceList = new ArrayList<LiveFanceInfo>();
			}
		}

		@Override
		public final int getCount() {
			return fanceList.size();
		}

		@Override
		public final Object getItem(int position) {
			return fanceList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			FanceItemHolder holder = null;
			// A holder and view are created only when there is no view to recycle.
			if (convertView == null) {
				holder = new FanceItemHolder(context, convertView);
			} else {
				holder = (FanceItemHolder) convertView.getTag();
			}

			LiveFanceInfo info = fanceList.get(position);
			// Tags are rewritten on every bind because a recycled view can move to another
			// position.
			holder.logoView.setTag(position);
			holder.followButton.setTag(position);

			holder.logoView.setImageUrl(info.getUserImage(), ImageRequestHelper.createHeadOptions(holder.context,
					R.drawable.default_head));
			holder.nameView.setText(info.getNickname());

			if (relationType == 1) { // 关注

				if (info.getFollowType() == 1) {//未关注
					holder.followButton.setText("+ 关注");
					holder.followButton.setTextColor(Color.WHITE);
					
					int useColor = ThemeUtils.getThemeColor(holder.context);
					holder.followButton.setBackground(ThemeUtils.createSelector(
							ThemeUtils.createShape(useColor, useColor, 100),
									ThemeUtils.createShape(useColor, useColor, 100)));
				} else if (info.getFollowType() == 2) {//相互关注
					holder.followButton.setText("相互关注");
					holder.followButton.setTextColor(Color.DKGRAY);
					holder.followButton.setBackground(ThemeUtils.createSelector(ThemeUtils.createShape(
							Color.GRAY, Color.GRAY, 100),
							ThemeUtils.createShape(Color.GRAY, Color.GRAY, 100)));
				}
			} else if (relationType == 2) { // 粉丝
				

				if (info.getFollowType() == 1) {//已关注
					holder.followButton.setText("已关注");
					holder.followButton.setTextColor(Color.DKGRAY);
					holder.followButton.setBackground(ThemeUtils.createSelector(ThemeUtils.createShape(
							Color.GRAY, Color.GRAY, 100),
							ThemeUtils.createShape(Color.GRAY, Color.GRAY, 100)));

				} else if (info.getFollowType() == 2) {//相互关注
					holder.followButton.setText("相互关注");
					holder.followButton.setTextColor(Color.DKGRAY);
					holder.followButton.setBackground(ThemeUtils.createSelector(ThemeUtils.createShape(
							Color.GRAY, Color.GRAY, 100),
							ThemeUtils.createShape(Color.GRAY, Color.GRAY, 100)));

				} else {//被关注
					
					// Any state other than 1 or 2 on list type 2, such as 100, shows the
					// follow-inviting themed button.
					holder.followButton.setText("+ 关注");
					holder.followButton.setTextColor(Color.WHITE);
					
					int useColor = ThemeUtils.getThemeColor(holder.context);
					holder.followButton.setBackground(ThemeUtils.createSelector(
							ThemeUtils.createShape(useColor, useColor, 100),
									ThemeUtils.createShape(useColor, useColor, 100)));


				}

			}

			return holder.itemView;
		}
	}

}
