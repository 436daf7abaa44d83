/*
 * Returns DownloadStateReady.INSTANCE itself as the serializer, not an object of a separate
 * serializer class.
 */
package api.responses;

import app.serial.Serializer;

public final class DownloadStateReadyCompanion {
    public final Serializer serializer() {
        return DownloadStateReady.INSTANCE;
    }
}
