package app.galsalix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.priritor.MainApplication;

/**
 * The app's galsalix.db: the user's self-made items (SELF_CREATE) and the cached URLs with the
 * time each was cached (URL_CACHE).
 */
final class DataSourceImpl extends SQLiteOpenHelper implements DataSource {

    DataSourceImpl() {
        this(MainApplication.getInstance());
    }

    private DataSourceImpl(Context context) {
        super(context, "galsalix.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SELF_CREATE(_id INTEGER PRIMARY KEY AUTOINCREMENT, IDS TEXT, KEYWORD TEXT,"
                + " SRPID TEXT, MD5 TEXT, NAME TEXT, COLUMN_TYPE INTEGER, TITLE TEXT, CONTENT TEXT, CONPIC TEXT,"
                + " PUBTIME TEXT, STATUS INTEGER)");
        db.execSQL("CREATE TABLE URL_CACHE(URL TEXT PRIMARY KEY, TIMESTAMP INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
