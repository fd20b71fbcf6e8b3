/*
 * Drives a search-result list: it holds SearchResultItem rows plus one footer row while hasMore is
 * set and the list is not empty. For each position, getView first decides whether to ask the
 * LiveSession listener for the next page. It then returns either the footer or a recycled row
 * whose ItemHolder is built by the subclass's createItemView and filled by bindItemView.
 * Subclasses must call setViewTypeCount, because getViewTypeCount returns viewTypeCount, which
 * starts at 0. The loading and loadMoreDisabled flags gate paging: replaceItems resets loading,
 * and a tap on the retry footer resets loadMoreDisabled.
 */
package app.adapter2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LiveSession;
import com.veldania.priritor.module.SearchResultItem;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.ImageLoadUtils;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.guide.HttpClient;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultAdapter extends BaseAdapter implements
        View.OnClickListener {
    protected Context context;
    /**
     * Row data; the footer, when present, sits at index items.size().
     */
    protected List<SearchResultItem> items = new ArrayList<SearchResultItem>();
    /**
     * Adds the footer row and lets loadMoreIfNeeded request another page.
     */
    protected boolean hasMore = false;

    protected int viewTypeCount = 0;
    /**
     * While true, getView makes no load-more request; replaceItems sets it back to false.
     */
    public boolean loading = false;
    /**
     * Blocks paging and makes createFooterView show the tap-to-retry view; tapping that view's
     * text clears it.
     */
    public boolean loadMoreDisabled = false;
    public int screenWidth;
    public int itemWidth;
    public int imageWidth;
    public int thumbWidth;
    public int thumbHeight;
    protected LayoutInflater inflater;
    /**
     * Both footers are inflated on first use and reused afterwards.
     */
    protected View moreView;
    protected View refreshFooter;
    /**
     * The constructor sets it to true and setImageEnabled takes a primitive, so after construction
     * it is not null.
     */
    private Boolean imageEnabled;
    private String channel;
    /**
     * Receives loadDataMore(offset, mode) requests; while null, no page is requested.
     */
    protected LiveSession loadingListener;// 添加loading监听
    /**
     * Compared with the publishing category literal in loadMoreIfNeeded to choose how the next
     * offset is computed.
     */
    public String category;

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final boolean isHasMore() {
        return hasMore;
    }

    /**
     * The list is cleared before the null check, so passing null clears the items and then throws
     * from addAll. An empty list clears the items and notifies the view.
     */
    public final synchronized void replaceItems(List<SearchResultItem> items) {
        this.items.clear();
        this.items.addAll(items);
        if (items != null)
            notifyDataSetChanged();
        loading = false;
    }

    /**
     * Duplicate pages are detected only by whether the first new item is already present. An empty
     * list adds nothing.
     */
    public final synchronized void appendItems(List<SearchResultItem> items) {
        if (!items.isEmpty() && !this.items.contains(items.get(0))) {
            this.items.addAll(items);
            if (items.size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    public final List<SearchResultItem> getItems() {
        return items;
    }

    public final int getItemCount() {
        return items.size();
    }

    public SearchResultAdapter(Context context) {
        this.context = context;

        imageEnabled = true;
        screenWidth = DisplayUtils.getScreenWidth(context);
        // Row and thumbnail sizes come from the screen width with integer division. For example, a
        // 1080 px screen where 48 dp converts to 144 px gives itemWidth (1080 - 144) / 3 = 312 and
        // imageWidth 312 * 2 / 3 = 208. It gives thumbWidth (int) 249.6 = 249 and thumbHeight
        // (int) 166.4 = 166.
        itemWidth = (screenWidth - DisplayUtils.dipToPx(context, 48.0F)) / 3;
        imageWidth = itemWidth * 2 / 3;
        thumbWidth = (int) (itemWidth * 0.8);
        thumbHeight = (int) (imageWidth * 0.8);
    }

    /**
     * 清空items，通知adapter改变
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        // Notifies even when the list was already empty, so the list view always redraws.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The footer counts only when hasMore is set and rows exist: 5 items give 6, while 0 items
        // give 0, so no lone footer.
        return hasMore && items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The footer position returns null.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The footer position maps to id 0, the same id as the first row.
        return items.size() == 0 ? 0
                : position < items.size() ? position : 0;
    }

    public final void setImageEnabled(boolean imgAble) {
        imageEnabled = imgAble;
    }

    public final boolean isImageEnabled() {
        return imageEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter returns 0 here, which stays the type for any position the branches below do
        // not match.
        int index = super.getItemViewType(position);
        int len = this.items.size();

        // Item rows get type 0 when images are off, otherwise the item's own newsLayoutType; any
        // returned type must stay below getViewTypeCount.
        if (position < len) {
            if (imageEnabled != null) {
                index = !imageEnabled ? 0 : items.get(position).newsLayoutType();
            } else {
                ImageLoadUtils.getInstance();
                index = !ImageLoadUtils.shouldLoadImages() ? 0 : items.get(position)
                        .newsLayoutType();
            }
        } else if ((position == (len + 1)) && hasMore) {
            HttpClient.getInstance();
            index = HttpClient
                    .isNetworkAvailable(MainApplication.getInstance()) ? 6
                    : 5;
        }

        return index;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    protected final void setViewTypeCount(int count) {
        // Reserves three types beyond the subclass's layouts; a count of 4 gives 7, covering types
        // 0 through 6.
        viewTypeCount = count + 3;
    }

    // 没网提示
    protected View createFooterView(ViewGroup parent) {
        HttpClient.getInstance();
        // Shows the refresh footer when the network is up and paging is allowed, otherwise the
        // tap-to-retry view.
        if (HttpClient.isNetworkAvailable(MainApplication.getInstance())
                && !loadMoreDisabled) {
            if (refreshFooter == null) {
                refreshFooter = inflateView(R.layout.refresh_footer);
            }
            // The empty listener consumes taps, so the footer does not pass them on as an item
            // click.
            refreshFooter.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {// 不处理点击
                }
            });
            refreshFooter.setBackgroundResource(R.drawable.list_view_item_selector);// 点击背景效果
            return refreshFooter;
        } else {
            if (moreView == null) {
                moreView = inflateView(R.layout.get_more);
                moreView.setFocusableInTouchMode(false);
                TextView getMoreText = (TextView) moreView
                        .findViewById(R.id.get_more);
                // The retry text's click goes to this adapter's onClick.
                getMoreText.setOnClickListener(this);
            }
            return moreView;
        }
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (14.0F * density + 0.5f);
    }

    /**
     * Must return a row view and fill the given holder; getView then stores that holder as the
     * view's tag.
     */
    abstract View createItemView(int position, View convertView, ItemHolder holder);

    /**
     * Called only for positions below items.size(), with the holder taken from the row's tag.
     */
    abstract void bindItemView(int position, ItemHolder holder);

    private void loadMoreIfNeeded(int currentPositoin) {// 加载更多
        // Fires only for the last item row (items.size() - position == 1), e.g. position 9 of 10
        // items; the footer position gives 0 and does not fire.
        if (hasMore && (items.size() - currentPositoin) <= 1
                && (items.size() - currentPositoin) > 0
                && loadingListener != null) {
            // The offset and mode depend on the last item. A news-search item sends (size, "1")
            // when ding() is true, else (start(), "2"); any other non-null category sends (size,
            // ""). A null category goes to the weibo and publishing branches.
            SearchResultItem sci = items.get(items.size() - 1);
            if (sci != null) {
                if (sci.category() != null) {
                    if ("新闻搜索".equals(sci.category())) {
                        if (sci.ding()) {
                            loadingListener.loadDataMore(items.size(), "1");
                        } else {
                            loadingListener.loadDataMore(sci.start(), "2");
                        }
                    } else {
                        loadingListener.loadDataMore(items.size(), "");
                    }
                } else {
                    // Items with a null weibo are skipped when counting topics in this loop.
                    if (sci.weibo() != null && !"信息发布".equals(category)) {// 微博
                        if (sci.weibo().category() == 2) {// 微话题加载更多时传递已展示的话题条数
                            // Counts only topic entries in the whole list, so 3 topics among 10
                            // rows send loadDataMore(3, "2").
                            int size = 0;
                            for (SearchResultItem item : items) {
                                if (item.weibo() != null && item.weibo().category() == 2) {
                                    size++;
                                }
                            }
                            loadingListener.loadDataMore(size, "2");
                        } else {
                            loadingListener.loadDataMore(items.size(), "1");
                        }
                    }
                    // The weibo branch above excludes this category, so only one request is sent;
                    // the offset is the last item's id parsed as an integer.
                    if ("信息发布".equals(category)) {
                        loadingListener.loadDataMore(
                                Integer.parseInt(sci.id()), "");
                    }
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HttpClient.getInstance();
        // The paging check runs for every requested position before any view is built; once the
        // refresh footer exists, requests go out only while it is not shown.
        if (HttpClient.isNetworkAvailable(MainApplication.getInstance()) && !loading && !loadMoreDisabled) {
            if (refreshFooter == null) {
                loadMoreIfNeeded(position);
            } else if (!refreshFooter.isShown()) {
                loadMoreIfNeeded(position);
            }
        }
        View view = null;
        // The position just past the items is the footer whenever hasMore is set.
        if (position == items.size() && hasMore) {
            view = createFooterView(parent);
            return view;
        }
        // Comparing with createFooterView works because it returns the cached footer instance,
        // which it may inflate as a side effect. A footer or untagged view is rebuilt as an item
        // row.
        if (null == convertView
                || convertView == createFooterView(parent)
                || null == convertView.getTag()) {
            ItemHolder holder = new ItemHolder();
            convertView = createItemView(position, convertView, holder);
            convertView.setTag(holder);
        }
        if (items != null && items.size() > position) {
            bindItemView(position, (ItemHolder) convertView.getTag());
        }
        return convertView;
    }

    protected final View inflateView(int res) {
        // Inflating with a null root means the layout's root params are not resolved against a
        // parent.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(res, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_more:
                // Re-enables paging and redraws, so getView re-runs the paging check and
                // createFooterView can switch to the refresh footer.
                loadMoreDisabled = false;
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * One per row view, stored as its tag; subclasses set only the fields their layouts use.
     */
    public static final class ItemHolder {

        public ImageView thumbnailView;
        public TextView titleView;
        public TextView labelView;
        public TextView replyView;
        public TextView sourceView;
        public TextView tagView;
        public TextView summaryView;
        public ViewGroup container;
        public ImageView coverView;
        public TextView moreTextView;
        public SearchResultItem item;
        public TextView likeView;
        public TextView dateView;
        public ImageView iconView;
        public ImageView badgeView;
        public ImageView avatarView;
        public TextView extraView;
        public ImageView actionView;
        public TextView timeView;
        public TextView authorView;
        public String newsId;
        public ImageView imageViewA;
        public ImageView imageViewB;

        public TextView hintView;
        public TextView subtitleView;
        public TextView viewCountView;
        public TextView countView;
        public List<ImageView> images = new ArrayList<ImageView>();
        public TextView commentView;
    }

    // 字体大小
    public final void applyTextSize(TextView tv) {
        OrderCacheUtil.getInstance();
        float fontSize = OrderCacheUtil.getFontSize(context);
        // SP units make the stored size follow the system font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    protected static void bindReadState(ItemHolder holder) {
        // holder.item must be set before this call; read items get a lighter title colour.
        boolean isRead = holder.item.hasRead();
        if (holder.titleView != null) {
            if (isRead) {
                holder.titleView.setTextColor(0xff909090); // 已读文本颜色
            } else {
                holder.titleView.setTextColor(0xff303030); // 未读文本颜色
            }
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * {@link LiveSession#loadDataMore(int, String)}
     */
    public void setLoadingListener(LiveSession loadingDataListener) {
        this.loadingListener = loadingDataListener;
    }

    // 去除首尾空白和换行
    protected static String trimNewlines(String string) {
        // Trims both ends, then removes every remaining \n and \r, so " a\nb " becomes "ab" and
        // null becomes "".
        return string != null ? string.trim().replaceAll("\n|\r", "")
                : "";
    }
}
