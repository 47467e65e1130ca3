package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Preferences kept in memory and changed by edits (SuspendBlock kind 3).
 */
public class JavaDataStorage {
    // Set on a thread while it runs an edit of this storage.
    public final ThreadLocal<Boolean> inEdit = new ThreadLocal<>();

    public final AtomicReference<StoredPreferences> dataStore = new AtomicReference<>(new StoredPreferences());
}
