/*
 * Shows a paged list of collected live items, with a loading footer and swipe-to-delete rows.
 * Scrolling near the end sets loadingMore and asks the LoadMoreListener for the next page.
 * appendItems then adds that page and clears the flag, or ends paging when the page is empty.
 * While hasMore is true, one extra footer position follows the items. The touch listener passed to
 * the constructor routes row taps and delete-button taps back to the items list and the
 * CollectionActionListener.
 */
package app.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.views.customviews.recyclerviewenhanced.RecyclerTouchListener;
import com.veldania.priritor.ui.pulltorefresh.CFootView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播收藏适配器
 */
final public class LiveCollectionAdapter extends RecyclerView.Adapter {

    List<LiveStatInfo> items;
    /**
     * A load starts once the last visible position is within this many positions of the adapter's
     * count, with the footer included in that count.
     */
    private int loadThreshold = 5;
    private boolean hasMore = true;
    /**
     * Stops onLoadMore from firing again while a request is pending. It is cleared only by
     * appendItems with a non-empty page or by setItems.
     */
    private boolean loadingMore;
    private static final int foot = 100;
    private static final int body = 101;
    private CFootView footView;
    private LoadMoreListener loadMoreListener;
    private CollectionActionListener clickListener;

    public LiveCollectionAdapter(final RecyclerView recyclerView, RecyclerTouchListener onTouchListener) {
        items = new ArrayList<>();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int itemCount = linearLayoutManager.getItemCount();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                Log.i("lastPosition --> ", String.valueOf(lastPosition));
                Log.i("itemCount  --> ", itemCount + " ");
                // Example: with 30 items plus the footer, itemCount is 31, so a last visible
                // position of 26 or more triggers a load.
                if (loadingMore == false && (lastPosition >= itemCount - loadThreshold)) {
                    if (hasMore && loadMoreListener != null) {
                        loadingMore = true;
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
        onTouchListener.setClickable(new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions at or past items.size(), such as the footer, are ignored.
                if (clickListener != null && position < items.size())
                    clickListener.onItemClick(items.get(position));

            }
        }).setSwipeOptionViews(new Integer[]{R.id.tv_collection_delete})
                .setSwipeable(R.id.tv_collection_title, R.id.tv_collection_delete, new RecyclerTouchListener.ItemViewClickListener() {
                    @Override
                    public void onItemViewClick(int widgetId, int position) {
                        // The listener is told first, so it receives the item being deleted; the
                        // row is removed afterwards and the whole list redrawn.
                        if (widgetId == R.id.tv_collection_delete) {
                            clickListener.onItemDelete(items.get(position));
                            items.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        // The footer takes the extra last position only while more pages may exist.
        return hasMore ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 20 items and hasMore true, positions 0 to 19 are body rows and
        // position 20 is the footer.
        return (position == getItemCount() - 1 && hasMore) ? foot : body;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        if (this.getItemViewType(position) == foot) {
            final CFootView footView = (CFootView) viewHolder.itemView;
            // The footer shows its loading state only while a load is pending; otherwise a visible
            // footer is hidden.
            if (hasMore && loadingMore == true) {
                footView.showLoading();
            } else {
                if (footView.getVisibility() == View.VISIBLE) {
                    footView.hide();
                }
            }
        } else {
            //common item
            LiveStatInfo itemData = items.get(position);
            // The position is recorded on the holder, which is also kept as the row view's tag.
            viewHolder.position = position;


            viewHolder.titleView.setText(itemData.getTitle());
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == foot) {
            // The footer is built and set to loading only once; later footer holders wrap that
            // same view.
            if (footView == null) {
                footView = new CFootView(parent.getContext());
                footView.init();
                footView.showLoading();
            }
            view = footView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_live_collection, parent, false);
        }

        ItemViewHolder holder = new ItemViewHolder(parent.getContext(), view);
        return holder;
    }


    public void setLoadMoreListener(LoadMoreListener listener) {

        this.loadMoreListener = listener;
    }

    public void setClickListener(CollectionActionListener onClickListener) {

        this.clickListener = onClickListener;
    }

    public void appendItems(List<LiveStatInfo> moreItems) {

        // A null or empty page ends paging: hasMore goes false and the footer position disappears,
        // while loadingMore is left as it was.
        if (moreItems == null || moreItems.size() == 0) {
            hasMore = false;
            this.notifyDataSetChanged();
        } else {
            items.addAll(moreItems);
            loadingMore = false;
            this.notifyDataSetChanged();
        }

    }

    public void setItems(List<LiveStatInfo> moreItems) {
        // A first page of fewer than 20 items is taken as the whole list; a null list sets hasMore
        // false and is stored as an empty list.
        hasMore = moreItems != null && moreItems.size() >= 20;
        loadingMore = false;
        // The given list is stored as it is, so later appended pages and deletions change that
        // same list.
        items = moreItems != null ? moreItems : new ArrayList<LiveStatInfo>();
        this.notifyDataSetChanged();
    }

    public List<LiveStatInfo> getItems() {
        return items;
    }

    final public class ItemViewHolder extends RecyclerView.ViewHolder {
        Context context;
        View itemView;
        int position;
        TextView titleView;
        TextView deleteView;


        public ItemViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            // Footer holders skip these lookups, leaving titleView and deleteView null.
            if (!(itemView instanceof CFootView)) {
                titleView = (TextView) itemView.findViewById(R.id.tv_collection_title);
                deleteView = (TextView) itemView.findViewById(R.id.tv_collection_delete);
            }
            itemView.setTag(this);
            this.itemView = itemView;
        }
    }


    /**
     * Receives the collected item behind a tapped row or a tapped delete button.
     */
    public interface CollectionActionListener {
        void onItemClick(LiveStatInfo live);

        void onItemDelete(LiveStatInfo live);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
