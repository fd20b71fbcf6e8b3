/*
 * Loads a video's up-vote list in pages and feeds it to a ListView adapter whose rows open the
 * liker's personal page. Responses branch on request id: 10011 replaces the whole list, and 10012
 * appends a further page. The controller and UpVoteAdapter start out holding one shared list
 * object. A 10011 response swaps in a new list on both sides, while 10012 appends to the
 * controller's list and counts on it being the object the adapter renders. getAdapter must be
 * called before any response arrives, because the callbacks use adapter without a null check.
 */
package app.tordatix;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.utils.ClickThrottle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.tordatix.activity.TordatixUpVoteListActivity;
import com.veldania.priritor.tordatix.bean.TordatixUpVoteInfoBean;

import app.guide.HttpClient;
import app.guide.HttpCallback;
import app.guide.RequestInfo;
import app.tordatix.request.UpVoteListRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播视频点赞列表控制器
 */
public final class UpVoteListController implements HttpCallback {

    private Context context;
    private UpVoteAdapter adapter;
    /**
     * Begins as the same ArrayList later handed to the adapter in getAdapter; appends show up only
     * while both fields point to one object.
     */
    private List<TordatixUpVoteInfoBean> upVotes;
    private TordatixUpVoteListActivity listActivity;
	
	/**
	 * 构造方法
	 * @param context
	 * @param listActivity
	 */
	public UpVoteListController(Context context, TordatixUpVoteListActivity listActivity) {
		this.context = context;
		upVotes = new ArrayList<TordatixUpVoteInfoBean>();
		this.listActivity = listActivity;
	}

	/**
	 * 请求点赞列表
	 * @param requestType 请求类型
	 * @param lastId 最新点赞id
	 * @param videoUrl 视频地址
	 */
	public final void requestUpVotes(int requestType, String lastId, String videoUrl) {
		UpVoteListRequest request = new UpVoteListRequest(requestType, this);
		request.addUpVoteParams(lastId, videoUrl);
		HttpClient.getInstance().sendRequest(request);
	}

	/**
	 * 获取点赞列表适配器
	 * @return 列表适配器
	 */
	public final UpVoteAdapter getAdapter() {
		if (adapter == null) {
			// The adapter gets the controller's list by reference, not a copy, which is why the
			// 10012 branch can add items without calling setUpVotes.
			adapter = new UpVoteAdapter(context, upVotes);
		}
		return adapter;
	}

	@Override
	 public final void onHttpStart(RequestInfo request) {
	 }
	
	@Override
	public final void onHttpResponse(RequestInfo request) {
		// Only ids 10011 and 10012 are handled; responses under any other id leave the list and
		// the activity untouched.
		switch (request.getId()) {
			case 10011:
				// If the response is null, setUpVotes ignores it, so the adapter keeps showing the
				// old rows while upVotes becomes null and showNoData is called.
				upVotes = (List<TordatixUpVoteInfoBean>) request.getResponse();
				adapter.setUpVotes(upVotes);
				adapter.notifyDataSetChanged();
				listActivity.freshComplite();
				// After a refresh, a non-empty list ends loading through loadMoreComplite, and a
				// null or empty one shows the no-data view.
				if (null != upVotes && upVotes.size() > 0)
					listActivity.loadMoreComplite();
				else
					listActivity.showNoData();
				break;
			case 10012:
				List<TordatixUpVoteInfoBean> mUpVoteInfosPush = (List<TordatixUpVoteInfoBean>) request.getResponse();
                // After a null refresh, this re-links upVotes to the adapter's list, so the append
                // lands in the list actually on screen.
                if (null == upVotes)
                    upVotes = adapter.getUpVotes();
                // Items are appended in place with no duplicate check; a null page adds nothing
                // but still ends the loading state.
                if (null != mUpVoteInfosPush)
                    upVotes.addAll(mUpVoteInfosPush);
                adapter.notifyDataSetChanged();
                listActivity.loadMoreComplite();
				break;
		}
	 }

	@Override
	 public final void onHttpError(RequestInfo request) {
		switch (request.getId()) {
	      case 10011:
	    	  listActivity.showNetError();
	    	  break;
	      case 10012:
	    	  // A failed page load only re-renders the current list (setUpVotes ignores null) and
	    	  // shows no-data when nothing is loaded; no network-error view is shown here.
	    	  adapter.setUpVotes(upVotes);
				adapter.notifyDataSetChanged();
				if(null == upVotes || upVotes.size() <= 0)
				    listActivity.showNoData();
			    break;
		}
	 }
	
	/**
	 * 获取最后一个点赞的时间
	 * @return 点赞时间
	 */
	public final String getLastUpVoteTime() {
		// For example, if the last item's doGoodTime is 1500, the result is "1500"; a null or
		// empty list gives "0".
		List<TordatixUpVoteInfoBean> datas = adapter.getUpVotes();
		String lastTime = null;
		if (null == datas)
			lastTime = "0";
		else if (datas.size() == 0) // 没有赞时返回0
			lastTime = "0";
		else {
			TordatixUpVoteInfoBean lastUpVote = datas.get(datas.size() - 1);
			// String concatenation turns whatever getDoGoodTime returns into text.
			lastTime = "" + lastUpVote.getDoGoodTime();
		}
		return lastTime;
	}
	
	/**
	 * 点赞列表item的视图
	 */
	final class UpVoteViewHolder implements OnClickListener {

	    /**
		 * 点赞bean
		 */
		TordatixUpVoteInfoBean bean;
		
		/**
		 * 图片加载参数
		 */
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				                          .cacheOnDisk(true).cacheInMemory(true)
				                          .showImageForEmptyUri(R.drawable.news_default_img_c)
						                  .showImageOnFail(R.drawable.news_default_img_c)
						                  .showImageOnLoading(R.drawable.news_default_img_c)
						                  .bitmapConfig(Bitmap.Config.RGB_565)  // 设置图片解码类型
						                  .displayer(new RoundedBitmapDisplayer(150))
						                  .build();
		
		/**
		 * 上下文
		 */
		Context context;
		/**
		 * 用户icon
		 */
	    private ImageView icon;
	    /**
		 * 用户姓名
		 */
	    private TextView nameView;
	    /**
		 * 整个视图相应点击事件
		 */
		View itemView;

	    /**
		 * 构造方法
		 * @param context
		 * @param convertView
		 */
	    public UpVoteViewHolder(Context context, View convertView) {
	        this.context = context;
	        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
	        // The convertView argument is not used; a new row is always inflated, and setTag on it
	        // lets getView recover this holder when the row is recycled.
	        View view = layoutInflater.inflate(R.layout.tordatix_upvote_list_item, null);

	        this.icon = (ImageView) view.findViewById(R.id.user_icon);
	        this.nameView = (TextView) view.findViewById(R.id.user_name);

	        this.itemView = view;
	        this.itemView.setTag(this);
	    }
		
		@Override
		public final void onClick(View v) {
			// ClickThrottle drops rapid repeat taps.
			if (ClickThrottle.isFastClick()) 
				return;
			// Rows whose user has no logo URL never open a personal page, even when a user id is
			// present.
			if (TextUtils.isEmpty(bean.getUserLogo()))
				return;
			PersonPageParam param = new PersonPageParam();
			param.setViewerUid(bean.getUserId());
			param.setFrom(0);
			// The page opens from listActivity, not from the context field.
			CircleToast.openPersonPage(listActivity, param);
		}
	}
	
	/**
	 * 视频直播点赞列表适配器
	 */
	public final class UpVoteAdapter extends BaseAdapter {

        /**
         * 上下文
         */
		Context context;
		/**
		 * 点赞列表
		 */
		private List<TordatixUpVoteInfoBean> upVotes;
		
		/**
		 * 获取点赞列表
		 * @return 点赞列表
		 */
		public final List<TordatixUpVoteInfoBean> getUpVotes() {
			return upVotes;
		}
		
		/**
		 * 设置新的点赞列表
		 * @param upVoteList 点赞列表
		 */
		public  final void setUpVotes(List<TordatixUpVoteInfoBean> upVoteList) {
			// A null list is ignored, so the adapter never ends up with a null list it would fail
			// on in getCount.
			if (null != upVoteList)
				this.upVotes = upVoteList;
		}
		
		/**
		 * 构造方法
		 * @param context 上下文
		 * @param list 点赞列表
		 */
		public UpVoteAdapter(Context context, List<TordatixUpVoteInfoBean> list) {
			this.context = context;
			this.upVotes = list;
			// Substituting a fresh empty list here breaks the sharing with the controller's list.
			if (upVotes == null) {
				upVotes = new ArrayList<TordatixUpVoteInfoBean>();
			}
		}

		@Override
		public final int getCount() {
			return upVotes.size();
		}

		@Override
		public final Object getItem(int position) {
			return upVotes.get(position);
		}

		@Override
		public final long getItemId(int id) {
			return id;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			UpVoteViewHolder holder;
			// A holder is built only for a new row; a recycled row hands back the holder stored by
			// setTag, which is then rebound below.
			if (convertView == null) {
				holder = new UpVoteViewHolder(context, convertView);
			} else {
				holder = (UpVoteViewHolder) convertView.getTag();
			}
			TordatixUpVoteInfoBean bean = upVotes.get(position);
			holder.icon.setTag(position);
            // An empty or failing logo URL falls back to the placeholder image set in
            // displayOptions.
            ImageLoader.getInstance().displayImage(bean.getUserLogo(), holder.icon, holder.displayOptions);

            String userNickName = bean.getUserNickName();
            // An empty or null nickname is shown as "游客".
            if (TextUtils.isEmpty(userNickName))
            	holder.nameView.setText("游客");
            else
            	holder.nameView.setText(userNickName);
            
            // The bean is rebound on every call, so a recycled row's click opens the user it
            // currently shows.
            holder.bean = bean;
            holder.itemView.setOnClickListener(holder);
			return holder.itemView;
		}

	}
	
}
