/*
 * Lists MineInfo entries as two kinds of rows. A getType of 1 gives a row with title, subtitle,
 * icon, arrow and content icon; any other value gives a group layout that is inflated but never
 * bound. The constructor appends entries to the list it receives and keeps that same list, so the
 * caller sees the added entries. Binding picks either a subtitle or a content icon, based on each
 * entry's category string and on AppUtils edition checks.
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
import com.veldania.priritor.ydypt.module.MineBean;
import com.veldania.priritor.ydypt.module.MineBean.MineInfo;

import java.util.ArrayList;

import app.util2.AppUtils;

public final class MineAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MineInfo> items;

	public MineAdapter(Context context, ArrayList<MineInfo> listInfos) {
		this.context = context;

		// One MineInfo instance with a fixed title is added two times, or six times when
		// AppUtils.isReducedMenuEdition is false, so a list of 5 grows to 7 or 11 entries; an
		// empty list gets none.
		MineInfo flag = new MineBean().getMine();
		// separator rows appended after the real entries
		if (listInfos.size() > 0) {
			flag.setTitle("分隔符");
			listInfos.add(flag);
			listInfos.add(flag);
			if (!AppUtils.isReducedMenuEdition()) {
				listInfos.add(flag);
				listInfos.add(flag);
				listInfos.add(flag);
				listInfos.add(flag);
			}
		}
		
		this.items = listInfos;
	}

	@Override
	public int getItemViewType(int position) {
		return (items.get(position).getType() == 1) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// The count includes the entries appended in the constructor.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == items || items.isEmpty())
			return null;
		MineInfo mineListInfo = items.get(position);
		int type = getItemViewType(position);
		MineHolder holder;
		if (convertView == null) {
			 holder = new MineHolder();
		
			LayoutInflater mInflater = LayoutInflater.from(context);
			
			if (convertView == null) {
				holder = new MineHolder();
				// Holders for type 1 keep null fields, and the bind below touches holder views
				// only for type 0.
				switch (type) {
				case 0:
					convertView = mInflater.inflate(R.layout.mine_listview_item, parent, false);
					holder.title = (TextView) convertView.findViewById(R.id.mine_listview_item_txtTitle);
					holder.subtitle = (TextView) convertView.findViewById(R.id.mine_listview_item_txtContent);
					holder.icon = (ImageView) convertView.findViewById(R.id.mine_listview_item_img);
					holder.arrow = (ImageView) convertView.findViewById(R.id.mine_listview_item_imgRightArrow);
					holder.contentIcon = (ImageView) convertView.findViewById(R.id.mine_listview_item_imgContent);
					break;
				case 1:
					convertView = mInflater.inflate(R.layout.discover_group_item, parent, false);
					break;
				}
				convertView.setTag(holder);
			} else {
				convertView.setTag(holder);
			}
		} else {
			holder = (MineHolder) convertView.getTag();
		}

		switch (type) {
        case 0:
            // userinfo shows the content icon in place of the subtitle, and every other category
            // reverses the two visibilities, so a reused row never shows both.
            if ("userinfo".equals(mineListInfo.getCategory())) {
                holder.subtitle.setVisibility(View.GONE);
                holder.contentIcon.setVisibility(View.VISIBLE);
                holder.contentIcon.setBackgroundResource(R.drawable.mine_icon_personinfo_content);
            } else {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.contentIcon.setVisibility(View.GONE);
                // Subtitle text is set only for the matched categories and edition flags; in every
                // other case the view keeps whatever text it already held, whether reused or
                // freshly inflated.
                if (mineListInfo.getCategory().equals("personcenter")) {
                	if (!AppUtils.isInviteChainEdition()) {
                		holder.subtitle.setText("向小伙伴展示风采");
					}
                	
                	
                }
                if (mineListInfo.getCategory().equals("new_wallet")) {
                	if (!AppUtils.isInviteChainEdition()) {
                		holder.subtitle.setText("积分 余额 充值");
					}
                    
                } else if (mineListInfo.getCategory().equals("reader")) {
                    holder.subtitle.setText("原创、评论、收藏");
                }else if (mineListInfo.getCategory().equals("invite_blockchain")) {
                	if (AppUtils.isInviteChainEdition()) {
                		holder.subtitle.setText("建立关系链 赚取永久分佣收益");
					}
                    
                }
            }
            holder.title.setText(mineListInfo.getTitle());
            ImageLoader.getInstance().displayImage(mineListInfo.getImage(), holder.icon, ImageLoaderUtils.defaultOptions);
            holder.arrow.setBackgroundResource(R.drawable.mine_arrow_gray);

            break;
		}

		return convertView;
	}

	final class MineHolder {
		TextView title;
		TextView subtitle;
		ImageView icon;
		ImageView arrow;
		ImageView contentIcon;
	}
	

}
