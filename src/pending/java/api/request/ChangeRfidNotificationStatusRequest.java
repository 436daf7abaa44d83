/*
 * Serializable request pairing an RFID id with an enabled flag; one constructor builds it
 * directly, the other is the deserialization path that first checks a presence bitmask and fails
 * on missing fields.
 */
package api.request;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ChangeRfidNotificationStatusRequest {
    /**
     * Gives access to the serializer via ChangeRfidCompanion.
     */
    public static final ChangeRfidCompanion Companion = new ChangeRfidCompanion();
    public final boolean isEnabled;
    public final int rfidId;

    public ChangeRfidNotificationStatusRequest(int rfidId, boolean isEnabled) {
        this.rfidId = rfidId;
        this.isEnabled = isEnabled;
    }

    /**
     * Example: seen = 1 means only rfidId arrived; 1 & 3 = 1, not 3, so the missing-field
     * exception is raised with the descriptor.
     */
    public ChangeRfidNotificationStatusRequest(int seen, int rfidId, boolean isEnabled) {
        // bits 0 and 1 mark rfidId and isEnabled as present
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ChangeRfidNotificationStatusRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.rfidId = rfidId;
        this.isEnabled = isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeRfidNotificationStatusRequest)) {
            return false;
        }
        ChangeRfidNotificationStatusRequest other = (ChangeRfidNotificationStatusRequest) obj;
        return this.rfidId == other.rfidId && this.isEnabled == other.isEnabled;
    }

    public int hashCode() {
        // Example: rfidId 5 and isEnabled true give 5 * 31 + 1231 = 1386, since
        // Boolean.hashCode(true) is 1231.
        return (Integer.hashCode(this.rfidId) * 31) + Boolean.hashCode(this.isEnabled);
    }

    public String toString() {
        return "ChangeRfidNotificationStatusRequest(rfidId=" + this.rfidId + ", isEnabled=" + this.isEnabled + ")";
    }
}
