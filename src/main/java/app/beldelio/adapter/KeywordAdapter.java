/*
 * Renders GCHomeBean names as selectable keyword rows in a RecyclerView and reports taps through a
 * WheelCallbacks.Callback with the tapped position. The row at selectedPosition is drawn
 * highlighted, with white text on the select background. The other rows use the default background
 * and black text. The caller moves the highlight with setSelectedPosition, which rebinds every
 * row. A divider is shown above the first row and another below the last.
 */
package app.beldelio.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.priritor.GreenChina.module.GCHomeBean;
import com.veldania.priritor.R;
import com.veldania.priritor.league.wheel.WheelCallbacks;

import java.util.ArrayList;

public final class KeywordAdapter extends RecyclerView.Adapter 
{
    public ArrayList<GCHomeBean> items = new ArrayList<GCHomeBean>();

    WheelCallbacks.Callback listener;

    /**
     * Starts at 0, so the first row is highlighted until the caller picks another.
     */
    private int selectedPosition = 0;

    public KeywordAdapter(ArrayList<GCHomeBean> data, WheelCallbacks.Callback listener){
        // Replaces the empty default list; a null list here would make getItemCount throw.
        this.items = data;
        this.listener = listener;
    }
    
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // A full rebind is used because both the old and the new highlighted rows need restyling.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.green_china_keyword_item_layout, parent, false);

        return new KeywordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {

        KeywordViewHolder holder = (KeywordViewHolder)viewHolder;

        holder.titleView.setText(items.get(position).getName());
        
        // The click reports the position captured when the row was bound. The listener must be
        // non-null, or a tap throws.
        holder.titleView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                listener.onCallback(position);
            }
        });

        // Every visual property is set in both branches because holders are recycled and would
        // otherwise keep an earlier row's divider or highlight. With a single item, position 0 is
        // also the last, so both dividers show.
        if (position == items.size() - 1)
        {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.bottomDivider.setVisibility(View.GONE);
        }
        if (position == 0)
        {
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.topDivider.setVisibility(View.GONE);
        }

        if (selectedPosition == position)
        {
            holder.titleView.setBackgroundResource(R.drawable.gc_select_bg);
            holder.titleView.setTextColor(Color.WHITE);

        }
        else
        {
            holder.titleView.setBackgroundResource(R.drawable.gc_default_bg);
            holder.titleView.setTextColor(Color.BLACK);

        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public static final class KeywordViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;

        public TextView bottomDivider;

        public TextView topDivider;

        public KeywordViewHolder(View v)
        {
            super(v);
            titleView = (TextView)v.findViewById(R.id.green_china_keyword_tv);
            bottomDivider = (TextView)v.findViewById(R.id.green_china_keyword_null);
            topDivider = (TextView)v.findViewById(R.id.left_green_china_keyword_null);
        }
    }

}
