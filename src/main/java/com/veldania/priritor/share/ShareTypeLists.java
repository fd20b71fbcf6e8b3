package com.veldania.priritor.share;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

import java.util.Arrays;
import java.util.List;

/**
 * The share channels each kind of page lists, and the names, icons and ids of a list. The ids are
 * the ones the screens' loadData switch on: 1 copy link, 2 WeChat friend, 3 WeChat Moments,
 * 9 in-app chat, 11 Weibo, 12 QQ. Only the type 14 pages handle the in-app chat; every other kind
 * of page lists the default channels.
 */
public final class ShareTypeLists {
	private static final ShareType LINK = new ShareType(1, R.string.share_channel_link, R.drawable.share_link);
	private static final ShareType WECHAT = new ShareType(2, R.string.live_share_channel_weixin, R.drawable.live_share_dialog_weixin);
	private static final ShareType MOMENTS = new ShareType(3, R.string.live_share_channel_friends, R.drawable.live_share_dialog_friends);
	private static final ShareType CHAT = new ShareType(9, R.string.live_share_channel_priritor, R.drawable.live_share_dialog_shuoyue);
	private static final ShareType WEIBO = new ShareType(11, R.string.live_share_channel_weibo, R.drawable.live_share_dialog_weibo);
	private static final ShareType QQ = new ShareType(12, R.string.live_share_channel_qq, R.drawable.live_share_dialog_qq);

	public static List<ShareType> getDefaultShareTypes() {
		return Arrays.asList(WECHAT, MOMENTS, WEIBO, QQ, LINK);
	}

	public static List<ShareType> getType14ShareTypes() {
		return Arrays.asList(WECHAT, MOMENTS, CHAT, WEIBO, QQ, LINK);
	}

	public static List<ShareType> getNewsShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getType10ShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getType16ShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getBrandedShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getStandardShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getAlternateShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getRecommendShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getAlternateRecommendShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getKeywordShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getAlternateKeywordShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getPlainKeywordShareTypes() {
		return getDefaultShareTypes();
	}

	public static List<ShareType> getAlternatePlainKeywordShareTypes() {
		return getDefaultShareTypes();
	}

	public static String[] getNames(List<ShareType> types) {
		String[] names = new String[types.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = MainApplication.getInstance().getString(types.get(i).nameRes);
		}
		return names;
	}

	public static int[] getIcons(List<ShareType> types) {
		int[] icons = new int[types.size()];
		for (int i = 0; i < icons.length; i++) {
			icons[i] = types.get(i).iconRes;
		}
		return icons;
	}

	public static int[] getIds(List<ShareType> types) {
		int[] ids = new int[types.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = types.get(i).id;
		}
		return ids;
	}
}
