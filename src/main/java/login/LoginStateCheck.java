package login;

import user.login.LoginHelper;

/**
 * Whether a user is signed in.
 */
public final class LoginStateCheck {
	public static boolean isLoggedIn() {
		return LoginHelper.isLoggedIn();
	}
}
