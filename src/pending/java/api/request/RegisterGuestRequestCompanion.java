/*
 * Supplies the shared RegisterGuestRequestSerializer instance for kotlinx.serialization.
 */
package api.request;

import kotlinx.serialization.KSerializer;

public final class RegisterGuestRequestCompanion {
    public final KSerializer serializer() {
        return RegisterGuestRequestSerializer.INSTANCE;
    }
}
