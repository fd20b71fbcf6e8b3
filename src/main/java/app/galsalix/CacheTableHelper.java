/*
 * Static helpers that each create a fresh UrlTable, open it, run one lookup and close it in a
 * finally block, so no table stays open after a call returns. None of them use the singleton
 * instance.
 */
package app.galsalix;

import java.util.List;
import java.util.Set;

/**
 * 用来查询cache库的工具类，仅仅用来查询使用
 * 
 */
public final class CacheTableHelper {

    private static CacheTableHelper instance = null;

    private CacheTableHelper() {

    }

    public static synchronized CacheTableHelper getInstance() {
        if (instance == null) {
            instance = new CacheTableHelper();
        }
        return instance;
    }

    public static long getTimestamp(String url) {
        UrlTable urlTable = new UrlTable();
        try {
            urlTable.openWritable();
            return urlTable.getTimestamp(url);
        } finally {
            urlTable.close();
        }
    }

    public static long getCount() {
        UrlTable urlTable = new UrlTable();
        try {
            urlTable.openWritable();
            return urlTable.getCount();
        } finally {
            urlTable.close();
        }
    }

    /**
     * 查询存在的Url 直接返回Set<String>
     * 
     */
    public static Set<String> findUrls(List<String> url) {
        final UrlTable urlTable = new UrlTable();
        try {
            urlTable.openReadable();
            return urlTable.findUrls(url);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from opening or querying is printed and turned into null, so callers
            // must handle null as well as an empty set.
            return null;
        } finally {
            urlTable.close();
        }
    }

}
