/*
 * Handles one value, with a continuation for resuming if it suspends.
 */
package unnamed;

public interface ValueHandler {
    Object handle(Object value, Continuation continuation);
}
