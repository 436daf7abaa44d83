package api.responses;

import app.serial.Serializer;

public final class HallwayCompanion {
    /**
     * This is the same element serializer that ProviderFactory mode 1 wraps in a list.
     */
    public final Serializer serializer() {
        return HallwaySerializer.INSTANCE;
    }
}
