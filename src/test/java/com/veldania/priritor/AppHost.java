package com.veldania.priritor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.priritor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not a test: surefire runs it only when named):
 * {@code mvn -B test -Dtest=AppHost [-Dactivity=<declared activity class>] [-Dextras=name=value,name:int=1]}.
 * It starts the backend stand-in, launches the activity, prints the texts on screen and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void start() throws Exception {
		standin.StandInServer server = Backend.start();
		try {
			show();
		} finally {
			server.stop();
		}
	}

	private static void show() throws Exception {
		String name = System.getProperty("activity", MainActivity.class.getName());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
		String extras = System.getProperty("extras", "");
		for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
			String key = pair.substring(0, pair.indexOf('='));
			String value = pair.substring(pair.indexOf('=') + 1);
			if (key.endsWith(":int")) {
				intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
			} else if (key.endsWith(":long")) {
				intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
			} else if (key.endsWith(":bool")) {
				intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
			} else {
				intent.putExtra(key, value);
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Lets the screen's first requests come back from the stand-in before it is shown.
		for (int i = 0; i < 30; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== Screen of " + name);
		printTexts(root);
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screenshot: target/screen.png");
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
