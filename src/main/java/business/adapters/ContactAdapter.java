/*
 * Lists phone contacts with a check mark for selection and a section header above the first
 * contact of each catalog. It also answers side-bar letter lookups. Selection lives in a separate
 * list that is tested with contains and remove, so it relies on Contact equality. toggleSelection
 * does not refresh the view, while selectAll and clearSelection do. The letter-to-position map
 * comes from setAlphaIndex and is read by getPositionForSection.
 */
package business.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarix.sdk.im.db.module.Contact;
import com.veldania.priritor.R;
import com.veldania.priritor.im.view.AlphaSideBar;

import java.util.ArrayList;
import java.util.Map;

public final class ContactAdapter extends BaseAdapter implements AlphaSideBar.LetterIndexer {
	/**
	 * Contacts the user has checked; getSelectedContacts hands out this same list, not a copy.
	 */
	private ArrayList<Contact> selected = new ArrayList<Contact>();
	private ArrayList<Contact> contacts;

	private Context context;
	private Map<String, Integer> alphaIndex;

	public ContactAdapter(Context context, ArrayList<Contact> list) {
		contacts = list;
		this.context = context;
	}

	public final void setAlphaIndex(Map<String, Integer> alphaIndex) {
		this.alphaIndex = alphaIndex;
	}

	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return getContact(arg0);
	}

	private Contact getContact(int arg0) {
		return contacts.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int arg0, View view, ViewGroup arg2) {
		ContactViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_invite_from_sms,
					arg2, false);
			holder = new ContactViewHolder();
			holder.checkBox = (ImageView) view.findViewById(R.id.iv_check_box);
			holder.nameView = (TextView) view.findViewById(R.id.tv_contact_name);
			holder.numberView = (TextView) view.findViewById(R.id.tv_contact_num);
			holder.headerView = (TextView) view.findViewById(R.id.header);
			view.setTag(holder);
		}
		// Read from the tag on both paths, so a freshly inflated row goes through the same lookup
		// as a recycled one.
		holder = (ContactViewHolder) view.getTag();
		Contact contact = getContact(arg0);
		holder.nameView.setText(contact.getNick_name());
		holder.numberView.setText(contact.getPhone());
		if (!selected.contains(contact)) {
			holder.checkBox.setImageResource(R.drawable.icon_select_default);
		} else {
			holder.checkBox.setImageResource(R.drawable.icon_selected);
		}

		// The header shows only when this contact's catalog differs from the previous one's.
		// Catalogs A, A, B show headers at positions 0 and 2, and a null previous catalog also
		// shows one.
		String section = getContact(arg0).getCatalog();
		if (arg0 != 0) {
			String last = getContact(arg0 - 1).getCatalog();
			if (last != null && section.equals(last)) {
				holder.headerView.setVisibility(View.GONE);
				return view;
			}
		}
		holder.headerView.setVisibility(View.VISIBLE);
		holder.headerView.setText(section);

		return view;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller has to refresh the list before the new
	 * check state appears.
	 */
	public final void toggleSelection(Contact contact) {
		if (!selected.contains(contact)) {
			selected.add(contact);
		} else {
			selected.remove(contact);
		}
	}

	public final int getSelectedCount() {
		return selected.size();
	}

	public final ArrayList<Contact> getSelectedContacts() {
		return selected;
	}

	public final void selectAll() {
		selected.clear();
		// Replaces any earlier selection with every contact in the current list.
		selected.addAll(contacts);
		notifyDataSetChanged();
	}

	public final void clearSelection() {
		selected.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getPositionForSection(char arg0) {
		// Builds a one-character key for alphaIndex; -1 means no map has been set or the letter
		// has no entry.
		String key = new String(new char[] { arg0 });
		return (alphaIndex != null && alphaIndex.containsKey(key)) ? alphaIndex
				.get(key) : -1;
	}

	private final class ContactViewHolder {
		private TextView headerView;
		private TextView nameView;
		private TextView numberView;
		private ImageView checkBox;
	}

}
