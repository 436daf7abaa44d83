/*
 * serializer() hands back the shared SupportContactsResponseSerializer.INSTANCE on each call.
 */
package api.responses;

import app.serial.Serializer;

public final class SupportContactsResponseCompanion {
    public final Serializer serializer() {
        return SupportContactsResponseSerializer.INSTANCE;
    }
}
