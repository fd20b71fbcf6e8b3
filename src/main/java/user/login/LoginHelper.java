/*
 * Opens the login screen, optionally for a result, with the login-only extra set to true, and
 * reads the login state from the account manager, where the status string "1" means logged in.
 */
package user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.AccountManager;

public final class LoginHelper {

	private static LoginHelper instance;

	/**
	 * Created lazily on the first call. The other methods are static and do not need the instance.
	 */
	public static LoginHelper getInstance() {
		if (null == instance) {
			instance = new LoginHelper();
		}
		return instance;
	}

	/**
	 * 进入登录
	 */
	public static void startLogin(Context context, boolean isCallBack) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("Only_Login", true);
		context.startActivity(intent);
	}

	/**
	 * 进入登录 返回请求码
	 */
	public static void startLoginForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("Only_Login", true);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取当前用户信息
	 */
	public static User getCurrentUser() {
		// Comparing from the literal means a null status counts as logged out instead of throwing.
		if ("1".equals(AccountManager.getInstance().getLoginStatus())) {
			return AccountManager.getInstance().getUser();
		}
		return null;
	}

	/**
	 * 判断当前用户是否登录
	 */
	public static boolean isLoggedIn() {
		if ("1".equals(AccountManager.getInstance().getLoginStatus())) {
			return true;
		}
		return false;
	}

}
