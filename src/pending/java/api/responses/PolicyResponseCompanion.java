/*
 * Exposes the singleton PolicyResponseSerializer.INSTANCE through serializer() and builds nothing
 * new.
 */
package api.responses;

import app.serial.Serializer;

public final class PolicyResponseCompanion {
    public final Serializer serializer() {
        return PolicyResponseSerializer.INSTANCE;
    }
}
