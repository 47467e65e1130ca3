package unnamed;

import java.util.HashSet;

/**
 * Both key sets start empty and stay the same instances for the object's lifetime.
 */
public final class KeySetTracker {
    public final HashSet activeKeys = new HashSet();
    public final HashSet pendingKeys = new HashSet();
    public final KeySetClient client;

    public KeySetTracker(KeySetClient client) {
        this.client = client;
    }
}
