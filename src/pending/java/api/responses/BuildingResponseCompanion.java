/*
 * Returns BuildingResponseSerializer.INSTANCE, which ProviderFactory mode 2 wraps through
 * BundleUtils.nullable for lists.
 */
package api.responses;

import app.serial.Serializer;

public final class BuildingResponseCompanion {
    public final Serializer serializer() {
        return BuildingResponseSerializer.INSTANCE;
    }
}
