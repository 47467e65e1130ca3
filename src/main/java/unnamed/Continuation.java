package unnamed;

/**
 * Receives the outcome of a suspended computation: its value, or an ExceptionResult when it
 * failed.
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
