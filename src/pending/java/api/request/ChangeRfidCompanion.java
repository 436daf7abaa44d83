/*
 * Supplies the ChangeRfidNotificationStatusRequestSerializer instance for kotlinx.serialization.
 */
package api.request;

import kotlinx.serialization.KSerializer;

public final class ChangeRfidCompanion {
    public final KSerializer serializer() {
        return ChangeRfidNotificationStatusRequestSerializer.INSTANCE;
    }
}
