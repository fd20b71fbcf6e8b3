package platform;

import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.OrderCacheUtil;

/**
 * The mall's side of a sign-in: an account that has just signed in starts without the mall order
 * that the last one left in the cache.
 */
public final class MallManager {
	private static MallManager instance;

	private MallManager() {
	}

	public static synchronized MallManager getInstance() {
		if (instance == null) {
			instance = new MallManager();
		}
		return instance;
	}

	/** Called when user has signed in with the texted code. */
	public void mallLoginSuccess(User user, String code) {
		OrderCacheUtil.put("YDYPT_MALL_ORDER", "");
	}
}
