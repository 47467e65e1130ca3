package unnamed;

/**
 * A suspending function of one value; completion is resumed with the result when invoke returns
 * the suspension marker.
 */
public interface SuspendFunction {
    Object invoke(Object value, Object completion);
}
