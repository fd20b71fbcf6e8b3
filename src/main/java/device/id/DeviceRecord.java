/*
 * Holds the identifiers, serial, creation time and checksum for one device. Package-private
 * setters fill it, and public getters read back the string fields. Strings start empty and the
 * numbers start at zero, so a record that was never filled returns empty strings rather than null.
 */
package device.id;

public final class DeviceRecord {

    private String primaryId = "";
    private String secondaryId = "";
    private String alternateId = "";
    private String serial = "";
    private long timestamp = 0;
    /**
     * Stays zero until DeviceRecordCache stores the Adler-32 value computed over the other fields.
     */
    private long checksum = 0;

    final void setChecksum(final long checksum) {
        this.checksum = checksum;
    }

    final long getTimestamp() {
        return this.timestamp;
    }

    final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public final String getPrimaryId() {
        return primaryId;
    }

    final void setPrimaryId(final String primaryId) {
        this.primaryId = primaryId;
    }

    public final String getSecondaryId() {
        return secondaryId;
    }

    final void setSecondaryId(final String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public final String getAlternateId() {
        return alternateId;
    }

    final void setAlternateId(final String alternateId) {
        this.alternateId = alternateId;
    }

    public final String getSerial() {
        return serial;
    }

    final void setSerial(final String serial) {
        this.serial = serial;
    }
}
