package ed;

import android.content.Context;
import android.provider.Settings;

import com.zs.zssdk.DeviceInfo;

/**
 * The device's own ids: the Android id and the telephony device id.
 */
public final class DeviceIdentity {

    public static String getAlternateId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }
}
