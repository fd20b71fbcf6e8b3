package com.veldania.priritor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Image helpers: the rotation a photo's EXIF data asks for, decoding a photo upright and at a
 * bounded size, loading a bitmap from a file or URL, and blurring one.
 */
public final class ExifUtils {
	private static final String TAG = "ExifUtils";
	/** The longest side a decoded photo keeps. */
	private static final int MAX_SIDE = 1280;

	/** The rotation in degrees (0, 90, 180 or 270) the photo's EXIF orientation asks for. */
	public static int getDegree(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			Log.w(TAG, "no EXIF data in " + path, e);
			return 0;
		}
	}

	public static int readDegree(String path) {
		return getDegree(path);
	}

	public static int readPictureDegree(String path) {
		return getDegree(path);
	}

	/** The photo upright, scaled down by powers of two to at most MAX_SIDE; null if it can't be read. */
	public static Bitmap decodeBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		int degree = getDegree(path);
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** A bitmap from a local file path or an http(s) URL; null if it can't be read. */
	public static Bitmap loadBitmap(String pathOrUrl) {
		if (pathOrUrl == null || !pathOrUrl.startsWith("http")) {
			return BitmapFactory.decodeFile(pathOrUrl);
		}
		try {
			InputStream in = new URL(pathOrUrl).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "can't load " + pathOrUrl, e);
			return null;
		}
	}

	/** A blurred copy of the bitmap: a box blur over a scaled-down copy, scaled back up. */
	public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
		int width = Math.max(1, bitmap.getWidth() / 4);
		int height = Math.max(1, bitmap.getHeight() / 4);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] blurred = new int[pixels.length];
		int radius = 3;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int dy = -radius; dy <= radius; dy++) {
					for (int dx = -radius; dx <= radius; dx++) {
						int px = Math.min(width - 1, Math.max(0, x + dx));
						int py = Math.min(height - 1, Math.max(0, y + dy));
						int c = pixels[py * width + px];
						a += c >>> 24;
						r += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
						n++;
					}
				}
				blurred[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
		Bitmap result = Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888);
		return Bitmap.createScaledBitmap(result, bitmap.getWidth(), bitmap.getHeight(), true);
	}
}
