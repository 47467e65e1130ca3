package unnamed;

/**
 * A clock.
 */
public interface x3 {
    /**
     * The time in milliseconds.
     */
    long getTime();
}
