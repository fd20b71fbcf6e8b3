package app.config;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activity.MainActivity;

/**
 * The app's environment settings, read from its resources.
 */
public final class EnvConfig {
	public static String getString(int resId) {
		return MainApplication.getInstance().getString(resId);
	}

	/** The app's main screen, which a push notification opens. */
	public static Class<?> getMainActivityClass() {
		return MainActivity.class;
	}
}
