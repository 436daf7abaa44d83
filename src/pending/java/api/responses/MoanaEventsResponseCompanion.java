/*
 * Returns MoanaEventsResponseSerializer.INSTANCE, so every call gives the same shared object.
 */
package api.responses;

import app.serial.Serializer;

public final class MoanaEventsResponseCompanion {
    public final Serializer serializer() {
        return MoanaEventsResponseSerializer.INSTANCE;
    }
}
