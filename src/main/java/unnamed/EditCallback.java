package unnamed;

/**
 * Changes the preferences of an edit in place.
 */
public interface EditCallback {
    void edit(StoredPreferences preferences);
}
