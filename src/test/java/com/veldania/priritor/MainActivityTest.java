package com.veldania.priritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.veldania.priritor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherIsMainActivityUnderMainApplication() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.veldania.priritor");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0);
		assertNotNull(info);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.getApplication() instanceof MainApplication);
		assertTrue(MainApplication.getInstance() == activity.getApplication());
		FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
		assertTrue(tabHost.isShown());
	}

	@Test
	public void tabsSwitchByTagAndIndex() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
		activity.setCurrentTabByTag("map");
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("map", tabHost.getCurrentTabTag());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("map").isAdded());
		activity.setCurrentTabByIndex(0);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("news", tabHost.getCurrentTabTag());
		assertFalse(activity.checkLogin("news"));
	}
}
