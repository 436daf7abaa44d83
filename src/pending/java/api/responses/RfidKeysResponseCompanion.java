/*
 * serializer() hands back the shared RfidKeysResponseSerializer.INSTANCE each time it is called.
 */
package api.responses;

import app.serial.Serializer;

public final class RfidKeysResponseCompanion {
    public final Serializer serializer() {
        return RfidKeysResponseSerializer.INSTANCE;
    }
}
