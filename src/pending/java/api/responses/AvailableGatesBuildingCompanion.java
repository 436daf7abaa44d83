/*
 * Returns AvailableGatesBuildingSerializer.INSTANCE, which ProviderFactory mode 0 passes through
 * BundleUtils.nullable.
 */
package api.responses;

import app.serial.Serializer;

public final class AvailableGatesBuildingCompanion {
    public final Serializer serializer() {
        return AvailableGatesBuildingSerializer.INSTANCE;
    }
}
