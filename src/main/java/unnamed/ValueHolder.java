package unnamed;

/**
 * Exposes one stored value through getValue.
 */
public interface ValueHolder {
    Object getValue();
}
