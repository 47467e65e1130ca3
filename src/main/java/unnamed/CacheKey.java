package unnamed;

/**
 * A key, or key prefix, of the registration store.
 */
public final class CacheKey {
    public final String key;

    public CacheKey(String key) {
        this.key = key;
    }
}
