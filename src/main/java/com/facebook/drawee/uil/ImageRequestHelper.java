package com.facebook.drawee.uil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.priritor.R;

import java.io.File;

/**
 * Options for ZSImageView: the image loader's display options, built here with a placeholder that
 * shows while loading, for an empty URL and on failure.
 */
public class ImageRequestHelper {
    public DisplayImageOptions displayOptions;

    public static ImageRequestHelper createOptions(Context context, int placeholder) {
        return create(placeholderOptions(context, placeholder));
    }

    public static ImageRequestHelper createHolderOptions(Context context, int placeholder) {
        return createOptions(context, placeholder);
    }

    /** Heads are drawn as circles. */
    public static ImageRequestHelper createHeadOptions(Context context, int placeholder) {
        return create(placeholderOptions(context, placeholder).displayer(new CircleBitmapDisplayer()));
    }

    public static ImageRequestHelper createDefaultOptions(Context context) {
        return createHeadOptions(context, R.drawable.default_head);
    }

    /** Corners rounded with the given radius in pixels. */
    public static ImageRequestHelper createRoundOptions(Context context, int placeholder, float radius) {
        return create(placeholderOptions(context, placeholder).displayer(new RoundedBitmapDisplayer((int) radius)));
    }

    /** The picture of the URL from the image loader's disk cache, or null when it is not there. */
    public static Bitmap getCachedBitmap(String url) {
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static DisplayImageOptions.Builder placeholderOptions(Context context, int placeholder) {
        Drawable drawable = context.getResources().getDrawable(placeholder);
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .imageScaleType(ImageScaleType.EXACTLY);
    }

    private static ImageRequestHelper create(DisplayImageOptions.Builder builder) {
        ImageRequestHelper options = new ImageRequestHelper();
        options.displayOptions = builder.build();
        return options;
    }
}
