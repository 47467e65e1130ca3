package unnamed;

/**
 * A clock.
 */
public interface Clock {
    /**
     * The time in milliseconds.
     */
    long getTime();
}
