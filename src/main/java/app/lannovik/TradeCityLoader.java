package app.lannovik;

import android.content.Context;

import com.priritor.business.models.TradeCity;
import com.priritor.business.models.TradeCityWithIndex;
import com.veldania.priritor.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The city picker's cities, read from res/raw/business_cities.json and filed by the first letter
 * of their pinyin, A to Z.
 */
public final class TradeCityLoader {

	private TradeCityLoader() {
	}

	/** An empty list when the file cannot be read. */
	public static ArrayList<TradeCityWithIndex> loadCities(Context context) {
		TreeMap<String, ArrayList<TradeCity>> byLetter = new TreeMap<String, ArrayList<TradeCity>>();
		try {
			JSONArray rows = new JSONArray(read(context.getResources().openRawResource(R.raw.business_cities)));
			for (int i = 0; i < rows.length(); i++) {
				TradeCity city = TradeCity.newInstanceWithStr(rows.getJSONObject(i));
				String letter = city.getCity_pinyin().isEmpty() ? "#" : city.getCity_pinyin().substring(0, 1).toUpperCase();
				if (!byLetter.containsKey(letter)) {
					byLetter.put(letter, new ArrayList<TradeCity>());
				}
				byLetter.get(letter).add(city);
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		ArrayList<TradeCityWithIndex> cities = new ArrayList<TradeCityWithIndex>();
		for (Map.Entry<String, ArrayList<TradeCity>> entry : byLetter.entrySet()) {
			cities.add(new TradeCityWithIndex(entry.getKey(), entry.getValue()));
		}
		return cities;
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
