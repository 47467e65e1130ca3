package unnamed;

/**
 * Stands in a removed node's next link for that next node, ref.
 */
public final class CompletionWaiter {
    public final bh ref;

    public CompletionWaiter(bh ref) {
        this.ref = ref;
    }
}
