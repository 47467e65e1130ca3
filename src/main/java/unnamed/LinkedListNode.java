package unnamed;

/**
 * Node of a circular, doubly linked list; a lone node links to itself. A node is removed by
 * swapping its next link (at NEXT_OFFSET) for the CompletionWaiter of that next node (kept at
 * REMOVED_REF_OFFSET); correctPrev() on the next node then links the nearest live node before it
 * past the removed ones.
 */
public class LinkedListNode {
    public static final long NEXT_OFFSET;
    public static final long REMOVED_REF_OFFSET;

    volatile Object _next = this;
    volatile LinkedListNode _prev = this;
    // The CompletionWaiter around this node, made on first use.
    volatile Object _removedRef;

    static {
        try {
            NEXT_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(LinkedListNode.class.getDeclaredField("_next"));
            REMOVED_REF_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(LinkedListNode.class.getDeclaredField("_removedRef"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The next node, or a CompletionWaiter once this node is removed.
     */
    public final Object getNext() {
        return _next;
    }

    public final void correctPrev() {
        LinkedListNode prev = _prev;
        while (prev._next instanceof CompletionWaiter) {
            prev = prev._prev;
        }
        prev._next = this;
        _prev = prev;
    }
}
