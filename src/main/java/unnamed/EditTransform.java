package unnamed;

/**
 * The change an edit makes: hands the preferences to the callback; kind 1 is the only kind.
 */
public final class EditTransform {
    public final EditCallback callback;
    public final byte kind;

    // completion is null for a transform built before its edit; the edit runs it at once, so
    // nothing resumes it.
    public EditTransform(EditCallback callback, Object completion, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public void apply(StoredPreferences preferences) {
        callback.edit(preferences);
    }
}
