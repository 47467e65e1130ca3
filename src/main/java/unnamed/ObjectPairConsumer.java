package unnamed;

/**
 * Takes two objects.
 */
public interface ObjectPairConsumer {
    void accept(Object obj, Object obj2);
}
