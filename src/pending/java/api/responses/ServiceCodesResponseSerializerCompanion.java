/*
 * Returns ServiceCodesResponseSerializer.INSTANCE, the element serializer that ProviderFactory
 * mode 13 wraps in lists.
 */
package api.responses;

import app.serial.Serializer;

public final class ServiceCodesResponseSerializerCompanion {
    public final Serializer serializer() {
        return ServiceCodesResponseSerializer.INSTANCE;
    }
}
