package unnamed;

/**
 * Thrown when a late-initialized property is read before it is set.
 */
public final class UninitializedError extends RuntimeException {
    public UninitializedError(String message) {
        super(message);
    }
}
