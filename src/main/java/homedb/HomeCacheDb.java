package homedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.db.homepage.HomeItem;
import com.veldania.priritor.db.homepage.HomeReadState;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home feed's local cache (SQLite): each user's rows of each channel, as the JSON they came
 * in, and which rows the user opened. The feed shows the cached rows first and when the server
 * can't be reached.
 */
public final class HomeCacheDb extends SQLiteOpenHelper {
	private static final String NAME = "home_cache.db";
	private static final int VERSION = 1;
	private static HomeCacheDb instance;

	private final Context context;

	private final Gson gson = new GsonBuilder().registerTypeAdapter(BaseListData.class, new BaseListDataAdapter())
			.create();

	private HomeCacheDb(Context context) {
		super(context, NAME, null, VERSION);
		this.context = context;
	}

	/** The cache of the running application. */
	public static synchronized HomeCacheDb getInstance() {
		if (instance == null || instance.context != MainApplication.getInstance()) {
			instance = new HomeCacheDb(MainApplication.getInstance());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE home_item (user_id TEXT NOT NULL, item_key TEXT NOT NULL, category_id TEXT,"
				+ " category TEXT, data_id INTEGER, data TEXT, PRIMARY KEY (user_id, item_key))");
		db.execSQL("CREATE TABLE home_read (user_id TEXT NOT NULL, item_key TEXT NOT NULL, state TEXT,"
				+ " PRIMARY KEY (user_id, item_key))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS home_item");
		db.execSQL("DROP TABLE IF EXISTS home_read");
		onCreate(db);
	}

	/** Keeps the rows for the user, replacing a row of the same key. */
	public synchronized void saveItems(String userId, List<HomeItem> items) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (HomeItem item : items) {
				if (item.getData() == null) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("user_id", userId);
				values.put("item_key", item.getKey());
				values.put("category_id", item.getCategoryId());
				values.put("category", item.getCategory());
				values.put("data_id", Long.parseLong(item.getDataId()));
				values.put("data", item.getData());
				db.insertWithOnConflict("home_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * At most count cached rows of the user's channel older than lastId (by row id), newest first.
	 */
	public synchronized List<BaseListData> queryItems(String userId, String category, String categoryId,
			String lastId, int count) {
		List<BaseListData> rows = new ArrayList<BaseListData>();
		Cursor cursor = getReadableDatabase().query("home_item", new String[] {"data"},
				"user_id = ? AND category = ? AND category_id = ? AND data_id < ?",
				new String[] {userId, category, categoryId, String.valueOf(Long.parseLong(lastId))}, null, null,
				"data_id DESC", String.valueOf(count));
		try {
			while (cursor.moveToNext()) {
				rows.add(gson.fromJson(cursor.getString(0), BaseListData.class));
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** Marks the row of the channel as opened by the user. */
	public synchronized void markClicked(String userId, String categoryId, String category, String itemId) {
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("item_key", categoryId + "_" + category + "_" + itemId);
		values.put("state", "1");
		getWritableDatabase().insertWithOnConflict("home_read", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The user's read states by row key. */
	public synchronized HashMap<String, HomeReadState> loadReadStates(String userId) {
		HashMap<String, HomeReadState> states = new HashMap<String, HomeReadState>();
		Cursor cursor = getReadableDatabase().query("home_read", new String[] {"item_key", "state"}, "user_id = ?",
				new String[] {userId}, null, null, null);
		try {
			while (cursor.moveToNext()) {
				states.put(cursor.getString(0), new HomeReadState(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return states;
	}
}
