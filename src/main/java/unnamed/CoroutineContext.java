package unnamed;

/**
 * The elements of a coroutine's context; fold passes each, in order, to the operation with the
 * value folded so far.
 */
public interface CoroutineContext {
    Object fold(Object initial, ContextFolder operation);
}
