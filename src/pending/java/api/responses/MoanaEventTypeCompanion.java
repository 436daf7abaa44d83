/*
 * Returns MoanaEventTypeSerializer.INSTANCE, which ProviderFactory mode 6 wraps as a list element.
 */
package api.responses;

import app.serial.Serializer;

public final class MoanaEventTypeCompanion {
    public final Serializer serializer() {
        return MoanaEventTypeSerializer.INSTANCE;
    }
}
