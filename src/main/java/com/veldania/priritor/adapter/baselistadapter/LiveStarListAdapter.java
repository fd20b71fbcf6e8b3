package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priritor.business.models.BusinessDynamicItemBean;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.module.listmodule.DefaultItemBean;

import app.business.item.BusinessNewsItemHolder;

import java.util.List;

/**
 * The feed list of the headline, community, business and live star screens: business posts are
 * drawn by BusinessNewsItemHolder, the carousel of focus rows by CarouselItem, every other row as
 * its title.
 */
public class LiveStarListAdapter extends BaseListAdapter {
    private static final int TYPE_BUSINESS = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CAROUSEL = 2;

    public LiveStarListAdapter(Context context, List<? extends BaseListData> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = getItem(position);
        return row instanceof BusinessDynamicItemBean ? TYPE_BUSINESS
                : row instanceof CrouselItemBean ? TYPE_CAROUSEL : TYPE_TITLE;
    }

    @Override
    protected BaseListItem createItem(int viewType) {
        if (viewType == TYPE_BUSINESS) {
            return new BusinessNewsItemHolder(context, viewType, 0, this);
        }
        if (viewType == TYPE_CAROUSEL) {
            return new CarouselItem(context, viewType, this);
        }
        return new TitleItem(context, this);
    }

    /**
     * A row shown as its title: a news row's own title, else the title of what it opens.
     */
    static final class TitleItem extends BaseListItem {
        private TextView titleView;

        TitleItem(Context context, BaseListAdapter adapter) {
            super(context, TYPE_TITLE, 0, adapter);
        }

        @Override
        public View createItemView() {
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            titleView = new TextView(context);
            titleView.setPadding(padding, padding, padding, padding);
            itemView = titleView;
            return itemView;
        }

        @Override
        public void bindItem(int position) {
            BaseListData row = (BaseListData) adapter.getItem(position);
            if (row instanceof DefaultItemBean) {
                titleView.setText(((DefaultItemBean) row).getTitle());
            } else if (row.getInvoke() != null) {
                titleView.setText(row.getInvoke().getTitle());
            } else {
                titleView.setText(null);
            }
        }
    }
}
