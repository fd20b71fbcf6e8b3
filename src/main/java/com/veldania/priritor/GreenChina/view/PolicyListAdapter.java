/*
 * Backs the policy list with GCPolicySearchItemData rows, which GCPolicyListView replaces, appends
 * to or clears directly through the package-visible items field, and renders each row's title from
 * HTML.
 */
package com.veldania.priritor.GreenChina.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.GreenChina.module.GCPolicySearchItemData;
import com.veldania.priritor.R;

import java.util.ArrayList;
import java.util.List;

public final class PolicyListAdapter extends BaseAdapter {
	List<GCPolicySearchItemData> items;
	private Context context;
	public PolicyListAdapter(Context context, List<GCPolicySearchItemData> objects) {
		// A null list becomes an empty one; GCPolicyListView.clearData can still set the field to
		// null, which getCount treats as zero rows.
		this.items = (objects == null ? new ArrayList<GCPolicySearchItemData>() : objects);
		this.context = context;
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	@Override
	public Object getItem(int position) {
		return items == null ? 0 : items.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are the row positions.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PolicyViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_gc_policy_item, null);
			viewHolder = new PolicyViewHolder(convertView);
		} else {
			// A reused row carries the holder that was stored in its tag when it was first
			// inflated.
			viewHolder = (PolicyViewHolder)convertView.getTag();
		}
		GCPolicySearchItemData data = items.get(position);
		if (data != null) {
			viewHolder.bindTitle(data.getPolicyTitle());
		}
		convertView.setTag(viewHolder);
		return convertView;
	}
	final class PolicyViewHolder {
			private TextView titleView;
			public PolicyViewHolder(View view) {
				titleView = (TextView) view.findViewById(R.id.tv_text_item);
			}
			public final void bindTitle(String title) {
				// Titles are parsed as HTML, so markup in a title is shown formatted rather than
				// as plain text.
				titleView.setText(Html.fromHtml(title));
			}
	}
}
