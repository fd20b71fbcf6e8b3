package login;

import com.veldania.priritor.utils.AccountManager;

/**
 * Whether a user is signed in.
 */
public final class LoginStateCheck {
	public static boolean isLoggedIn() {
		return "1".equals(AccountManager.getInstance().getLoginStatus());
	}
}
