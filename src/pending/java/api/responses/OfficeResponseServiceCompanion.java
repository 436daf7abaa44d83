/*
 * Returns OfficeResponseServiceSerializer.INSTANCE, which ProviderFactory mode 8 wraps through
 * BundleUtils.nullable for lists.
 */
package api.responses;

import app.serial.Serializer;

public final class OfficeResponseServiceCompanion {
    public final Serializer serializer() {
        return OfficeResponseServiceSerializer.INSTANCE;
    }
}
