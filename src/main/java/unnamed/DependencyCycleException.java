package unnamed;

/**
 * Thrown when the dependencies between components form a cycle.
 */
public final class DependencyCycleException extends RuntimeException {
    public DependencyCycleException(String message) {
        super(message);
    }
}
