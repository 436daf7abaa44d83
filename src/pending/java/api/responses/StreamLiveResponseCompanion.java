/*
 * serializer() always yields the singleton StreamLiveResponseSerializer.INSTANCE, the same object
 * each time.
 */
package api.responses;

import app.serial.Serializer;

public final class StreamLiveResponseCompanion {
    public final Serializer serializer() {
        return StreamLiveResponseSerializer.INSTANCE;
    }
}
