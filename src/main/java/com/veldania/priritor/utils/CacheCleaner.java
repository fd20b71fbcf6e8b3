/*
 * Empties cache directories: clearCaches wipes the internal cache dir and the private "cache" dir,
 * and clearImageCache wipes the image loader's cache dir. getImageCacheDir only builds a path
 * under the files dir and does not create it.
 */
package com.veldania.priritor.utils;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.veldania.priritor.MainApplication;

import java.io.File;

public final class CacheCleaner {
    public static void clearCaches() {
        Context context = MainApplication.getInstance();
        deleteOlderThan(context.getCacheDir(), System.currentTimeMillis());
        // also clear the private "cache" directory
        File oldcache = new File(context.getApplicationContext().getDir("cache", 0).getPath());
        if (oldcache.exists()) {
            deleteOlderThan(oldcache, System.currentTimeMillis());
        }

    }

    // deletes everything below dir regardless of age; numDays is not used
    private static int deleteOlderThan(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir == null || !dir.isDirectory()) {
            return deletedFiles;
        }
        try {
            // Subdirectories are emptied first so that their own delete can succeed; the count
            // includes both files and directories. A null listing from an unreadable directory
            // ends in the catch.
            for (File child : dir.listFiles()) {
                if (child.isDirectory()) {
                    deletedFiles += deleteOlderThan(child, numDays);
                }
                if (child.delete()) {
                    deletedFiles++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deletedFiles;
    }

    public static void clearImageCache() {
        Context context = MainApplication.getInstance();
        // Passing true makes StorageUtils prefer external storage for the cache directory when it
        // is available.
        if (StorageUtils.getCacheDirectory(context, true).exists()) {
            deleteOlderThan(StorageUtils.getCacheDirectory(context, true), System.currentTimeMillis());
        }

    }

    public static File getImageCacheDir(Context context) {
        String cacheDirPath = context.getFilesDir() + "/priritor/image";
        return new File(cacheDirPath);
    }
}
