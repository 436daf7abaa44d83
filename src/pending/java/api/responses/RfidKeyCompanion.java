/*
 * Returns RfidKeySerializer.INSTANCE, the element serializer that ProviderFactory mode 12 wraps in
 * lists.
 */
package api.responses;

import app.serial.Serializer;

public final class RfidKeyCompanion {
    public final Serializer serializer() {
        return RfidKeySerializer.INSTANCE;
    }
}
