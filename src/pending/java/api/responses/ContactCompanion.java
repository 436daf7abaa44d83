/*
 * Returns ContactSerializer.INSTANCE, the element serializer that ProviderFactory mode 9 wraps in
 * lists.
 */
package api.responses;

import app.serial.Serializer;

public final class ContactCompanion {
    public final Serializer serializer() {
        return ContactSerializer.INSTANCE;
    }
}
