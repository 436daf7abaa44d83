/*
 * Returns TimelineEventSerializer.INSTANCE, the element serializer that ProviderFactory mode 15
 * wraps in lists.
 */
package api.responses;

import app.serial.Serializer;

public final class TimelineEventCompanion {
    public final Serializer serializer() {
        return TimelineEventSerializer.INSTANCE;
    }
}
