/*
 * Specializes SearchResultAdapter with a single row kind built from list_item_mingyan.
 * createItemView inflates the row and fills the holder's view fields. bindItemView writes an
 * entry's date, source and description into those fields and hides each view whose text is empty.
 * The holder fields are used as they stand: authorView shows the formatted date and dateView shows
 * the source.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.ObjectUtils;

public final class QuoteAdapter extends SearchResultAdapter {

    public QuoteAdapter(Context context) {
        super(context);
        // With one view type, any recycled row can serve any position.
        setViewTypeCount(1);
    }

    @Override
    final View createItemView(int position, View convertView, SearchResultAdapter.ItemHolder holder) {
        getItemViewType(position);
        View view = inflateView(R.layout.list_item_mingyan);
        holder.authorView = (TextView) view.findViewById(R.id.item_date);
        holder.subtitleView = (TextView) view.findViewById(R.id.tv_item_description); //描述
        holder.dateView = (TextView) view.findViewById(R.id.item_source);
        // The item is stored here and again in bindItemView, so the holder always points at the
        // entry bound last.
        holder.item = items.get(position);
        view.setTag(holder);
        return view;
    }

    @Override
    final void bindItemView(int position, SearchResultAdapter.ItemHolder holder) {
        holder.item = items.get(position);
        
        if (!TextUtils.isEmpty(items.get(position).date())) {
            holder.authorView.setText(ObjectUtils.formatDate(items.get(position).date()));
            holder.authorView.setVisibility(View.VISIBLE);
        } else {
            // Hidden views are made visible again in this method, so if a view is reused, a
            // hidden field shows again once data arrives.
            holder.authorView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(items.get(position).source())) {
            holder.dateView.setText(items.get(position).source());
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        ((View) holder.authorView.getParent()).setVisibility(View.VISIBLE);
        // The parent is made visible first and hidden only when both fields are gone; for example,
        // a row with an empty date but a source keeps it visible.
        if (holder.authorView.getVisibility() == View.GONE && holder.dateView.getVisibility() == View.GONE) {
            View p = (View)holder.authorView.getParent();
            p.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(items.get(position).description())) {
            holder.subtitleView.setText(trimNewlines(items.get(position).description()));
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
    }
}
