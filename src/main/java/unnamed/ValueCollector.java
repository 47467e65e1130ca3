/*
 * Receives one value at a time, with a continuation for resuming it.
 */
package unnamed;

public interface ValueCollector {
    Object emit(Object value, Continuation continuation);
}
