package com.quavatro.ingkee.sdk;

import static org.junit.Assert.*;

import com.morgoo.droidplugin.pm.PluginManager;
import com.quavatro.ingkee.sdk.plugin.InKeSdkPluginAPI;
import com.quavatro.ingkee.sdk.plugin.PluginHost;
import com.quavatro.ingkee.sdk.plugin.entity.UserInfo;
import com.veldania.priritor.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * The live plugin SDK's login: with no plugin installed it asks the stand-in for the newest plugin
 * and downloads its file. The file check hashes with MessageDigest.getInstance("") (a blanked
 * algorithm name), which throws, so the check fails, the file is deleted and the plugin is never
 * installed: the job is tested up to there.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    StandInServer server;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        // The updater checks the package once per process; the tests share one, so this one starts
        // as a fresh start of the app would.
        java.lang.reflect.Field checkTask = com.quavatro.ingkee.sdk.plugin.update.PluginUpdater.class
                .getDeclaredField("checkTask");
        checkTask.setAccessible(true);
        checkTask.set(com.quavatro.ingkee.sdk.plugin.update.PluginUpdater.getInstance(), null);
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void loginDownloadsThePluginButItsCheckDropsIt() throws Exception {
        UserInfo user = new UserInfo();
        user.uId = "1";
        user.nickname = "Li Na";
        user.sex = "1";
        user.portrait = "http://127.0.0.1/img/u1.png";
        InKeSdkPluginAPI.login(user);

        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ingkee_sdk/plugin");
        File apk = new File(dir, "com.quavatro.ingkee.sdk.apk");
        // the update check answered: the download starts; the main looper is then left alone so the
        // downloaded file stays until its check runs there
        Backend.idleUntil(dir::isDirectory);
        String expected = "package=com.quavatro.ingkee.sdk\nversion=2.1.0\n";
        long end = System.currentTimeMillis() + 10000;
        while (!(apk.exists() && new String(Files.readAllBytes(apk.toPath())).equals(expected))) {
            assertTrue("the plugin file never came", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        Backend.idleUntil(() -> !apk.exists());
        assertNull(PluginManager.getInstance().getPackageInfo("com.quavatro.ingkee.sdk", 0));
        assertEquals(0, PluginHost.getInstance().getState());
    }
}
