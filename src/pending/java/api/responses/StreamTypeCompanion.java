/*
 * Returns StreamTypeSerializer.INSTANCE, the element serializer that ProviderFactory mode 11 wraps
 * in lists.
 */
package api.responses;

import app.serial.Serializer;

public final class StreamTypeCompanion {
    public final Serializer serializer() {
        return StreamTypeSerializer.INSTANCE;
    }
}
