/*
 * Mutable pair of snapshot values marking a start and an end.
 */
package app.data.query;

import runtime.SnapshotValue;

public final class AnchorPair {

    public SnapshotValue start;

    public SnapshotValue end;
}
