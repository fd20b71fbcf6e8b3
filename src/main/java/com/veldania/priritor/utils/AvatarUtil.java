/*
 * Stores per-user, per-interest settings in CacheManager (an anonymous-posting flag and a private
 * avatar URL) and builds an interest's avatar from them. Keys join a fixed prefix with the
 * interest id and are scoped by the current user's id, which must parse as a long. getAvatarBitmap
 * and getAvatarUrl both prefer a stored private avatar over the account image when one exists for
 * a non-empty interest id.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.common.utils.CacheManager;

public abstract class AvatarUtil {

    /**
     * 是否是匿名发言
     */
    public static boolean isAnonymous(String interestid) {
        long mUserId = Long.parseLong(AccountManager.getInstance().getUserId());
        // An empty id or "0" reads the shared "news" flag instead of a per-interest one.
        if (!TextUtils.isEmpty(interestid) && !"0".equals(interestid)) {
            return CacheManager.getInstance().getBoolean(mUserId, "anoyomous##@##" + interestid, false);
        } else {
            return CacheManager.getInstance().getBoolean(mUserId, "anoyomous##@##" + "news", false);
        }
    }

    /**
     * 设置是否匿名
     */
    public static void setAnonymous(boolean state, String interestid) {
        long mUserId = Long.parseLong(AccountManager.getInstance().getUserId());
        // For an empty or "0" id the state is written to the "news" key and also to the raw-id
        // key, for example the key ending in "0".
        if (TextUtils.isEmpty(interestid) || "0".equals(interestid)) {
            CacheManager.getInstance().putBoolean(mUserId, "anoyomous##@##" + "news", state);
        }
        CacheManager.getInstance().putBoolean(mUserId, "anoyomous##@##" + interestid, state);
    }
    
    /* 保存专属头像 */
	public static void savePrivateAvatar(String imageUrl,
			String interretid) {
		long mUserId = Long.parseLong(AccountManager.getInstance().getUserId());
		CacheManager.getInstance().putString(mUserId,
				"private_avator##@##" + interretid,
				imageUrl);
	}
    
	/**
	 * 获取专属头像
	 */
	private static String getPrivateAvatar(String interretid) {
		long mUserId = Long.parseLong(AccountManager.getInstance().getUserId());
		return CacheManager.getInstance().getString(mUserId,
				"private_avator##@##" + interretid, "");
	}
    
    public static Bitmap getAvatarBitmap(Context context, String interest_id) {
    	String privateImage = AvatarUtil.getPrivateAvatar(interest_id);
		String url = AccountManager.getInstance().getUserImage();
		if (!TextUtils.isEmpty(privateImage) && !TextUtils.isEmpty(interest_id))
			url = privateImage;

		ImageLoader imageLoader = ImageLoader.getInstance();

		Bitmap resultBitmap = null;
		if (!TextUtils.isEmpty(url)) {
			// 如果本地有,先从本地读取图片
			try {
				// Succeeds only if the image is already in the image loader's disk cache; a
				// missing entry lands in the empty catch and leaves the bitmap null.
				resultBitmap = ExifUtils.loadBitmap(imageLoader.getDiskCache()
						.get(url).getAbsolutePath());
			} catch (Exception e) {
			}

			if (resultBitmap == null) {
				// displayImage loads asynchronously into a throwaway view, so this second disk
				// read may still miss on first use and return the default head; a later call can
				// find the cached file.
				imageLoader.displayImage(url, new ImageView(context), ImageLoaderUtils.headOptions);
				try {
					resultBitmap = ExifUtils.loadBitmap(imageLoader.getDiskCache()
							.get(url).getAbsolutePath());
				} catch (Exception e) {
					resultBitmap = ((BitmapDrawable) context.getResources()
							.getDrawable(R.drawable.default_head)).getBitmap();
				}
			}
		} else {
			resultBitmap = ((BitmapDrawable) context.getResources().getDrawable(
					R.drawable.default_head)).getBitmap();
		}

		Bitmap target = Bitmap.createBitmap(resultBitmap.getWidth(),
				resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, resultBitmap.getWidth(),
				resultBitmap.getHeight());
		RectF rectF = new RectF(rect);
		// A fixed 12-pixel radius, whatever the bitmap size: the opaque round rect is a mask, and
		// SRC_IN keeps source pixels only where it was drawn, leaving the corners transparent.
		float roundPx = 12F;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(resultBitmap, rect, rect, paint);
		return target;
	}
    
    public static String getAvatarUrl(String interest_id) {
    	String privateImage = AvatarUtil.getPrivateAvatar(interest_id);
		String url = AccountManager.getInstance().getUserImage();
		if (!TextUtils.isEmpty(privateImage) && !TextUtils.isEmpty(interest_id))
			url = privateImage;
		return url;
    }
}
