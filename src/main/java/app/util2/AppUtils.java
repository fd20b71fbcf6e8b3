/*
 * Reads the running package's identity from the package manager and string resources, and works
 * out which customised build is running. It does this by comparing the app id that AppInfoUtil
 * reports for the application singleton against fixed package-style ids, or against ids held in
 * string resources. Every method is static and keeps no state between calls. The edition checks
 * look the app id up again on each call. Failed package lookups are swallowed and come back as
 * null, 0 or an empty string, so callers must handle those values.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zensarix.sdk.AppInfoUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

import config.UrlConfig;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Holds only static helpers; no fields, so results depend solely on the package manager, resources
 * and AppInfoUtil at call time.
 */
public final class AppUtils {

    /**
     * Returns the versionName of the installed package, or null when the lookup throws; flag 0
     * asks for no optional package details.
     */
    public static String getVersionName(Context ctx) {
        PackageInfo packInfo = null;
        String version = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = packInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Looks the package up under its own name and returns the packageName of the result, so on
     * success it echoes ctx.getPackageName(); it returns null if the lookup throws.
     */
    public static String getPackageName(Context ctx) {
        PackageInfo packInfo = null;
        String packageN = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            packageN = packInfo.packageName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageN;
    }

    /**
     * Returns the integer versionCode, or 0 when the lookup fails, because the empty catch block
     * discards the exception without logging it.
     */
    public static int getVersionCode(Context ctx) {
        PackageInfo packInfo = null;
        int version = 0;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Reads the channel label from the application's manifest meta-data; GET_META_DATA is needed
     * because without it the package manager returns no metaData bundle. If the package is not
     * found, appInfo stays null and the result is "".
     */
    public static String getChannel(Context con) {

        ApplicationInfo appInfo = null;
        try {
            appInfo = con.getPackageManager().getApplicationInfo(
                    con.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        String appChannel = "";
        if (null != appInfo) {
            Bundle metaData = appInfo.metaData;
            // A manifest without a meta-data block or a UMENG_CHANNEL entry leaves "".
            Object value = metaData != null ? metaData.get("UMENG_CHANNEL") : null;
            // Uses toString rather than a String cast, because the manifest can store a purely
            // numeric value as an Integer; for example 1001 becomes "1001".
            appChannel = value != null ? value.toString() : "";
        }
        return appChannel;
    }

    /** The app's name, from its app_name string. */
    public static String getAppName() {
        return MainApplication.getInstance().getString(R.string.app_name);
    }

    /**
     * 获取当前应用的英文名
     */
    public static String getAppEnglishName(Context context) {
        String app_name = context.getString(R.string.app_en_name);
        // Turns a null lookup into "", so callers get a string they can use without a null check.
        if (app_name == null) {
            app_name = "";
        }
        return app_name;
    }

    /**
     * Returns the lowercase hex MD5 digest of the string's bytes in the platform default charset,
     * left-padded to 32 digits. If hashing throws, the input is returned unchanged, and a null
     * input yields null because the NullPointerException from getBytes is caught.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            // Signum 1 makes BigInteger treat the digest as unsigned, and toString(16) drops
            // leading zeros; for example, a digest whose first byte is 0x0a gives 31 digits, so
            // the loop below prepends one "0".
            string = new BigInteger(1, hash).toString(16);
            while (string.length() < 32) {
                // 补0
                string = "0" + string;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * @function 判断是否为报社定制APP
     */
    public static boolean isNewspaperApp() {
        // Exact, case-sensitive match on the app id; the is* checks below follow the same pattern
        // with one or more accepted ids.
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.chengdushangbao");
    }

    /**
     * @function 判断是否为检察院定制APP
     */
    public static boolean isProcuratorateApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.dongyingshidongyingqurenminjianchayuan");
    }

    /**
     * @function 判断是否为环保类定制APP
     */
    public static boolean isEnvironmentalApp() {
        // Fetches the app id again for each comparison and stops at the first one that matches.
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.lvsezhongguoxing") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zslvsezhongguo") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.lvsezhongguo2");
    }


    /**
     * @function 判断是否为书院类定制APP
     */
    public static boolean isReadingAcademyApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.depushuyuan") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zsdepushuyuan");
    }

    /**
     * @function 判断是否为通用的
     */
    public static boolean isGenericTemplateApp() {
        // The third accepted id has no dotted prefix, unlike the others, and must still match
        // exactly.
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.tongyongdi") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zsjilinqingnianzhisheng") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("jlqnzs");
    }

    /**
     * @function 地方传媒类定制APP
     */
    public static boolean isLocalMediaApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.gctv") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zsgctv");
    }

    /**
     * @function 格斗类定制APP
     */
    public static boolean isFightingSportsApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.gedoushijiea") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.gedoushijie") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zsgedoushijie") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.gedoushijie2017");
    }


    /**
     * @function 工匠类定制APP
     */
    public static boolean isBricklayerApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals("com.huiaiwujiang");
    }

    /** The Huiai edition, whose share menu rows carry the ydy_huiai divider: {@link #isBricklayerApp}. */
    public static boolean isBrandedApp() {
        // Delegates to isBricklayerApp, so changing that single accepted id changes this result as
        // well.
        return isBricklayerApp();
    }

    /** The Huiai edition, whose pay screens wait for the pay result broadcasts: {@link #isBricklayerApp}. */
    public static boolean shouldBroadcastPayResult() {
        // Same single-id test as isBrandedApp; the two results cannot differ.
        return isBricklayerApp();
    }

    /**
     * @function 智慧建设类定制APP
     */
    public static boolean isSmartConstructionApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zhihuishengtaiquan") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zhongjianzhihui") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zhihuishengtai");

    }

    /**
     * @function 判断url是否以线上接口地址前缀开头
     */
    public static boolean hasKnownPrefix(String url) {
        // True when the url begins with any of the four configured API hosts; the test is a plain
        // string prefix, so a null url throws a NullPointerException.
        if (url.startsWith(UrlConfig.API_HOST) || url.startsWith(UrlConfig.API_HOST_BACKUP) || url.startsWith(UrlConfig.API_HOST_MIRROR)
                || url.startsWith(UrlConfig.API_HOST_ALT)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * @function 网商类定制APP
     */
    public static boolean isOnlineMerchantApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.daziwangshang") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.zsqiujuheyushangxian1") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.meimeitongyongapp");

    }

    /**
     * @function 安防类定制APP
     */
    public static boolean isSecurityServiceApp() {
        // Two accepted ids; one belongs to the same package namespace as the application class.
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.veldania.anfangb") || AppInfoUtil.getAppId(MainApplication.getInstance()).equals
                ("com.anfangbang");

    }

    /**
     * @function 商城类定制APP
     */
    public static boolean isMallApp(Context appContext) {
        // Reads the app id once into a local and compares it with two ids, unlike the chained
        // calls in the other checks.
        String mAppid = AppInfoUtil.getAppId(MainApplication.getInstance());
        if (mAppid.equals("com.yishangyunyue") || mAppid.equals("com.com.mayishangcheng")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * @function 粉丝社区类定制APP
     */
    public static boolean isFanCommunityApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals("com.chaojihonglian");
    }

    /** The fan community edition, whose sign-up binds an inviter by super link: {@link #isFanCommunityApp}. */
    public static boolean isSuperApp() {
        // Delegates to isFanCommunityApp, so both always agree.
        return isFanCommunityApp();
    }

    /**
     * @function 第三方物流
     */
    public static boolean isLogisticsApp() {
        String mAppid = AppInfoUtil.getAppId(MainApplication.getInstance());
        // Accepts either of the two ids; any other value, including one that differs only in case,
        // gives false.
        if (mAppid.equals("com.disanfangwuliu") || mAppid.equals("com.zsdisanfangwuliu")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * @function 赛车类定制APP
     */
    public static boolean isRacingApp() {
        return AppInfoUtil.getAppId(MainApplication.getInstance()).equals("com.sujiusaiche");
    }


    /**
     * @function 绿色中国版: the app id is the one of the gc_edition_app_id setting.
     */
    public static boolean isGcEdition() {
        // Unlike the hard-coded checks above, the expected id comes from a string resource, so it
        // can be changed in resources without touching this code.
        return isEdition(R.string.gc_edition_app_id);
    }

    /**
     * @function 定制版: the app id is the one of the custom_edition_app_id setting.
     */
    public static boolean isCustomEdition() {
        return isEdition(R.string.custom_edition_app_id);
    }

    /**
     * @function 精简菜单版: the app id is the one of the reduced_menu_edition_app_id setting.
     */
    public static boolean isReducedMenuEdition() {
        return isEdition(R.string.reduced_menu_edition_app_id);
    }

    /**
     * @function 邀请关系链版: the app id is the one of the invite_chain_edition_app_id setting.
     */
    public static boolean isInviteChainEdition() {
        return isEdition(R.string.invite_chain_edition_app_id);
    }

    /** Whether the app id is the edition's, read from its setting at each call. */
    private static boolean isEdition(int appIdSetting) {
        // Reads both the app id and the resource string on every call; nothing is cached, so
        // repeated checks repeat both lookups.
        MainApplication app = MainApplication.getInstance();
        return AppInfoUtil.getAppId(app).equals(app.getResources().getString(appIdSetting));
    }

    /**
     * 获取当前app的英文名
     */
    public static String getEnglishAppName() {
        // Returns the same resource as getAppEnglishName, read through the application singleton
        // and without that method's null-to-empty guard.
        return MainApplication.getInstance().getResources().getString(R.string.app_en_name);
    }

}
