package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * What may still be shown: items issued at or after minIssuedAt with an id above the poll cursor
 * (maxSeenId) and not among seenIds.
 */
public final class SeenState {
    public final long minIssuedAt;
    public final long maxSeenId;
    public final HashSet<String> seenIds;

    public SeenState(long minIssuedAt, long maxSeenId, Set<String> seenIds) {
        this.minIssuedAt = minIssuedAt;
        this.maxSeenId = maxSeenId;
        // A copy, since a set from getStringSet must not be changed in place.
        this.seenIds = seenIds == null ? new HashSet<>() : new HashSet<>(seenIds);
    }
}
