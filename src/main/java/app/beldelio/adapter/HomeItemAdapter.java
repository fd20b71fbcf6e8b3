/*
 * Feeds a list widget from a list of GcHomeItemBean, showing each item's title and address in two
 * text views of an inflated row. Rows are recycled: when a row view is first built, its view
 * holder is stored as the view's tag, and later calls reuse both. setItems swaps the whole list
 * and asks the widget to redraw.
 */
package app.beldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.GreenChina.module.GcHomeItemBean;
import com.veldania.priritor.R;

import java.util.ArrayList;

public final class HomeItemAdapter extends BaseAdapter
{
    private Context context;

    private ArrayList<GcHomeItemBean> items;

    /**
     * The list is kept by reference and must be non-null, because getCount reads its size.
     */
    public HomeItemAdapter(ArrayList<GcHomeItemBean> data, Context context){
        this.context = context;
        this.items = data;
    }

    static final class HomeItemViewHolder
    {
        TextView titleView;

        TextView descView;

        public HomeItemViewHolder(View view)
        {
            titleView = (TextView)view.findViewById(R.id.gc_home_title);
            descView = (TextView)view.findViewById(R.id.gc_home_desc);
        }
    }
    public void setItems(ArrayList<GcHomeItemBean> homeItemBeans){
        // A null list is ignored, so the previous items stay on screen.
        if(homeItemBeans != null){
            this.items = homeItemBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        View item;
        HomeItemViewHolder holder;
        // A non-null convertView is a recycled row this adapter built earlier, so its tag holds
        // the holder set below and the lookups by id run only once per row view.
        if (convertView == null)
        {
            item = View.inflate(context, R.layout.gc_item_listview, null);
            holder = new HomeItemViewHolder(item);

            item.setTag(holder);
        }else{
            item = convertView;
            holder = (HomeItemViewHolder)item.getTag();
        }

        holder.titleView.setText(items.get(i).getTitle());

        // The second text view shows the item's address.
        holder.descView.setText(items.get(i).getAddress());
        return item;
    }
}
