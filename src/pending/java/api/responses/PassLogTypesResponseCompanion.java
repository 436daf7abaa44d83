/*
 * serializer() yields the one PassLogTypesResponseSerializer.INSTANCE on every call.
 */
package api.responses;

import app.serial.Serializer;

public final class PassLogTypesResponseCompanion {
    public final Serializer serializer() {
        return PassLogTypesResponseSerializer.INSTANCE;
    }
}
