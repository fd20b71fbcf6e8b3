/*
 * Shows channel items in a RecyclerView. Each row gets an icon loaded through the shared
 * ImageLoader and a title cut to five characters, and taps are reported to a listener. The adapter
 * is itself the click listener for every row it creates. onCreateViewHolder attaches it,
 * onBindViewHolder stores the row position in the item view's tag, and onClick reads that tag back
 * to find the channel. The type string given to the constructor picks one of two row layouts for
 * all rows.
 */
package business.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritor.business.models.BusinessChannelBean;
import com.veldania.priritor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.ObjectUtils;

import java.util.ArrayList;

public final class BusinessChannelAdapter extends
        RecyclerView.Adapter implements View.OnClickListener {

    private OnChannelClickListener clickListener;
    private ArrayList<BusinessChannelBean> channels = new ArrayList<BusinessChannelBean>();
    private Context context;
    /**
     * Compared with "BUSINESSADAPTER" in onCreateViewHolder; any other value, including this empty
     * default, selects the im layout.
     */
    private String type = "";

    public BusinessChannelAdapter(Context context, String type) {
        super();
        this.context = context;
        this.type = type;
    }

    public final void setChannels(ArrayList<BusinessChannelBean> data) {
        // Keeps the caller's list by reference rather than copying it, so later changes the caller
        // makes show up after the next notify; a null list counts as empty.
        channels = data;
        notifyDataSetChanged();
    }

    public final void setClickListener(OnChannelClickListener businessChannelClickListener) {
        clickListener = businessChannelClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        View inflate = null;
        if (type.equals("BUSINESSADAPTER")) {
            inflate = LayoutInflater.from(context).inflate(
                    R.layout.item_business_channel, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(
                    R.layout.item_im_business_channel, viewGroup, false);
        }
        ChannelViewHolder vh = new ChannelViewHolder(inflate);
        // The listener is attached once per created view and stays with it through recycling;
        // which channel a tap means comes from the tag written on each bind.
        inflate.setOnClickListener(this);
        return vh;
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder, int i) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        BusinessChannelBean item = channels.get(i);
        // The first call loads the icon with no target view and no listener; displayImage then
        // loads the same URI into the logo view with the same options.
        ImageLoader.getInstance().loadImage(item.getIcon(),
                ImageLoaderUtils.defaultOptions, null);
        ImageLoader.getInstance().displayImage(
                item.getIcon(), holder.logoView,
                ImageLoaderUtils.defaultOptions);

        // Names longer than five characters are passed to ObjectUtils.truncate with a limit of 5;
        // a seven-character name goes through truncate, a five-character one is shown as is.
        holder.titleView
                .setText(item.getNav_name().length() > 5 ? ObjectUtils
                        .truncate(item.getNav_name(), 5) : item.getNav_name());

        // The position is stored as an Integer so onClick can cast it back; it is rewritten on
        // every bind because the view may now show a different row.
        holder.itemView.setTag(i);
    }

    @Override
    public final int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public final void onClick(View v) {
        // Nothing is reported without a listener or when the view's tag counts as empty under
        // ObjectUtils.isEmpty.
        if (clickListener != null && !ObjectUtils.isEmpty(v.getTag())) {
            int i = (Integer) v.getTag();
            // A tag at or past the end of the current list is reported with a null channel. For
            // example, position 4 after setChannels swapped a 5-item list for a 3-item one reaches
            // the listener as null instead of throwing.
            if (i < channels.size()) {
                BusinessChannelBean channel = channels.get(i);
                if (channels != null) {
                    clickListener.onChannelClick(v, channel);
                }
            } else {
                clickListener.onChannelClick(v, null);
            }
        }
    }

    final class ChannelViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView titleView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView
                    .findViewById(R.id.iv_business_channel_logo);
            titleView = (TextView) itemView
                    .findViewById(R.id.tv_business_channel_title);
        }
    }

    /**
     * Ids are plain positions, so an item's id changes whenever the list is replaced or reordered.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Receives the tapped row view and its channel, which may be null as described in onClick.
     */
    public static interface OnChannelClickListener {
        void onChannelClick(View view, BusinessChannelBean channels);
    }

}
