/*
 * Backs a list of rows that each show a logo, up to three text lines and an optional subscribe
 * button. The adapter owns its own ArrayList, so setItems and addItems copy the caller's elements
 * into it and then notify the list view. getView binds each row and hides any text line that is
 * empty. It also wires the button so a tap reports the row's item to the registered
 * OnSubClickListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.ThreeLineDescItem;
import com.veldania.priritor.adapter.baselistadapter.ListUtils;
import com.veldania.priritor.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class ThreeLineDescAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; setItems and addItems copy elements in rather than keeping the
     * caller's list.
     */
    private List<ThreeLineDescItem> items = new ArrayList<ThreeLineDescItem>();

    private Context context;

    /**
     * May be null. It is read at tap time, so a listener set after rows are bound still receives
     * taps.
     */
    OnSubClickListener listener;

    public void setListener(OnSubClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubClickListener {
        void onSubClick(ThreeLineDescItem item);
    }

    public ThreeLineDescAdapter(Context mCtx, List<ThreeLineDescItem> myInterestList) {
        context = mCtx;
        setItems(myInterestList);
    }

    /**
     * Replaces the contents. Input that ListUtils.isEmpty treats as empty leaves the adapter with
     * no rows, and the list view is notified in both cases.
     */
    public void setItems(List<? extends ThreeLineDescItem> myInterestList) {
        items.clear();
        if (!ListUtils.isEmpty(myInterestList)) {
            items.addAll(myInterestList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made through it show up only after
     * notifyDataSetChanged.
     */
    public List<ThreeLineDescItem> getItems() {
        return items;
    }

    /**
     * Appends after the existing rows and notifies even when nothing was added.
     */
    public void addItems(List<? extends ThreeLineDescItem> myInterestList) {
        if (!ListUtils.isEmpty(myInterestList)) {
            items.addAll(myInterestList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ThreeLineDescItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.circle_list_item, null);
            vh = new ViewHolder();
            vh.logo = (ZSImageView) convertView.findViewById(R.id.iv_logo);
            vh.desc = (TextView) convertView.findViewById(R.id.desc);
            vh.info = (TextView) convertView.findViewById(R.id.info);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.subBtn = (TextView) convertView.findViewById(R.id.sub_btn);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ThreeLineDescItem item = getItemAt(position);
        bindText(vh.desc, item.getDesc());
        bindText(vh.info, item.getInfo());
        bindText(vh.title, item.getTitle());
        vh.logo.setImageUrl(item.getLogo(), ImageRequestHelper.createRoundOptions(context, R.drawable.default_small, DisplayUtils.dp2px(context, 4.0f)));
        // A new listener is attached on every bind so that it captures this position's item; a
        // recycled row never reports the item it showed before.
        vh.subBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubClick(item);
                }
            }
        });

        // 是否有订阅按钮
        if (item.showSub()) {
            vh.subBtn.setVisibility(View.VISIBLE);
            if (item.hasSub()) {
                vh.subBtn.setText("已订阅");
                vh.subBtn.setTextColor(context.getResources().getColor(R.color.gray_95));
            } else {
                vh.subBtn.setText("订阅");
                vh.subBtn.setTextColor(context.getResources().getColor(R.color.blue_00a9eb));
            }
        } else {
            vh.subBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * TextUtils.isEmpty covers both null and "". The view is set back to VISIBLE explicitly
     * because a recycled row may have been hidden by an earlier bind.
     */
    private static void bindText(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private static final class ViewHolder {
        ZSImageView logo;
        TextView title;
        TextView info;
        TextView desc;
        TextView subBtn;
    }
}
