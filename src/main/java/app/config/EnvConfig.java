package app.config;

import com.veldania.priritor.MainApplication;

/**
 * The app's environment settings, read from its resources.
 */
public final class EnvConfig {
	public static String getString(int resId) {
		return MainApplication.getInstance().getString(resId);
	}
}
