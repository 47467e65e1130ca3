package unnamed;

/**
 * Stands in a removed node's next link for that next node, ref.
 */
public final class CompletionWaiter {
    public final LinkedListNode ref;

    public CompletionWaiter(LinkedListNode ref) {
        this.ref = ref;
    }
}
