/*
 * Supplies the shared AlleRixRequestSerializer instance for kotlinx.serialization.
 */
package api.request;

import kotlinx.serialization.KSerializer;

public final class AlleRixRequestCompanion {
    public final KSerializer serializer() {
        return AlleRixRequestSerializer.INSTANCE;
    }
}
