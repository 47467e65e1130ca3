package unnamed;

/**
 * A job's state while it has not completed; getParentHandle is the list of its nodes, or null.
 */
public interface CompletionState {
    boolean isActive();

    Handle getParentHandle();
}
