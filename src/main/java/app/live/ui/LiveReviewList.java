/*
 * Loads a user's review list over HTTP, shows it through a ListView adapter, and lets the list
 * owner delete a row or open a row's live room. loadReviews sends a request whose id is the
 * caller's pullId. onHttpResponse then replaces the list for id 10017 or appends to it for id
 * 10018, and onHttpError handles the same two ids. After a 10017 response, the outer reviews field
 * and the adapter's list are the same object, so changes through either show in the list.
 * getAdapter must be called before the response and row methods, since they use the adapter field
 * without creating it.
 */
package app.live.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.live.DialogItemAdapter;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.activity.LiveReviewActivity;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.LiveSortInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.ReviewDeleteRequest;
import com.veldania.priritor.live.net.req.ReviewListRequest;
import com.veldania.priritor.live.net.resp.LiveMyReviewListResp;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.live.utils.LiveNavigator;
import com.veldania.priritor.live.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public final class LiveReviewList implements HttpCallback
{
    private LiveReviewActivity activity;

    private ReviewAdapter adapter;

    private AlertDialog dialog;

    private List<LiveReviewInfo> reviews;

    /**
     * Row index picked by the last long press, or -1 until one happens; the delete listener
     * removes this index.
     */
    private int selectedPosition = -1;

    public LiveReviewList(LiveReviewActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * pullId is passed as the request id, so it decides which branch of onHttpResponse and
     * onHttpError handles the answer; for example, 10018 appends to the current list.
     */
    public final void loadReviews(int pullId, String userId, LiveSortInfo lastId) {
        ReviewListRequest request = new ReviewListRequest(pullId, this);
        request.setParams(userId, lastId);
        LiveApiClient.getInstance().sendRequest(activity, request);
    }

    public final ReviewAdapter getAdapter() {
        
        // Created once from whatever reviews holds at that moment; the adapter constructor turns a
        // null list into an empty one.
        if (adapter == null) {
            adapter = new ReviewAdapter(activity, reviews);
        }
        
        return adapter;
    }
    
    /**
     * Returns the sort info of the last shown row, or null when the list is empty, in the type
     * loadReviews takes as lastId; with three rows it is the third row's.
     */
    public final LiveSortInfo getLastSortInfo() {
        final List<LiveReviewInfo> datas = adapter.getReviews();
        return datas == null || datas.size() == 0 ? null : datas.get(datas.size() - 1).getSortInfo();
    }
    
    public final void showDeleteDialog(final int position)
    {
        // 仅当前用户本人的回顾列表可删除
        if (Long.parseLong(MySelfInfo.getInstance().getId()) == activity.getOwnerUserId())
        {
            // The position is kept in a field because the dialog listener's own position argument
            // is the dialog row, not the review row.
            final LiveReviewInfo info = (LiveReviewInfo) adapter.getItem(position);
            selectedPosition = position;

            if (info != null)
            {

                // There is one menu entry, so any click in the dialog list means delete.
                int[] items = new int[] {R.string.live_review_detele};

                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
                {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The request is sent and the row is removed at once; onHttpResponse has
                        // no branch for 10021, so the list does not wait for the server's answer.
                        ReviewDeleteRequest request = new ReviewDeleteRequest(10021, LiveReviewList.this);
                        request.setParams(MySelfInfo.getInstance().getId(), info.getLiveId(), info.getForeshowId());
                        LiveApiClient.getInstance().sendRequest(activity, request);
                        dialog.dismiss();
                        // 从列表移除该条并刷新
                        reviews.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.live_review_dialog, null);
                ListView listView = (ListView) dialogView.findViewById(R.id.dialog_items_list);
                // This local adapter shadows the review adapter field inside this block and only
                // shows the items array.
                DialogItemAdapter adapter = new DialogItemAdapter(activity, items);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(listener);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                // The dialog is shown before its window is sized and given content; the width is
                // 236 dp converted to pixels and the height wraps the content.
                if (!dialog.isShowing())
                {
                    dialog.show();
                }
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setLayout(DisplayUtils.dip2px(activity, 236.0F), WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(dialogView);
                // Kept in the field so the click listener, which is built before the dialog
                // exists, can dismiss it.
                this.dialog = dialog;
            }

        }
    }

    public final void openLiveRoom(int position)
    {
        LiveReviewInfo info = (LiveReviewInfo) adapter.getItem(position);
        if (info != null)
        {
            LiveListInfo liveListInfo = new LiveListInfo();
            // Copies the row's fields into a LiveListInfo for the navigator; the foreshow id is
            // turned into a long through AppInfoUtils.
            liveListInfo.setForeshowId(AppInfoUtils.toLong(info.getForeshowId()));
            liveListInfo.setLiveId(info.getLiveId());
            liveListInfo.setLiveThumb(info.getLiveThumb());
            liveListInfo.setTitle(info.getTitle());
            liveListInfo.setAnchorInfo(info.getAnchorInfo());
            liveListInfo.setShortUrl(info.getShortUrl());
            liveListInfo.setChargeType(info.getChargeType());
            liveListInfo.setInvokeType(info.getInvokeType());

            LiveNavigator.openLive(activity, liveListInfo);
        }
    }

	@Override
	public final void onHttpResponse(HttpResponse response) {
        switch (response.getRequestId()) {
            case 10017: {
            	// Replaces the list and hands the same object to the adapter, so later appends and
            	// removals on reviews show in the adapter. A null result leaves the adapter's old
            	// list in place, and a null or empty one shows the no-data state.
            	LiveMyReviewListResp resp = (LiveMyReviewListResp) response.getResponse();
                reviews = resp.getLiveList();
                adapter.setReviews(reviews);
                adapter.notifyDataSetChanged();
                activity.freshComplite();
                if (reviews != null && reviews.size() > 0) {
                    activity.loadMoreComplite();
                } else {
                	activity.showNoData();
                }
                break;
            }
            case 10018: {
            	LiveMyReviewListResp resp = (LiveMyReviewListResp) response.getResponse();
                // Appends to the list set by the 10017 branch; a null page only refreshes the view
                // and ends the loading state.
                if (resp.getLiveList() != null) {
                    reviews.addAll(resp.getLiveList());
                }
                adapter.notifyDataSetChanged();
                activity.loadMoreComplite();
                break;
            }
        }
    }

	@Override
	public final void onHttpError(HttpResponse response) {
        switch (response.getRequestId()) {
            case 10017: {
                activity.showNetError();
                break;
            }

            case 10018: {
            	// An error reply for 10018 may still carry a list. A non-empty one replaces the
            	// current list, and the no-data state shows only when no rows are left.
            	BaseResponse r = response.getResponse();
                if (r instanceof LiveMyReviewListResp) {
                    LiveMyReviewListResp resp = (LiveMyReviewListResp) r;
                    List<LiveReviewInfo> datas = resp.getLiveList();
                    if (datas != null && datas.size() > 0) {
                        reviews = datas;
                        adapter.setReviews(reviews);
                        adapter.notifyDataSetChanged();
                    }
                    if (reviews == null || reviews.size() <= 0) {
                    	activity.showNoData();
                    }
                }
                break;
            }
        }
    }

	public final class ReviewAdapter extends BaseAdapter
    {

        Context context;

        private List<LiveReviewInfo> reviews;

        public final List<LiveReviewInfo> getReviews() {
            return reviews;
        }

        /**
         * A null argument is ignored, so the adapter keeps its previous list.
         */
        public final void setReviews(List<LiveReviewInfo> fanceList) {
            if (fanceList != null) {
                this.reviews = fanceList;
            }
        }

        public ReviewAdapter(Context context, List<LiveReviewInfo> reviews)
        {
            this.context = context;
            this.reviews = reviews;
            // A null list becomes empty so getCount and getItem never meet null.
            if (this.reviews == null)
            {
                this.reviews = new ArrayList<LiveReviewInfo>();
            }
        }

        @Override
        public final int getCount() {
            return reviews.size();
        }

        @Override
        public final Object getItem(int position) {
            return reviews.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent)
        {
            ReviewViewHolder holder;
            // A fresh row inflates its own layout and tags itself on it; a recycled row gets its
            // holder back from that tag.
            if (convertView == null)
            {
                holder = new ReviewViewHolder(context, convertView);
            }
            else
            {
                holder = (ReviewViewHolder) convertView.getTag();
            }

            LiveReviewInfo info = reviews.get(position);

            holder.titleView.setText(info.getTitle());
            LiveSortInfo sortInfo = info.getSortInfo();
            if (sortInfo != null)
                holder.timeView.setText(TimeUtils.formatTime(sortInfo.getCreateTime()));
            holder.viewerView.setText(info.getWatchCount() + "");
            // Only the value 1 shows the private label; any other value hides it, which also
            // clears the label on a recycled row.
            if (info.getIsPrivate() == 1)
            {
                holder.secretView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.secretView.setVisibility(View.GONE);
            }

            // Listeners are set on every bind so a recycled row acts on its current position: a
            // long press opens the delete dialog and a click opens the live room.
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    showDeleteDialog(position);
                    return true;
                }
            });

            holder.rootView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openLiveRoom(position);
                }
            });

            return holder.rootView;
        }
    }

	/**
	 * Holds the text views of one row. It always inflates a new row layout and stores itself as
	 * that view's tag, which getView reads back for recycled rows.
	 */
	final class ReviewViewHolder {
        TextView titleView;
        TextView timeView;

        TextView viewerView;
        
        TextView secretView;

        View rootView;

        Context context;

        public ReviewViewHolder(Context context, View convertView) {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_livereview_l, null);
            titleView = (TextView) view.findViewById(R.id.live_title);
            timeView = (TextView) view.findViewById(R.id.live_time);
            viewerView = (TextView) view.findViewById(R.id.live_viewer);
            secretView = (TextView) view.findViewById(R.id.tv_secret);
            rootView = view;

            view.setTag(this);

        }

    }
}
