/*
 * Backs a share menu: each constructor chooses a list of ShareType from its inputs. fillItems then
 * turns that list into parallel arrays of names, icons and ids. getView shows the name and icon
 * for each position, and getItem returns the share id. Branded apps get a light grey row
 * background and visible dividers, and the last row's divider is hidden.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.share.ShareType;
import com.veldania.priritor.share.ShareTypeLists;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;

import app.util2.AppUtils;

import java.util.List;

public final class ShareMenuAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	/**
	 * The three arrays are parallel: getCount uses the id count while getView indexes names and
	 * icons by the same position.
	 */
	private String[] shareNames;
	private int[] shareIcons;
	private int[] shareIds;
	private Context context;

	@Override
	public final Object getItem(int position) {
		return getShareId(position);
	}

	/**
	 * With no chosen list the arrays stay null.
	 */
	private void fillItems() {
		if (shareTypes != null) {
			shareNames = ShareTypeLists.getNames(shareTypes);
			shareIcons = ShareTypeLists.getIcons(shareTypes);
			shareIds = ShareTypeLists.getIds(shareTypes);
		}
	}

	private List<ShareType> shareTypes;

	/**
	 * For a null or empty keywordType, fillItems is never called, so shareIds stays null and
	 * getCount returns 0. A branded app replaces whatever list the keyword type selected.
	 */
	public ShareMenuAdapter(Context context, String keywordType) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		if (!ObjectUtils.isEmpty(keywordType)) {
			// Unlisted values such as "2", as well as "11" and "22", get the default list; "41" is
			// caught by the "14" branch.
			if (keywordType.equals("9") || keywordType.equals("4")
					|| keywordType.equals("5")) {
				shareTypes = ShareTypeLists.getNewsShareTypes();
			}
			// 必须在 "1", "6", "7" 之前判断
			else if (keywordType.equals("8") || keywordType.equals("40")
					|| keywordType.equals("3")) {
				shareTypes = ShareTypeLists.getDefaultShareTypes();
			} else if (keywordType.equals("10")) {
				shareTypes = ShareTypeLists.getType10ShareTypes();
			} else if (keywordType.equals("1") || keywordType.equals("6")
					|| keywordType.equals("7")) {
				shareTypes = ShareTypeLists.getAlternateShareTypes();
			} else if (keywordType.equals("11")) {
				shareTypes = ShareTypeLists.getDefaultShareTypes();
			} else if (keywordType.equals("14")
					|| keywordType.equals("41")) {
				shareTypes = ShareTypeLists.getType14ShareTypes();
			} else if (keywordType.equals("41")) {
				shareTypes = ShareTypeLists.getType14ShareTypes();
			} else if (keywordType.equals("15")) {
				shareTypes = ShareTypeLists.getNewsShareTypes();
			} else if (keywordType.equals("16")) {
				shareTypes = ShareTypeLists.getType16ShareTypes();
			} else if (keywordType.equals("22")) {
				shareTypes = ShareTypeLists.getDefaultShareTypes();
			} else {
				shareTypes = ShareTypeLists.getDefaultShareTypes();
			}
			if (AppUtils.isBrandedApp()) {
				shareTypes = ShareTypeLists.getBrandedShareTypes();
			}

			fillItems();
		}
	}

	@Override
	public final int getCount() {
		// shareIds stays null when fillItems was never called; the menu is then empty.
		return shareIds == null ? 0 : shareIds.length;
	}

	public final Integer getShareId(int position) {
		return shareIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	private final class ViewHolder {
		TextView nameView;
		ImageView iconView;
		View divider;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sharemenu_item, parent, false);
			// The background is set only when the row is first inflated; recycled rows keep it.
			if (AppUtils.isBrandedApp()) {
				convertView.setBackgroundColor(Color
						.parseColor("#f5f5f5"));
			}
			holder.divider = convertView.findViewById(R.id.ydy_huiai_divider);
			holder.nameView = (TextView) convertView.findViewById(R.id.share_way);
			holder.iconView = (ImageView) convertView.findViewById(R.id.share_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (AppUtils.isBrandedApp()) {
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.nameView.setText(shareNames[position]);
		holder.iconView.setImageDrawable(context.getResources().getDrawable(
				shareIcons[position]));
		// Hides the divider under the last row, e.g. position 5 when there are 6 entries.
		if (getCount() - 1 == position) {
			holder.divider.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public ShareMenuAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Without a keyword type, the list depends only on whether alternate mode is on.
		if (IntentUtils.isAlternateMode()) {
			shareTypes = ShareTypeLists.getAlternateShareTypes();
		} else {
			shareTypes = ShareTypeLists.getStandardShareTypes();
		}
		fillItems();
	}

	public ShareMenuAdapter(Context context, boolean isRecommend,
							String keyword) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Recommend menus get the recommend list for the current mode. Otherwise an empty keyword
		// gets the plain or recommend list, and a non-empty keyword branches on
		// ObjectUtils.compare against null.
		if (!isRecommend) {
			if (ObjectUtils.isEmpty(keyword)) {
				if (IntentUtils.isAlternateMode()) {
					shareTypes = ShareTypeLists.getAlternatePlainKeywordShareTypes();
				} else {
					shareTypes = ShareTypeLists.getRecommendShareTypes();
				}
			} else {
				if (ObjectUtils.compare(keyword, null) == 0) {

					if (IntentUtils.isAlternateMode()) {
						shareTypes = ShareTypeLists.getAlternatePlainKeywordShareTypes();
					} else {
						shareTypes = ShareTypeLists.getPlainKeywordShareTypes();
					}
				} else {
					if (IntentUtils.isAlternateMode()) {
						shareTypes = ShareTypeLists.getAlternateKeywordShareTypes();
					} else {
						shareTypes = ShareTypeLists.getKeywordShareTypes();
					}
				}
			}
		} else {
			if (IntentUtils.isAlternateMode()) {
				shareTypes = ShareTypeLists.getAlternateRecommendShareTypes();
			} else {
				shareTypes = ShareTypeLists.getRecommendShareTypes();
			}
		}
		fillItems();
	}

}
