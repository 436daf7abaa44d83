/*
 * Returns PassLogResponseItemSerializer.INSTANCE, the element serializer that ProviderFactory mode
 * 10 wraps in lists.
 */
package api.responses;

import app.serial.Serializer;

public final class PassLogResponseItemCompanion {
    public final Serializer serializer() {
        return PassLogResponseItemSerializer.INSTANCE;
    }
}
