/*
 * Builds one DeviceRecord per process from the last stored serial and the device identifiers, and
 * keeps it in a static field so later calls return the same object. getInstance synchronizes on
 * the class, while createRecord holds the separate lock object while it reads IdStore and fills
 * the record. The checksum over the joined fields is set last.
 */
package device.id;

import android.content.Context;

import ed.DeviceIdentity;
import com.veldania.priritor.common.utils.StringUtils;

import java.util.zip.Adler32;

public final class DeviceRecordCache {

    static final Object lock = new Object();
    private static DeviceRecord cachedRecord = null;   // 缓存

    /**
     * Returns null when nothing is cached and context is null, or when createRecord gives null; a
     * null result leaves the cache empty, so a later call with a context tries again.
     */
    public static synchronized DeviceRecord getInstance(final Context context) {
        DeviceRecord deviceRecord = null;

        if (cachedRecord != null) {
            deviceRecord = cachedRecord;
        } else if (null != context) {
            // 4. create device_id record
            cachedRecord = deviceRecord = createRecord(context);
        }
        return deviceRecord;
    }

    private static DeviceRecord createRecord(final Context context) {
        if (context == null) return null;
        String serial = null;
        synchronized (lock) {
            IdStore store = IdStore.getInstance(context);
            // 1.get last serial
            serial = store.load();
            if(StringUtils.isEmpty(serial)) return null;
            // Only one trailing newline is removed, so "abc\n" becomes "abc" but "abc\n\n" becomes
            // "abc\n".
            if(serial.endsWith("\n"))
                serial = serial.substring(0, serial.length() - 1);
            DeviceRecord result = null;
            // 2.create new record
            result = new DeviceRecord();

            long time = System.currentTimeMillis();
            final String alternateId = DeviceIdentity.getAlternateId(context);
            final String deviceId = DeviceIdentity.getDeviceId(context);
            result.setAlternateId(alternateId);
            result.setPrimaryId(alternateId);
            // 实际上是time
            result.setTimestamp(time);
            result.setSecondaryId(deviceId);
            // 实际上是serial
            result.setSerial(serial);

            // 6.do checksum
            final String blob = String.format("%s%s%s%s%s", result.getSerial(), result.getAlternateId(),
                    result.getTimestamp(), result.getSecondaryId(), result.getPrimaryId());
            long checksum = 0;
            if (!StringUtils.isEmpty(blob)) {
                final Adler32 adler32 = new Adler32();
                adler32.reset();
                // getBytes uses the platform default charset, so for non-ASCII identifiers the
                // checksum depends on that charset.
                adler32.update(blob.getBytes());
                checksum = adler32.getValue();
            }
            result.setChecksum(checksum);
            return result;
        }
    }

}
