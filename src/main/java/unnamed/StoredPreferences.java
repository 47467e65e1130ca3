/*
 * A mutable map of preference values; the copy constructor makes a shallow copy for edits.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences by key.
 */
public final class StoredPreferences extends HashMap<String, Object> {
    public StoredPreferences() {
    }

    public StoredPreferences(Map<String, Object> preferences) {
        super(preferences);
    }
}
