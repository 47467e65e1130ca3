package unnamed;

/**
 * Node of a circular, doubly linked list; a lone node links to itself. A node is removed by
 * swapping its next link (offset a) for the CompletionWaiter of that next node (kept at offset c);
 * f() on the next node then links the nearest live node before it past the removed ones.
 */
public class bh {
    public static final long a;
    public static final long c;

    volatile Object _next = this;
    volatile bh _prev = this;
    // The CompletionWaiter around this node, made on first use.
    volatile Object _removedRef;

    static {
        try {
            a = UnsafeAccess.UNSAFE.objectFieldOffset(bh.class.getDeclaredField("_next"));
            c = UnsafeAccess.UNSAFE.objectFieldOffset(bh.class.getDeclaredField("_removedRef"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The next node, or a CompletionWaiter once this node is removed.
     */
    public final Object h() {
        return _next;
    }

    public final void f() {
        bh prev = _prev;
        while (prev._next instanceof CompletionWaiter) {
            prev = prev._prev;
        }
        prev._next = this;
        _prev = prev;
    }
}
