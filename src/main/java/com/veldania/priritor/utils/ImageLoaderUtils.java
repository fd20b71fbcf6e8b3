package com.veldania.priritor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldania.priritor.R;

/**
 * Display options shared by the screens that load images with the image loader.
 */
public final class ImageLoaderUtils {
    /** Heads and avatars. */
    public static final DisplayImageOptions headOptions = buildOptions(R.drawable.default_head);
    /** Logos, covers and other pictures. */
    public static final DisplayImageOptions defaultOptions = buildOptions(R.drawable.default_small);

    /**
     * Options cached in memory and on disk that show the given image while loading, for an empty
     * URL and on failure.
     */
    public static DisplayImageOptions buildOptions(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
