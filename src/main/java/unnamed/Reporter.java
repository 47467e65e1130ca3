/*
 * Static helpers that each throw and never return.
 */
package unnamed;

public abstract class Reporter {
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWith(Object state, String message) {
        // The state is appended after the message, so "bad: " with 3 gives "bad: 3".
        throw new IllegalStateException(message + state);
    }
}
