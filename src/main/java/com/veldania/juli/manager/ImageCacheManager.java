package com.veldania.juli.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A disk cache of images for Volley's ImageLoader, in a folder of the app's cache named by init;
 * the oldest images are deleted when the folder grows past its size.
 */
public class ImageCacheManager implements ImageLoader.ImageCache {

    public enum CacheType {
        DISK
    }

    private static ImageCacheManager instance;
    private File directory;
    private long cacheSize;
    private Bitmap.CompressFormat compressFormat;
    private int quality;

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat,
                     int quality, CacheType type) {
        this.directory = new File(context.getCacheDir(), uniqueName);
        this.directory.mkdirs();
        this.cacheSize = cacheSize;
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Bitmap getBitmap(String url) {
        File file = fileOf(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(fileOf(url))) {
            bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        trim();
    }

    private File fileOf(String url) {
        return new File(directory, Integer.toHexString(url.hashCode()));
    }

    /** Deletes the least recently written images until the rest fit in the cache size. */
    private void trim() {
        File[] files = directory.listFiles();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > cacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
