package api.responses;

import app.serial.Serializer;

public final class HallwayCompanion {
    /**
     * Hallway uses PlacesSyncHolder, the same serializer ProviderFactory mode 1 wraps.
     */
    public final Serializer serializer() {
        return PlacesSyncHolder.INSTANCE;
    }
}
