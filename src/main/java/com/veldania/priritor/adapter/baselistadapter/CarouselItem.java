package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.module.listmodule.DefaultItemBean;
import com.veldania.priritor.utils.InvokeDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel row of a feed (a CrouselItemBean): its focus rows turn through a pager, one title a
 * page; a tap on a page opens that row.
 */
final class CarouselItem extends BaseListItem {
    private AutoScrollViewPager pager;
    private final FocusAdapter pages = new FocusAdapter();

    CarouselItem(Context context, int viewType, BaseListAdapter adapter) {
        super(context, viewType, 0, adapter);
    }

    @Override
    public View createItemView() {
        pager = new AutoScrollViewPager(context);
        pager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (120 * context.getResources().getDisplayMetrics().density)));
        pager.setAdapter(pages);
        itemView = pager;
        return itemView;
    }

    @Override
    public void bindItem(int position) {
        List<BaseListData> focus = ((CrouselItemBean) adapter.getItem(position)).getFocus();
        pages.setRows(focus == null ? new ArrayList<BaseListData>() : focus);
        pager.startAutoScroll();
    }

    private final class FocusAdapter extends PagerAdapter {
        private List<BaseListData> rows = new ArrayList<BaseListData>();

        void setRows(List<BaseListData> rows) {
            this.rows = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BaseListData row = rows.get(position);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(17);
            title.setText(row instanceof DefaultItemBean ? ((DefaultItemBean) row).getTitle() : null);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvokeDispatcher.dispatch(context, row.getInvoke());
                }
            });
            container.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return title;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
