/*
 * Returns the INSTANCE of the ServiceCodesResponseSerializer2 class, not that of
 * ServiceCodesResponseSerializer.
 */
package api.responses;

import app.serial.Serializer;

public final class ServiceCodesResponseCompanion {
    public final Serializer serializer() {
        return ServiceCodesResponseSerializer2.INSTANCE;
    }
}
