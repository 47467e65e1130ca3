/*
 * Graph node linking a container to the trackers it depends on and to those that depend on it;
 * both sets start empty.
 */
package unnamed;

import java.util.HashSet;

public final class KeySetTracker {
    public final HashSet<KeySetTracker> dependencies = new HashSet<>();
    public final HashSet<KeySetTracker> dependents = new HashSet<>();
    public final ComponentContainer component;

    public KeySetTracker(ComponentContainer client) {
        this.component = client;
    }
}
