package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class StoreEdits {
    private StoreEdits() {
    }

    /**
     * Applies the transform to a copy of the stored preferences, stores the copy and returns it;
     * a failing transform leaves the store as it was. The edit runs at once, so it never suspends.
     */
    public static StoredPreferences edit(AtomicReference<StoredPreferences> store, EditTransform transform, Continuation continuation) {
        synchronized (store) {
            StoredPreferences edited = new StoredPreferences(store.get());
            transform.apply(edited);
            store.set(edited);
            return edited;
        }
    }
}
