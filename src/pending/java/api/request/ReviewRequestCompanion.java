/*
 * Returns whatever serializer ReviewRequest's own Companion hands out.
 */
package api.request;

import kotlinx.serialization.KSerializer;

public final class ReviewRequestCompanion {
    public final KSerializer serializer() {
        return ReviewRequest.Companion.serializer();
    }
}
