/*
 * Returns MoanaEventsEventSerializer.INSTANCE, the same serializer that ProviderFactory mode 7
 * wraps in lists.
 */
package api.responses;

import app.serial.Serializer;

public final class EventCompanion {
    public final Serializer serializer() {
        return MoanaEventsEventSerializer.INSTANCE;
    }
}
