/*
 * Feeds a contact list view whose single list mixes letter index rows and contact rows, and shows
 * a placeholder row when the list is empty. getItemViewType picks the row kind (0 index, 1
 * contact, 2 placeholder), and getView builds each kind, highlighting matches on name text or
 * pinyin when a keyword is set. Each contact row has a delete button that drives the delete
 * listener, which removes the contact (and its index row if it was the only one in that section),
 * passes it to the group invite manager and refreshes the list. The side bar asks
 * getPositionForSection to turn a letter into a list position through the alpha index map.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensarix.sdk.im.db.module.Contact;
import com.veldania.priritor.R;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.ContactNameUtil;
import com.veldania.priritor.im.util.ImIntentHelper;
import com.veldania.priritor.im.view.AlphaSideBar;
import com.veldania.priritor.im.view.SwipeListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import pinyin.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 联系人适配器
 */
public final class ContactsAdapter extends BaseAdapter implements
		AlphaSideBar.LetterIndexer {

	/**
	 * 删除按钮的宽度
	 */
	private int rightWidth = 0;

	/**
	 * 联系人集合
	 */
	private List<Contact> contacts;

	/**
	 * 字母索引
	 */
	private Map<String, Integer> alphaIndex;

	/**
	 * 上下文信息
	 */
	private Context context;

	/**
	 * 列表的ListView
	 */
	private ListView listView;

	/**
	 * 联系人头像显示参数
	 */
	private DisplayImageOptions headImageOptions;

	/**
	 * When true and the list is empty, getCount reports one row so the placeholder view is shown.
	 */
	private boolean showNoValue;

	/**
	 * Search text to highlight; getView treats null as empty. Matching is case-sensitive against
	 * upper-cased names and pinyin, so letters only match when the keyword is upper case.
	 */
	private String keyWord;

	/**
	 * 跟新标志
	 */
	private boolean dataChanged;

	/**
	 * 删除回调
	 */
	DeleteListener deleteListener = new DeleteListener() {

		// Positions are list rows, and a row whose id is null is an index row. When the previous
		// row is an index row and the next row is past the end or another index row, the contact
		// is alone in its section and both rows go. Example: with [A, Alice, B, Bob], deleting Bob
		// at 3 finds row 2 is an index row and 3+1 equals the size 4, so B is removed first and
		// then Bob.
		@Override
		public void onDelete(int position) {
			Contact delContact = null;
			// the previous row is a letter index
			if (contacts.get(position - 1).getId() == null) {
				if (position + 1 == contacts.size() || //
						contacts.get(position + 1).getId() == null) {
					// remove the index row together with the contact
					contacts.remove(position - 1);
					// After the first removal the contact has shifted down to position - 1, so the
					// same index is removed again.
					delContact = contacts.remove(position - 1);
				} else {
					delContact = contacts.remove(position);
				}
			} else {
				delContact = contacts.remove(position);
			}

			// Every branch above sets delContact; its chat id, nick name and avatar go to the
			// group invite manager with the fixed type 4.
			GroupInviteManager.getInstance().sendInviteMessage(
					4, delContact.getChat_id(),
					delContact.getNick_name(),
					delContact.getAvatar(), null);

			// Marks the list as edited, so setShowNoValue keeps the placeholder off until
			// replaceContacts clears the flag.
			dataChanged = true;
			// Only a swipe list view is refreshed. Its open right view is closed first, then the
			// adapter it holds is notified, unwrapping the header wrapper to reach the real
			// adapter.
			if (listView instanceof SwipeListView) {
				((SwipeListView) listView).hideRightView();
				ListAdapter adapter = listView.getAdapter();
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				if (adapter instanceof BaseAdapter) {
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * The alpha index map is kept by reference, and rightWidth becomes the width of the right part
	 * of each contact row. Avatars load with disk and memory caching and round corners, and show
	 * the default head while loading.
	 */
	public ContactsAdapter(ListView listView, Context context,
			Map<String, Integer> alphaIndex, int rightWidth) {
		this.context = context;
		this.listView = listView;
		this.alphaIndex = alphaIndex;
		this.rightWidth = rightWidth;
		headImageOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.showImageOnLoading(R.drawable.default_head).build();
	}

	/**
	 * Copies the given rows into the adapter's own list, creating it on first use, and clears the
	 * changed flag. It does not notify the list view.
	 */
	public void replaceContacts(List<Contact> contacts) {
		if (this.contacts == null) {
			this.contacts = new ArrayList<Contact>();
		}
		this.contacts.clear();
		this.contacts.addAll(contacts);
		dataChanged = false;
	}

	/**
	 * Unlike replaceContacts, keeps the caller's list itself, ignores null and notifies the list
	 * at once.
	 */
	public void setContacts(List<Contact> contacts) {
		if (contacts != null) {
			this.contacts = contacts;
		}
		this.notifyDataSetChanged();
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setShowNoValue(boolean isShowNoValue) {
		// The placeholder is allowed only if no row has been deleted since the last
		// replaceContacts.
		this.showNoValue = isShowNoValue && !dataChanged;
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Clearing also empties the caller's alpha index map, and the caller's list if it came
		// through setContacts, because both are held by reference. After this getCount returns 0.
		listView = null;
		if (contacts != null) {
			contacts.clear();
		}
		contacts = null;
		if (alphaIndex != null) {
			alphaIndex.clear();
		}
		alphaIndex = null;
	}

	@Override
	public int getCount() {
		// A null list gives no rows. An empty list gives one placeholder row only when showNoValue
		// is set, otherwise none.
		if (contacts == null) {
			return 0;
		}
		if (contacts.size() == 0) {
			if (showNoValue) {
				return 1;
			} else {
				return contacts.size();
			}
		} else
			return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	/**
	 * Returns null for positions at or past the end, which covers placeholder row 0 of an empty
	 * list.
	 */
	public Contact getContact(int position) {
		if (contacts.size() > position)
			return contacts.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Index rows have an empty nick name, so they cannot be clicked. The placeholder of an
		// empty list is disabled as well.
		if (contacts == null || contacts.size() != 0) {
			return !TextUtils.isEmpty(getContact(position).getNick_name());
		} else {
			return false;
		}

	}

	@Override
	public int getItemViewType(int position) {
		// getViewTypeCount must stay at 3 so that these three row types are recycled separately.
		if (contacts.size() == 0) {
			return 2;
		} else {
			if (TextUtils.isEmpty(getContact(position).getNick_name())) {
				return 0;
			} else
				return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ContactRowHolder row = null;

		Contact item = getContact(position);

		int itemType = getItemViewType(position);
		if (itemType == 1) {// 联系人

			// Recycling is per view type, so a non-null convertView here is a contact row whose
			// holder sits in its tag.
			if (convertView == null) {

				convertView = inflateRow(R.layout.im_swipe_contacts_list_view_row, parent);

				row = new ContactRowHolder();
				row.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_left);
				row.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);
				row.avatarView = (ImageView) convertView.findViewById(R.id.row_iv_image);
				row.titleView = (TextView) convertView.findViewById(R.id.row_tv_title);
				row.remarkView = (TextView) convertView.findViewById(R.id.row_tv_beizhu);
				row.deleteButton = (Button) convertView.findViewById(R.id.row_btn_delete);
				convertView.setTag(row);
			} else {

				row = (ContactRowHolder) convertView.getTag();
			}

			// 左边布局设置全屏
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Set on every bind: the left part fills the row and the right part takes rightWidth.
			row.leftLayout.setLayoutParams(lp1);

			// 右边删除按钮的宽度
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			row.rightLayout.setLayoutParams(lp2);

			if (TextUtils.isEmpty(item.getAvatar())) {
				row.avatarView.setImageResource(R.drawable.default_head);
			} else {
				ImageLoader.getInstance().displayImage(item.getAvatar(), row.avatarView, headImageOptions);
			}
			String display_name = ContactNameUtil.getDisplayName(item);
			// The pinyin of the display name is stored as the local order and is used below as the
			// text the title is highlighted by.
			item.setLocal_order(PinyinUtils.getPinyin(display_name));
			String nick_name_pinyin = PinyinUtils.getPinyin(item.getNick_name()).toUpperCase(Locale.CHINA);
			String comment_name_pinyin = PinyinUtils.getPinyin(item.getComment_name()).toUpperCase(Locale.CHINA);

			if (keyWord == null) {
				keyWord = "";
			}

			if (keyWord.equals("")) {
				row.titleView.setText(display_name);
				row.remarkView.setVisibility(View.GONE);
			} else {
				// A nick name match highlights the title. The remark line shows the nick name only
				// when the display name is something else, such as a comment name.
				if (item.getNick_name().toUpperCase(Locale.CHINA).contains(keyWord) || nick_name_pinyin.contains(keyWord)) {
					row.titleView.setText(ImIntentHelper.highlight(display_name, item.getLocal_order(), keyWord));
					if (item.getNick_name().equals(display_name)) {
						row.remarkView.setVisibility(View.GONE);
					} else {
						row.remarkView.setVisibility(View.VISIBLE);
						row.remarkView.setText(ImIntentHelper.highlight("昵称：", item.getNick_name(), nick_name_pinyin, keyWord));
					}
				} else if (item.getComment_name().toUpperCase(Locale.CHINA).contains(keyWord) || comment_name_pinyin.contains(keyWord)) {
					// Reached when the comment name or its pinyin matches.
					row.titleView.setText(ImIntentHelper.highlight(display_name, item.getLocal_order(), keyWord));

					if (item.getNick_name().toUpperCase(Locale.CHINA).contains(keyWord) || nick_name_pinyin.contains(keyWord)) {
						row.remarkView.setVisibility(View.VISIBLE);
						row.remarkView.setText(ImIntentHelper.highlight("昵称：", item.getNick_name(), nick_name_pinyin, keyWord));
					} else {
						row.remarkView.setVisibility(View.GONE);
					}
				} else {
					// When neither name matches, the title is shown without highlighting.
					row.titleView.setText(display_name);
				}
			}

			// 设置删除按钮的点击事件
			row.deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is captured at bind time. Because each bind installs a new
					// listener, a recycled row deletes the contact it currently shows.
					deleteListener.onDelete(position);
				}
			});

		} else if (itemType == 0) {// 字母索引

			if (convertView == null) {
				convertView = inflateRow(R.layout.im_swipe_contacts_list_view_index, parent);
			}

			// The index layout's root is expected to be a TextView, and it shows the index row's
			// comment name.
			if (convertView instanceof TextView)
				((TextView) convertView).setText(item.getComment_name());
		} else if (itemType == 2) {

			if (convertView == null) {
				// The placeholder has no data to bind.
				convertView = inflateRow(R.layout.im_novalue_local, parent);
			}
		}

		return convertView;

	}

	/**
	 * 创建视图
	 */
	private View inflateRow(int resId, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against the parent without attaching applies the parent's layout params while
		// leaving it to the list view to add the row.
		return inflater.inflate(resId, parent, false);
	}

	/**
	 * 侧边栏索引
	 */
	@Override
	public int getPositionForSection(char letter) {
		// The letter becomes a one-character key into the alpha index, whose positions don't count
		// header views, so the header count is added. Example: B mapped to 5 with one header gives
		// 6. A letter not in the map gives -1.
		String key = new String(new char[] { letter });
		if (alphaIndex.containsKey(key)) {
			int pos = alphaIndex.get(key);
			if (listView.getHeaderViewsCount() > 0) {
				return pos + listView.getHeaderViewsCount();
			} else {
				return pos;
			}
		}
		return -1;
	}

	/**
	 * 删除回调
	 */
	public interface DeleteListener {
		void onDelete(int position);
	}

	/**
	 * 联系人通讯录的行描述
	 */
	static final class ContactRowHolder {
		/**
		 * Views are looked up once when a contact row is inflated and kept in the row's tag, so
		 * recycled rows skip findViewById.
		 */
		RelativeLayout leftLayout;
		RelativeLayout rightLayout;
		ImageView avatarView;
		TextView titleView;
		TextView remarkView;
		Button deleteButton;
	}
}
