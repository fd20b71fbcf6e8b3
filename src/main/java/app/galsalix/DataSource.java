package app.galsalix;

import android.database.sqlite.SQLiteDatabase;

/**
 * Where the tables of this package live: the database they open for writing or reading.
 */
public interface DataSource {

    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
