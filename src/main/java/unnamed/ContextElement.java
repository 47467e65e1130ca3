package unnamed;

/**
 * A context element that names the thread its coroutine runs on.
 */
public class ContextElement implements CoroutineContext {
    public final String name;

    public ContextElement(String name) {
        this.name = name;
    }

    /**
     * Names the current thread and returns the name it had, for restoreThreadName.
     */
    public Object updateThreadContext(CoroutineContext context) {
        Thread thread = Thread.currentThread();
        String previous = thread.getName();
        thread.setName(name);
        return previous;
    }

    /**
     * Alone, an element is the context that holds only itself.
     */
    @Override
    public Object fold(Object initial, ContextFolder operation) {
        return operation.invoke(initial, this);
    }
}
