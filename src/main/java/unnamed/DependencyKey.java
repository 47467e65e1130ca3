package unnamed;

/**
 * A provided type together with whether it is provided as a set contribution; equal keys share one
 * entry.
 */
public final class DependencyKey {
    public final Class<?> type;
    public final boolean isSet;

    public DependencyKey(Class<?> type, boolean isSet) {
        this.type = type;
        this.isSet = isSet;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DependencyKey)) return false;
        DependencyKey other = (DependencyKey) o;
        return type.equals(other.type) && isSet == other.isSet;
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + (isSet ? 1 : 0);
    }
}
