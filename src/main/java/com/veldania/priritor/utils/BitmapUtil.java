package com.veldania.priritor.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The older name of the image helpers; each member hands on to ExifUtils.
 */
public final class BitmapUtil {

	private BitmapUtil() {
	}

	public static Bitmap decodeFile(String path) {
		return ExifUtils.decodeBitmap(path);
	}

	public static int readPictureDegree(String path) {
		return ExifUtils.readPictureDegree(path);
	}

	public static Bitmap loadBitmap(String pathOrUrl) {
		return ExifUtils.loadBitmap(pathOrUrl);
	}

	public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
		return ExifUtils.blurBitmap(bitmap, context);
	}
}
