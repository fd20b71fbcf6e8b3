package app.galsalix;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of InstanceHolder's database: open it for writing or reading, use db, then close it.
 */
abstract class DbTableBase {
    /** The SELF_CREATE columns in the order GalsaLixTableDBHelper reads them by index. */
    protected static final String[] columns = {"_id", "IDS", "KEYWORD", "SRPID", "MD5", "NAME", "COLUMN_TYPE",
            "TITLE", "CONTENT", "CONPIC", "PUBTIME", "STATUS"};

    protected SQLiteDatabase db;

    public final void openWritable() {
        db = InstanceHolder.getInstance().getWritableDatabase();
    }

    public final void openReadable() {
        db = InstanceHolder.getInstance().getReadableDatabase();
    }

    /** Lets go of the database; the helper keeps the one connection open for the next table. */
    public final void close() {
        db = null;
    }
}
