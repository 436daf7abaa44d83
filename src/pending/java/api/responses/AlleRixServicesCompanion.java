/*
 * Returns AlleRixServicesSerializer.INSTANCE, the element serializer that ProviderFactory mode 5
 * wraps in lists.
 */
package api.responses;

import app.serial.Serializer;

public final class AlleRixServicesCompanion {
    public final Serializer serializer() {
        return AlleRixServicesSerializer.INSTANCE;
    }
}
