/*
 * Lets the user pick one circle from a list in a title-less dialog and reports the choice through
 * OnCircleSelectListener. The constructor stores the list that the adapter reads. onCreate builds
 * the ListView and caps the window height for long lists. CircleViewHolder inflates and binds each
 * row, and recycled rows are reused through the view tag.
 */
package im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarix.sdk.im.db.module.ImToCricle;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleSelectDialog extends Dialog implements AdapterView.OnItemClickListener
{
	private Context context;
	private List<ImToCricle> circles = new ArrayList<ImToCricle>();
	private CircleAdapter adapter;
	private ListView listView;
	private OnCircleSelectListener listener;
	
	public interface OnCircleSelectListener
	{
		void onCircleSelected(ImToCricle circle);
	}
	
	/**
	 * circles arrives as a raw list whose elements are cast to ImToCricle when bound or selected.
	 * It must be non-null because size() is called on it without a check.
	 */
	public CircleSelectDialog(Context context, List circles,
			OnCircleSelectListener listener)
	{
		super(context, R.style.dialog_alert);
		this.context = context;
		this.circles = circles;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// If the layout fails to load, the dialog tries to dismiss itself and ignores any error
		// from that attempt.
		try
		{
			setContentView(R.layout.im_circle_dialog);
		}
		catch (Exception e)
		{
			try
			{
				dismiss();
			}
			catch (Exception ex)
			{
			}
		}
		
		listView = (ListView)findViewById(R.id.im_circle_list);
		adapter = new CircleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// With more than five circles the window is fixed at 320 dp tall so the list scrolls; with
		// five or fewer the style's height is kept.
		if (circles.size() > 5)
		{
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.height = DisplayUtils.dpToPx(context, 320);
			getWindow().setAttributes(attributes);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The dialog is dismissed before the listener is notified, so the listener runs while the
		// dialog is already closing.
		dismiss();
		if (listener != null)
		{
			listener.onCircleSelected((ImToCricle)adapter.getItem(position));
		}
	}
	
	final class CircleAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return circles.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return circles.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CircleViewHolder holder;
			if (convertView == null)
			{
				holder = new CircleViewHolder();
			} else
			{
				// Recycled rows carry their holder in the tag set by the CircleViewHolder
				// constructor.
				holder = (CircleViewHolder)convertView.getTag();	
			}
			holder.bind(circles.get(position));
			return holder.itemView;
		}
	}
	
	final class CircleViewHolder
	{
		private View itemView;
		private ImageView logoView;
		private TextView nameView;
		
		public CircleViewHolder()
		{
			itemView = LayoutInflater.from(context).inflate(R.layout.im_list_cirlce_item, null);
			logoView = (ImageView)itemView.findViewById(R.id.im_circle_img);
			nameView = (TextView)itemView.findViewById(R.id.im_circle_name);
			itemView.setTag(this);
		}
		
		public void bind(ImToCricle circle)
		{
			// ImageLoader loads the logo asynchronously using the shared default options.
			ImageLoader.getInstance().displayImage(circle.getInterestLogo(), logoView, ImageLoaderUtils.defaultOptions);
			nameView.setText(circle.getInterestName());
		}
		
	}
	
}
