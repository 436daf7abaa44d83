/*
 * Returns StreamResponseSerializer.INSTANCE, which ProviderFactory mode 3 wraps through
 * BundleUtils.nullable for lists.
 */
package api.responses;

import app.serial.Serializer;

public final class StreamResponseCompanion {
    public final Serializer serializer() {
        return StreamResponseSerializer.INSTANCE;
    }
}
