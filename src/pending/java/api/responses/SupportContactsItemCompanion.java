/*
 * Returns SupportContactsItemSerializer.INSTANCE, the element serializer that ProviderFactory mode
 * 14 wraps in lists.
 */
package api.responses;

import app.serial.Serializer;

public final class SupportContactsItemCompanion {
    public final Serializer serializer() {
        return SupportContactsItemSerializer.INSTANCE;
    }
}
