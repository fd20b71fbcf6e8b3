package app.galsalix;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cached URLs (URL_CACHE) and the time each was cached.
 */
final class UrlTable extends DbTableBase {

    /** The time the URL was cached, 0 when it is not. */
    long getTimestamp(String url) {
        Cursor cursor = db.query("URL_CACHE", new String[]{"TIMESTAMP"}, "URL=?", new String[]{url}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    long getCount() {
        return DatabaseUtils.queryNumEntries(db, "URL_CACHE");
    }

    /** Those of the URLs that are cached. */
    Set<String> findUrls(List<String> urls) {
        Set<String> found = new HashSet<String>();
        for (String url : urls) {
            Cursor cursor = db.query("URL_CACHE", new String[]{"URL"}, "URL=?", new String[]{url}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    found.add(url);
                }
            } finally {
                cursor.close();
            }
        }
        return found;
    }
}
