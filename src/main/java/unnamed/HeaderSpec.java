package unnamed;

/**
 * The header of an EventBatch.
 */
public interface HeaderSpec {
}
