/*
 * Helpers for reading the app's signing-certificate public key, placing launcher shortcuts and
 * checking whether an action has a handling activity. getSignatureModulus loads the package's
 * signatures and hands the first one's bytes to parseModulus, which parses them as an X.509
 * certificate and pulls the modulus out of the public key's text form. A missing package or an
 * unparsable certificate yields an empty string instead of an exception.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtil {

    /**
     * Reads the modulus of the public key in the app's signing certificate.
     *
     * @return {@link String} modulus or blank String
     */
    public static String getSignatureModulus() {
        String modulus = "";

        PackageInfo pInfo;
        try {
            pInfo = MainApplication.getInstance().getPackageManager()
                    .getPackageInfo(MainApplication.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pInfo.signatures;

            // Only the first signature is used; any further signers are ignored.
            Signature signature = signatures[0];
            Signature oldSignature = signature;
            byte[] toByteArray = oldSignature.toByteArray();
            modulus = parseModulus(toByteArray);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return modulus;
    }

    private static String parseModulus(byte[] signature) {
        String modulus = "";
        try {
            CertificateFactory cerfactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cerfactory.generateCertificate(
                    new ByteArrayInputStream(signature));
            PublicKey publicKey = cert.getPublicKey();
            String toString = publicKey.toString();
            cert.getSerialNumber().toString();
            // The first 19 characters of the key's text are dropped, and the remainder is tried
            // first as JSON with a "modulus" field.
            toString = toString.substring(19);

            try {
                JSONObject obj = new JSONObject(toString);
                modulus = obj.getString("modulus");
            } catch (JSONException e) {
                // Fallback for non-JSON text takes what lies between the first ':' and the first
                // newline, untrimmed: "x: ab12\ny" gives " ab12".
                int firstIndex = toString.indexOf((int) ':');
                int lastIndex = toString.indexOf((int) '\n');
                modulus = toString.substring(firstIndex + 1, lastIndex);
            }

        } catch (CertificateException e1) {
            e1.printStackTrace();
        }
        return modulus;
    }

    /**
     * 创建桌面快捷方式
     */
    public static void createShortcut(Context context, Class<?> runintent, Bitmap icon, String name,
                                      final Map<String, Object> map) {

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // "duplicate" set to false asks the launcher not to add a second shortcut with the same
        // name.
        shortcut.putExtra("duplicate", false); // 不允许重复创建
        Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);

        // Each key accepted by ObjectUtils.isEmpty's check is copied as a string extra via
        // toString, so the launched activity reads every value with getStringExtra.
        if (map != null && map.size() > 0) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {

                String key = iterator.next();
                if (!ObjectUtils.isEmpty(key)) {
                    shortcutIntent.putExtra(key, map.get(key).toString());
                }
            }
        }

        // The explicit class makes the shortcut open runintent in this app, whatever action the
        // inner intent carries.
        shortcutIntent.setClass(context, runintent);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // Without a bitmap the shortcut uses the bundled shortcut_logo resource, resolved against
        // the application context rather than the caller's.
        if (icon == null) {
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(MainApplication.getInstance(),
                    R.drawable.shortcut_logo);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        } else {
            // 快捷方式的图标
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        // 发送广播，系统接到广播寻找与之对应的Launch并在Activity上呈现Icon逻辑。
        context.sendBroadcast(shortcut);

    }

    /**
     * Whether any activity can handle the given action.
     */
    public static boolean isIntentResolvable(final Context context, String action) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        int size = activities.size();
        if (size > 0) {
            return true;
        } else {
            return false;

        }

    }
}
