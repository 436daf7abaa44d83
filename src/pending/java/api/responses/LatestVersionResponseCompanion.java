/*
 * serializer() returns the singleton LatestVersionResponseSerializer.INSTANCE to every caller.
 */
package api.responses;

import app.serial.Serializer;

public final class LatestVersionResponseCompanion {
    public final Serializer serializer() {
        return LatestVersionResponseSerializer.INSTANCE;
    }
}
