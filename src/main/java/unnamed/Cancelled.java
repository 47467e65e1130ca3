package unnamed;

/**
 * Final state of a job whose node was cancelled.
 */
public final class Cancelled {
    @Override
    public String toString() {
        return "Cancelled";
    }
}
