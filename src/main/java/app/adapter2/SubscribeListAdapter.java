/*
 * Shows subscription entries, each with a portrait loaded through Universal Image Loader, a title,
 * a description and an icon for its type or status. toggleStatus flips an entry's status between
 * "0" and "1" and redraws. The constructor keeps the caller's list by reference, so outside
 * changes to that list appear on the next redraw.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.module.SuberedItemInfo;

import java.util.List;

public final class SubscribeListAdapter extends BaseAdapter {

    private List<SuberedItemInfo> items;
    private LayoutInflater inflater;
    private Context context;

    static final class SubscribeHolder {
        ImageView portraitView;
        TextView themeView;
        TextView otherView;
        ImageView addView;
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions or a null list throw.
        return items.get(position);
    }

    public SubscribeListAdapter(Context context, List<SuberedItemInfo> items) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    public final void toggleStatus(SuberedItemInfo item) {
        // Matches by equals, and only the first equal entry is toggled; with no match nothing
        // changes. Status "0" becomes "1", and any other value, null included, becomes "0".
        if (items.contains(item)) {
            int i = items.indexOf(item);
            if ("0".equals(items.get(i).getStatus())) {

                items.get(i).setStatus("1");

            } else {

                items.get(i).setStatus("0");
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SubscribeHolder holder;
        if (null == convertView) {
            holder = new SubscribeHolder();
            convertView = inflater.inflate(R.layout.suberlist_recomend_item,
                    null);
            holder.portraitView = (ImageView) convertView
                    .findViewById(R.id.iv_protrait);
            holder.themeView = (TextView) convertView
                    .findViewById(R.id.tv_theme);
            holder.otherView = (TextView) convertView.findViewById(R.id.tv_other);
            holder.addView = (ImageView) convertView
                    .findViewById(R.id.iv_add);

            convertView.setTag(holder);
        } else {

            holder = (SubscribeHolder) convertView.getTag();
        }

        SuberedItemInfo item = items.get(position);

        holder.themeView.setText(item.getTitle());
        ImageLoader.getInstance().displayImage(item.getImage(), holder.portraitView,
                ImageLoaderUtils.headOptions);
        holder.otherView.setText(item.getDesc());

        // Type "1" always shows the secret icon whatever its status; for other types, status "0"
        // shows the cancel icon and any other status shows the add icon.
        if ("1".equals(item.getType())) {
            holder.addView.setImageResource(R.drawable.secrete_icon);
        } else if (!"1".equals(item.getType())) {
            if ("0".equals(item.getStatus())) {
                holder.addView
                        .setImageResource(R.drawable.subscribe_cancel01);
            } else {
                holder.addView
                        .setImageResource(R.drawable.subscribe_add01);
            }
        }

        return convertView;
    }

}
