/*
 * Lays out a city picker as one flat RecyclerView list built from index groups, each holding an
 * index word and its cities. Position 0 is an empty header row. Each group then contributes a word
 * row followed by one row per city. getItemViewType and onBindViewHolder both walk the groups with
 * the same running counter to turn a flat position back into a group and city. Those two walks
 * must stay in step with each other and with the counting in getItemCount. Tapping a city row
 * hands its TradeCity to the registered listener.
 */
package business.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritor.business.models.TradeCity;
import com.priritor.business.models.TradeCityWithIndex;
import com.veldania.priritor.R;

import java.util.ArrayList;

public final class CityListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<TradeCityWithIndex> cities;
	private Context context;
	/**
	 * Set to the holder most recently bound at position 0; this class only writes it.
	 */
	private EmptyViewHolder headerHolder;

	/**
	 * View types returned by getItemViewType and switched on in onCreateViewHolder; any value
	 * other than header or word inflates a city row.
	 */
	private final int TYPE_HEADER = 0;
	private final int TYPE_WORD = 1;
	private final int TYPE_CITY = 2;

	private OnCityClickListener cityClickListener;

	public CityListAdapter(Context context,
			ArrayList<TradeCityWithIndex> cityListInfo) {
		this.context = context;
		this.cities = cityListInfo;
	}

	public final void setCityClickListener(OnCityClickListener listener) {
		this.cityClickListener = listener;
	}

	public final ArrayList<TradeCityWithIndex> getCities() {
		return cities;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder vh = null;
		if (viewType == TYPE_HEADER) {
			View inflate = LayoutInflater
					.from(viewGroup.getContext())
					.inflate(R.layout.layout_item_cities_header_empty,
							viewGroup, false);
			vh = new EmptyViewHolder(inflate);
		} else if (viewType == TYPE_WORD) {
			View inflate = LayoutInflater
					.from(viewGroup.getContext())
					.inflate(R.layout.layout_item_cities_word, viewGroup, false);
			vh = new WordViewHolder(inflate);
		} else {
			View inflate = LayoutInflater
					.from(viewGroup.getContext())
					.inflate(R.layout.layout_item_cities_city, viewGroup, false);
			vh = new CityViewHolder(inflate);
		}
		return vh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {

		// getItemViewType always returns TYPE_HEADER for position 0, so the holder here is an
		// EmptyViewHolder.
		if (position == 0) {
			headerHolder = (EmptyViewHolder) viewHolder;
		} else {
			// Worked example: groups A with 2 cities and B with 1 give 1 = word A, 2 and 3 = A's
			// cities, 4 = word B, 5 = B's city. currIndex counts up until it equals the requested
			// position.
			int currIndex = 0;
			for (int i = 0; i < cities.size(); i++) {
				currIndex += 1;
				if (position == currIndex) {
					((WordViewHolder) viewHolder).wordView.setText(cities.get(
							i).getIndex());
				} else {
					// When a word row matched, its group's cities are skipped. currIndex then
					// already equals position and only grows, so no later row can match again.
					ArrayList<TradeCity> list = cities.get(i).getList();
					for (int j = 0; j < list.size(); j++) {
						currIndex += 1;
						if (position == currIndex) {
							final TradeCity tradeCity = list.get(j);
							((CityViewHolder) viewHolder).cityNameView
									.setText(tradeCity.getShort_name());
							// A fresh listener is set on each bind so a reused row reports the
							// city it now shows, not one from an earlier bind.
							viewHolder.itemView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (cityClickListener != null) {
												cityClickListener
														.cityClick(tradeCity);
											}
										}
									});
						}
					}
				}
			}
		}
	}

	@Override
	public final int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEADER;
		}
		int currIndex = 0;
		for (int i = 0; i < cities.size(); i++) {
			currIndex += 1;
			if (position == currIndex) {
				return TYPE_WORD;
			}
			ArrayList<TradeCity> list = cities.get(i).getList();
			for (int j = 0; j < list.size(); j++) {
				currIndex += 1;
				if (position == currIndex) {
					return TYPE_CITY;
				}
			}
		}

		// Reached only for a position past every counted row; RecyclerView's default type is 0,
		// the same value as TYPE_HEADER.
		return super.getItemViewType(position);
	}

	@Override
	public final int getItemCount() {
		// Each group adds one word row plus its cities, and the final +1 is the header. Groups of
		// 2 and 1 cities give 3 + 2 + 1 = 6 positions, 0 through 5.
		int count = 0;
		// With no group list only the header row exists; position 0 returns early in both
		// getItemViewType and onBindViewHolder, so the null list is never walked.
		if (cities == null) {
			count = 1;
		} else {
			for (int i = 0; i < cities.size(); i++) {
				count += 1;
				count += cities.get(i).getList().size();
			}
			count += 1;
		}
		return count;
	}

	public static interface OnCityClickListener {
		void cityClick(TradeCity tradeCity);
	}

	public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static final class WordViewHolder extends RecyclerView.ViewHolder {
		TextView wordView;

		public WordViewHolder(View itemView) {
			super(itemView);
			wordView = (TextView) itemView.findViewById(R.id.tv_word);
		}
	}

	public static final class CityViewHolder extends RecyclerView.ViewHolder {
		TextView cityNameView;

		public CityViewHolder(View itemView) {
			super(itemView);
			cityNameView = (TextView) itemView.findViewById(R.id.tv_city);
		}
	}

}
