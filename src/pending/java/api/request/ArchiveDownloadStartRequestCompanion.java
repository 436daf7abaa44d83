/*
 * Supplies the shared ArchiveDownloadStartRequestSerializer instance for kotlinx.serialization
 * encoding.
 */
package api.request;

import kotlinx.serialization.KSerializer;

public final class ArchiveDownloadStartRequestCompanion {
    public final KSerializer serializer() {
        return ArchiveDownloadStartRequestSerializer.INSTANCE;
    }
}
