/*
 * Static helpers gather device, network, locale and app details from Android system services,
 * package metadata and SharedPreferences. They return strings (or a Location), and null when the
 * Context is null or a lookup fails. Most getters stand alone: getIpAddress relies on
 * getNetworkType and intToIp, getLastLocation on hasLocationPermission, and saveUserId and
 * getUserId share one preferences file and key. startsWithJsonObject and wrapJsonObject expect the
 * same single-entry JSON text shape, and sendReport passes a type and content to a separate upload
 * thread.
 */
package com.zs.zssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备与应用信息工具类
 */
public class DeviceInfo {

    /**
     * 启动上报线程
     */
    public static void sendReport(Context context, String type, String content) {
        // Each call creates and starts its own UploadThread; nothing here waits for it or limits
        // how many run at once.
        new UploadThread(context, type, content).start();
    }

    /**
     * 判断当前屏幕状态
     * 
     * @return：表示屏幕是否点亮
     */
    public static boolean isScreenOn(Context context) {
        boolean screenState;
        // A null Context reports the screen as off rather than throwing.
        if (context == null) {
            screenState = false;
        } else {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            screenState = pm.isScreenOn();
        }
        return screenState;
    }

    public static String elapsedSeconds(String begintiem, String endTime) {
        if (begintiem == null || endTime == null) {
            return null;
        }
        // Both inputs are millisecond values as decimal strings, and non-numeric text throws
        // NumberFormatException. Integer division truncates, so "1000" to "2500" gives "1", and
        // any gap under one second returns null.
        long timeDiff = Long.valueOf(endTime) - Long.valueOf(begintiem);
        timeDiff = timeDiff / 1000;
        if (timeDiff == 0) {
            return null;
        } else {
            return String.valueOf(timeDiff);
        }
    }

    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    // 是否以“{”开始
    public static boolean startsWithJsonObject(String string) {
        // Assumes text shaped like {"key":"{...}"}. Stepping two characters past the first colon
        // skips the colon and the opening quote to reach the value's first character.
        return string.charAt(string.indexOf(":") + 2) == '{';
    }

    /**
     * 将map转化为json
     * @return json字符串，没有数据时返回null
     */
    public static String mapToJson(Map<String, String> map) {
        String ret = null;
        JSONObject jsonObj;
        // A null or empty map gives null rather than "{}". A key whose put fails is logged and
        // skipped, and the remaining keys are still added.
        if (map == null || map.isEmpty()) {
            ret = null;
        } else {
            Set<String> keys = map.keySet();
            jsonObj = new JSONObject();
            for (String key : keys) {
                try {
                    // With Android's JSONObject, a null value removes the key, so such entries are
                    // absent from the output.
                    jsonObj.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ret = jsonObj.toString();
        }
        return ret;
    }

    /**
     * 检查位置权限
     */
    public static boolean hasLocationPermission(Context context) {
        // Stays false when the Context is null or the package lookup fails.
        boolean ret = false;

        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // Only the permissions requested in the manifest are scanned; whether they were
                // granted at runtime is not checked. This first lookup only yields the app's own
                // package name.
                String packageName = pm.getPackageInfo(context.getPackageName(),
                        0).packageName;
                PackageInfo permissions = pm.getPackageInfo(packageName,
                        PackageManager.GET_PERMISSIONS);
                // Check for location permissions
                for (String permInfo : permissions.requestedPermissions) {
                    if (permInfo != null
                            && (permInfo
                                    .equals("android.permission.ACCESS_COARSE_LOCATION") || permInfo
                                    .equals("android.permission.ACCESS_FINE_LOCATION"))) {
                        ret = true;
                        break;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 封装json对象
     */
    public static String wrapJsonObject(String temp) {
        JSONObject t_jsonObj = new JSONObject();
        String result = null;
        try {
            // Expects the same {"key":"{...}"} shape. The key lies between index 2 and the quote
            // before the colon. The value drops the colon-quote prefix and the trailing quote and
            // brace, and is parsed with no unescaping. A parse failure is logged and returns null.
            String key = temp.substring(2, temp.indexOf(":") - 1);
            String substring = temp.substring(temp.indexOf(":") + 2,
                    temp.length() - 2);
            JSONObject jsonObj = new JSONObject(substring);
            t_jsonObj.put(key, jsonObj);
            result = t_jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 是否连接网络
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;

        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // isAvailable is used rather than isConnected, so an available network that is not yet
            // connected still counts as online.
            if (info != null) {
                // 判断当前网络是否已经连接
                if (info.isAvailable()) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    public static String getTimestamp(Context context, boolean is) {
        // Both parameters are ignored. Returns epoch milliseconds as a decimal string, the format
        // elapsedSeconds parses.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取设备ID
     * @return 手机IMEI，http://developer.android.com/intl/zh-cn/reference/android/telephony/TelephonyManager.html#getDeviceId()
     */
    public static String getDeviceId(Context context) {
        String ret = null;
        // Any exception, such as a SecurityException when the phone-state permission is missing,
        // is swallowed and null is returned.
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    ret = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取mac地址
     * @see #getDeviceId(Context)
     */
    public static String getMacAddress(Context context) {
        String ret = null;
        // Exceptions are swallowed, so both a failure and a missing Wi-Fi service yield null.
        try {
            if (context != null) {
                WifiManager wifi = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo wifiInfo = wifi.getConnectionInfo();
                    if (wifiInfo != null) {
                        ret = wifiInfo.getMacAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 电话号码
     */
    public static String getPhoneNumber(Context context) {
        String ret = null;
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String number = tm.getLine1Number();
                    // An empty number becomes null. A null number throws inside the try and also
                    // ends as null.
                    if (number.length() != 0) {
                        ret = number;
                    }
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 位置信息
     */
    public static Location getLastLocation(Context context) {
        Location ret = null;
        if (context != null) {
            LocationManager locManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is consulted. It is used only when the manifest requests a
            // location permission and the provider exists and is enabled. Otherwise, or when no
            // fix is cached, the result is null.
            if (hasLocationPermission(context)) {
                boolean has_network = locManager.getAllProviders().contains(
                        LocationManager.NETWORK_PROVIDER);
                if (has_network
                        && locManager
                                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    ret = locManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        }

        return ret;
    }

    public static String saveUserId(Context context, String uid) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sdkUserInfo",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("userid", uid);
            // commit writes synchronously, and getUserId reads the same file and key. The uid is
            // returned unchanged even when the Context is null and nothing was stored.
            edit.commit();
        }

        return uid;
    }

    public static String getUserId(Context context) {
        String uid = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sdkUserInfo",
                    Context.MODE_PRIVATE);
            // Null when no id has been saved yet.
            uid = sp.getString("userid", null);
        }

        return uid;
    }

    public static String getAppPackageName(Context context) {
        String ret = null;

        if (context != null) {
            PackageInfo pi;
            try {
                PackageManager pm = context.getPackageManager();
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    ret = pi.packageName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return ret;
    }

    public static String getLanguage() {
        String ret = null;

        // Reads the current default locale on each call, so a change to the default is picked up
        // by the next call.
        Locale locale = Locale.getDefault();
        if (locale != null) {
            ret = locale.getLanguage();
        }

        return ret;
    }

    public static String getCountry() {
        String ret = null;

        Locale locale = Locale.getDefault();
        if (locale != null) {
            ret = locale.getCountry();
        }

        return ret;
    }

    public static String getTimeZoneName() {
        String ret = null;

        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            // Gives the short name for standard time, ignoring daylight saving.
            ret = tz.getDisplayName(false, TimeZone.SHORT);
        }

        return ret;
    }

    /**
     * "2G","3G","4G","wifi"
     */
    public static String getNetworkType(Context context) {
        String ret = null;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null) {
                // Types that are neither Wi-Fi nor mobile, such as Ethernet, leave the result
                // null.
                if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    ret = "wifi";
                }
                if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Maps the radio subtype to a generation label: IDEN, CDMA, GPRS, EDGE and
                    // 1xRTT are 2G, while UMTS, EVDO 0/A and the HSPA family are 3G.
                    switch (networkinfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        ret = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        ret = "3G";
                        break;
                    // Any mobile subtype not listed above, including unknown or newer ones, is
                    // reported as "4G".
                    default:
                        ret = "4G";
                        break;
                    }

                }
            }
        }
        return ret;
    }

    public static String getVersionCode(Context context) {
        String ret = null;

        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
                // versionCode becomes a decimal string. A missing package is logged and gives
                // null.
                ret = String.valueOf(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static String getVersionName(Context context) {
        String ret = null;

        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
                ret = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static String getAppKey(Context context) {
        String ret = null;

        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);

                // Reads the application's manifest meta-data. toString turns non-string values
                // into text. A missing metaData bundle or key yields null.
                Object value = info.metaData != null ? info.metaData.get("ZSSDK_APPKEY") : null;
                ret = value != null ? value.toString() : null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static String getChannel(Context context) {
        String ret = null;

        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);

                // Same lookup as getAppKey, applied to the channel key.
                Object value = info.metaData != null ? info.metaData.get("ZSSDK_CHANNEL") : null;
                ret = value != null ? value.toString() : null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 获取系统IP地址
     */
    public static String getIpAddress(Context context) {
        String ret = null;
        if (context != null) {
            String networkType = getNetworkType(context);
            // On Wi-Fi, the address comes from WifiInfo through intToIp, and any failure there is
            // swallowed and leaves null.
            if ("wifi".equals(networkType)) {
                try {
                    WifiManager wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

                    ret = intToIp(ipAddress);
                } catch (Exception e) {
                }
            } else {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr
                                .hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // Returns the first address, across all interfaces, that is neither
                            // loopback nor link-local, and it may be IPv6. Enumeration order
                            // decides which interface wins, and a SocketException is logged and
                            // leaves null.
                            if (!inetAddress.isLoopbackAddress()
                                    && !inetAddress.isLinkLocalAddress()) {
                                ret = inetAddress.getHostAddress();
                                return ret;
                            }
                        }
                    }
                } catch (SocketException ex) {
                    Log.e("WifiPrefer IpAddress", ex.toString());
                    ex.printStackTrace();
                }
            }
        }
        return ret;
    }

    public static String getScreenResolution(Context context) {
        String ret = null;

        if (context == null) {
            ret = null;
        } else {
            WindowManager windowManager = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE));
            Display display = windowManager.getDefaultDisplay();

            int w = display.getWidth();
            int h = display.getHeight();

            // Formats height first, e.g. "1920*1080", using the display size in the current
            // orientation.
            ret = String.valueOf(h) + "*" + String.valueOf(w);
        }

        return ret;
    }
}
