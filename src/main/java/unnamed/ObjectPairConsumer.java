package unnamed;

/**
 * Takes two objects.
 */
public interface ObjectPairConsumer {
    void accept(Object first, Object second);
}
