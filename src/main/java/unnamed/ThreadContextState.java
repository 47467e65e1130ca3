package unnamed;

/**
 * The elements applied to the thread, in order, each with the value it replaced.
 */
public final class ThreadContextState {
    public final CoroutineContext context;
    public final Object[] values;
    public final ContextElement[] elements;
    private int size;

    public ThreadContextState(int n, CoroutineContext context) {
        this.context = context;
        this.values = new Object[n];
        this.elements = new ContextElement[n];
    }

    public void append(ContextElement element, Object value) {
        values[size] = value;
        elements[size++] = element;
    }
}
