package com.veldania.priritor.utils;

/**
 * The global image setting of the lists: whether list rows load their images.
 */
public final class ImageLoadUtils {
	private static ImageLoadUtils instance;

	private ImageLoadUtils() {
	}

	public static synchronized ImageLoadUtils getInstance() {
		if (instance == null) {
			instance = new ImageLoadUtils();
		}
		return instance;
	}

	/** Images are always loaded: the app has no setting that turns them off. */
	public static boolean shouldLoadImages() {
		return true;
	}
}
