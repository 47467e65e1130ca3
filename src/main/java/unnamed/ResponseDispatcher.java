package unnamed;

/**
 * Receives the payloads that a ResponseHandler passes on.
 */
public interface ResponseDispatcher {
    void dispatch(Object payload);
}
