// Stand-in for DroidPlugin's PluginManager: its service is in-process and always there; a package file it installs is read as the stand-in's plugin file (a properties text with package and version) and kept in memory.
package com.morgoo.droidplugin.pm;

import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PluginManager {
    /** installPackage's results, as DroidPlugin's: installed, and not a package file. */
    private static final int INSTALL_SUCCEEDED = 1;
    private static final int INSTALL_FAILED_INVALID_APK = -2;

    private static final PluginManager instance = new PluginManager();

    private final Map<String, PackageInfo> installed = new HashMap<String, PackageInfo>();

    public static PluginManager getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return true;
    }

    /** The service is there already: the connection hears so on the main thread. */
    public void addServiceConnection(final ServiceConnection connection) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connection.onServiceConnected(null, null);
            }
        });
    }

    /** The installed package, or null. */
    public synchronized PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException {
        return installed.get(packageName);
    }

    public synchronized int installPackage(String filepath, int flags) throws RemoteException {
        Properties file = new Properties();
        try (InputStream in = new FileInputStream(filepath)) {
            file.load(in);
        } catch (IOException e) {
            return INSTALL_FAILED_INVALID_APK;
        }
        if (file.getProperty("package") == null) {
            return INSTALL_FAILED_INVALID_APK;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = file.getProperty("package");
        info.versionName = file.getProperty("version");
        installed.put(info.packageName, info);
        return INSTALL_SUCCEEDED;
    }
}
