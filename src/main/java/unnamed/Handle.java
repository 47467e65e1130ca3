package unnamed;

/**
 * Head of a job's list of nodes; as the job's state it is active and holds itself as the list.
 */
public class Handle extends LinkedListNode implements CompletionState {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public Handle getParentHandle() {
        return this;
    }
}
