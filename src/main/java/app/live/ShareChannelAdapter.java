/*
 * Supplies share-channel rows from two parallel arrays of icon and label resources, both indexed
 * by position. getCount follows the label array, so the two arrays must keep the same length and
 * order.
 */
package app.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.live.R;

public final class ShareChannelAdapter extends BaseAdapter{
	private int [] shareIcons = {R.drawable.live_share_dialog_shuoyue ,
			R.drawable.live_share_dialog_weibo , R.drawable.live_share_dialog_weixin ,
			R.drawable.live_share_dialog_friends , R.drawable.live_share_dialog_qq, R.drawable.live_share_dialog_qqzone };
	private int [] shareTexts = {R.string.live_share_channel_priritor , 
			R.string.live_share_channel_weibo , R.string.live_share_channel_weixin , 
			R.string.live_share_channel_friends , R.string.live_share_channel_qq,R.string.live_share_channel_qqzone };
	private Context context;
	public ShareChannelAdapter(Context c){
		this.context = c;
	}
	@Override
	public final int getCount() {
		return shareTexts.length;
	}

	@Override
	public final Object getItem(int position) {
		// No model object exists, so callers identify a channel by its position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated on each call, and convertView is not used.
		View view = LayoutInflater.from(context).inflate(R.layout.item_share_live, parent , false);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_icon);
		imageView.setImageResource(shareIcons[position]);
		TextView textView = (TextView) view.findViewById(R.id.item_text);
		textView.setText(context.getString(shareTexts[position]));
		return view;
	}

}
